/*
 * Fetches the signed-in user's profile, caches it in the "USER_DATA" preferences, and pushes it
 * into the screen that asked for it. The constructor reads the stored session, resolves user_id,
 * and starts a GET request with the stored email and token, passing itself to the task.
 * result_data saves the raw JSON and a few fields, then builds a User. It fills a SettingsActivity
 * or a ProfileActivity, chosen by the activity's simple class name.
 */
package com.zenrevia.objects;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.TextView;

import com.zenrevia.APIRequest;
import com.zenrevia.ProfileActivity;
import com.zenrevia.R;
import com.zenrevia.RestClient;
import com.zenrevia.ServerAPIAsyncTask;
import com.zenrevia.optionsmenu.SettingsActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import it.sephiroth.android.library.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRequest {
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
    boolean session_completed;
    public String session_json_user;
    public String session_json_plan;
    boolean session_receive_notifications;
    public String session_img_profile;

    public User user;

    public UserRequest(Activity context, String user_id){
        this.context = context;

        settings = this.context.getSharedPreferences("USER_DATA", Context.MODE_PRIVATE);
        editor = settings.edit();
        session_token = settings.getString("TOKEN", TOKEN_NULL);
        session_email = settings.getString("EMAIL", "");
        session_user_id = settings.getString("USERID", "");
        session_username = settings.getString("USERNAME", "");
        session_confirmed= settings.getBoolean("CONFIRMED", false);
        session_completed= settings.getBoolean("COMPLETED", false);
        session_json_user = settings.getString("JSON_USER", "");
        session_json_plan = settings.getString("JSON_PLAN", "");
        session_receive_notifications = settings.getBoolean("NOTIFICATIONS", false);

        this.user_id = user_id;
        if(user_id==null){
            this.user_id = session_user_id;
        }

        APIRequest apiRequest = new APIRequest(APIRequest.PROFILE, RestClient.RequestMethod.GET);
        ServerAPIAsyncTask serverAPIAsyncTask = new ServerAPIAsyncTask(apiRequest);
        serverAPIAsyncTask.userRequest = this;
        serverAPIAsyncTask.init_client();
        serverAPIAsyncTask.client.AddParam("user_email", session_email);
        serverAPIAsyncTask.client.AddParam("user_token", session_token);
        serverAPIAsyncTask.client.AddParam("platform","android");
        serverAPIAsyncTask.client.AddParam("locale","es");
        serverAPIAsyncTask.execute();
    }

    public void result_data(JSONObject jsonObject){
        Log.i(tag, "user_request======>"+jsonObject.toString());

        try {
            // The whole response is stored as JSON_USER, and email is written to both EMAIL and
            // UUID. A key absent from the response leaves its stored value untouched.
            editor.putString("JSON_USER", jsonObject.toString());
            if(jsonObject.has("email")){
                editor.putString("EMAIL", jsonObject.getString("email"));
                editor.putString("UUID", jsonObject.getString("email"));
            }
            if(jsonObject.has("name")){
                editor.putString("USERNAME", jsonObject.getString("name"));
            }
            // commit writes synchronously. If a getString above throws, commit is skipped and the
            // puts stay pending in editor until a later commit or apply.
            editor.commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Built even if saving to preferences failed, so the screen still receives the user.
        this.user = new User(jsonObject);

        Log.i(tag, "user_request=class_name=====>"+this.context.getClass().getSimpleName());
        if(this.context.getClass().getSimpleName().equals("SettingsActivity")){
            Log.i(tag, "user_request=class_name=====>"+this.context.getLocalClassName());
            ((SettingsActivity)this.context).user= this.user;
            ((SettingsActivity)this.context).initUI();
            // initUI has already run with user assigned, so the city, image and name set below are
            // the last values written to those views.
            TextView tv_user_name = this.context.findViewById(R.id.tv_user_name);
            TextView tv_city = this.context.findViewById(R.id.tv_city).findViewById(R.id.tv_city);

            tv_city.setText(this.user.country_name);

            // The image and name are set only when non-null, leaving whatever initUI showed;
            // country_name is set unconditionally.
            if(this.user.getImage()!=null){
                Picasso.with(this.context)
                        .load(this.user.getImage())
                        .into((CircleImageView)((SettingsActivity)this.context).findViewById(R.id.iv_profile));
            }

            if(this.user.getName()!=null){
                tv_user_name.setText(this.user.getName());
            }



        }

        if(this.context.getClass().getSimpleName().equals("ProfileActivity")){
            // Both user and my_specialties are assigned before initUI and callSpecialties run, so
            // both calls see the new profile and its specialty list.
            Log.i(tag, "user_request=class_name=====>"+this.context.getLocalClassName());
            ((ProfileActivity) this.context).user = this.user;
            ((ProfileActivity) this.context).my_specialties = (ArrayList<Specialty>) this.user.getSpecialities();
            ((ProfileActivity) this.context).initUI();
            // Needs a non-null specialty list from the User, because size() is called on the
            // assigned list.
            Log.i(tag, "user_request=specialities=====>"+((ProfileActivity) this.context).my_specialties.size());

            ((ProfileActivity) this.context).callSpecialties();





        }

    }

    /**
     * Null until result_data has run.
     */
    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
