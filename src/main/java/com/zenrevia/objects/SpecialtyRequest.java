/*
 * Loads the full list of specialties from the server and marks the ones the user already has. The
 * constructor keeps the caller's list of owned specialties, reads the session from the "USER_DATA"
 * preferences, and starts a GET request with the stored email and token, passing itself to the
 * task. result_data parses the returned array into specialties and sets is_self on entries whose
 * id is found in my_specialties. It then hands the list to the activity when that activity is a
 * ProfileActivity.
 */
package com.zenrevia.objects;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.zenrevia.APIRequest;
import com.zenrevia.ProfileActivity;
import com.zenrevia.RestClient;
import com.zenrevia.ServerAPIAsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class SpecialtyRequest {
    /**
     * Log lines appear under the same "UserRequest" tag that UserRequest uses, so filter on the
     * message text to tell the two apart.
     */
    String tag = "UserRequest";
    private static final String TOKEN_NULL = "";
    public Activity context;

    //user
    SharedPreferences settings;
    public SharedPreferences.Editor editor;
    public String session_token;
    public String session_email;
    public String session_user_id;
    public String user_id;
    public String session_username;
    boolean session_confirmed;
    public String session_json_user;
    public String session_json_plan;
    boolean session_receive_notifications;
    public String session_img_profile;

    //request
    public ArrayList<Specialty> specialties = new ArrayList<>();
    public ArrayList<Specialty> my_specialties = new ArrayList<>();

    public SpecialtyRequest(Activity context, String user_id, ArrayList<Specialty> my_specialties){
        // my_specialties.size() is called here before any null check, so the caller must pass a
        // list, even an empty one.
        Log.i(tag, "specialities_constructor_param======>"+my_specialties.size());
        this.context = context;

        settings = this.context.getSharedPreferences("USER_DATA", Context.MODE_PRIVATE);
        editor = settings.edit();
        session_token = settings.getString("TOKEN", TOKEN_NULL);
        session_email = settings.getString("EMAIL", "");
        session_user_id = settings.getString("USERID", "");
        session_username = settings.getString("USERNAME", "");
        session_json_user = settings.getString("JSON_USER", "");
        session_json_plan = settings.getString("JSON_PLAN", "");
        session_receive_notifications = settings.getBoolean("NOTIFICATIONS", false);

        this.user_id = user_id;
        if(user_id==null){
            this.user_id = session_user_id;
        }

        // The caller's list is kept by reference, so later changes to it affect which specialties
        // is_my matches.
        this.my_specialties= my_specialties;

        APIRequest apiRequest = new APIRequest(APIRequest.SPECIALITIES, RestClient.RequestMethod.GET);
        ServerAPIAsyncTask serverAPIAsyncTask = new ServerAPIAsyncTask(apiRequest);
        serverAPIAsyncTask.specialtyRequest = this;
        serverAPIAsyncTask.init_client();
        serverAPIAsyncTask.client.AddParam("user_email", session_email);
        serverAPIAsyncTask.client.AddParam("user_token", session_token);
        serverAPIAsyncTask.client.AddParam("platform","android");
        serverAPIAsyncTask.client.AddParam("locale","es");
        serverAPIAsyncTask.execute();

    }

    public void result_data(JSONArray jsonArray){
        Log.i(tag, "specialities_request======>"+jsonArray.toString());

        // All three branches parse each element and append it. Only a non-empty my_specialties
        // adds the is_self marking, so null and empty behave the same. An element that fails to
        // parse is skipped: three server entries with one malformed yield a list of two.
        if(this.my_specialties!=null){
            if(this.my_specialties.size()>0){
                Log.i(tag, "validate my specialities======>"+this.my_specialties.size());
                for(int i=0; i<jsonArray.length(); i++) {
                    try {
                        Specialty specialty = new Specialty(jsonArray.getJSONObject(i));

                        if(is_my(specialty)){
                            Log.i(tag, "validate my specialities==is self====>"+specialty.getId());
                            specialty.setIs_self(true);
                        }

                        specialties.add(specialty);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }else{
                Log.i(tag, "validate my specialities==0====>");
                for(int i=0; i<jsonArray.length(); i++) {
                    try {
                        Specialty specialty = new Specialty(jsonArray.getJSONObject(i));
                        specialties.add(specialty);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }else{
            Log.i(tag, "validate my specialities==null====>");
            for(int i=0; i<jsonArray.length(); i++) {
                try {
                    Specialty specialty = new Specialty(jsonArray.getJSONObject(i));
                    specialties.add(specialty);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        Log.i(tag, "specialities_request=class_name=====>"+this.context.getClass().getSimpleName());

        // The activity is matched by its simple class name, so a subclass or a renamed class does
        // not receive the list. The list is assigned, not merged into what the activity already
        // holds.
        if(this.context.getClass().getSimpleName().equals("ProfileActivity")){
            Log.i(tag, "specialities_request=class_name=====>"+this.context.getLocalClassName());

            ((ProfileActivity) this.context).specialties = this.specialties;

        }
    }

    /**
     * Linear scan that stops at the first matching id. For n server entries and m owned ones, the
     * marking costs up to n times m comparisons.
     */
    private boolean is_my(Specialty s){
        boolean isMy = false;
        for(int k = 0; k<my_specialties.size(); k++){
            if(s.getId()==my_specialties.get(k).getId()){
                isMy = true;
                break;
            }
        }
        return isMy;
    }

}
