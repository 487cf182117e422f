/*
 * Fetches an ad for the current user and shows it in a borderless dialog over the given activity.
 * The constructor builds the dialog and its views, loads the session values from the "USER_DATA"
 * preferences, and starts a GET request carrying the stored email and token. It hands this object
 * to the task so the response can reach result_data. result_data turns the JSON into an Ad; only
 * when the ad has an image does it load that image, show the dialog, and wire the close text and
 * the image click.
 */
package com.zenrevia.objects;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenrevia.APIRequest;
import com.zenrevia.R;
import com.zenrevia.RestClient;
import com.zenrevia.ServerAPIAsyncTask;

import org.json.JSONObject;

public class PublicityRequest {
    String tag = "PublicityRequest";
    private static final String TOKEN_NULL = "";
    public Activity context;
    Ad ad;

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

    ImageView iv_ad;
    TextView tv_close;
    Dialog dialog_ad;

    public PublicityRequest(Activity context, String user_id){
        this.context = context;

        // The dialog and its views are created before the request starts, so iv_ad and tv_close
        // already exist when result_data runs.
        this.dialog_ad = new Dialog(this.context);
        this.dialog_ad.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog_ad.setContentView(R.layout.dialog_ad);
        this.dialog_ad.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        this.iv_ad = this.dialog_ad.findViewById(R.id.iv_ad);
        this.tv_close = this.dialog_ad.findViewById(R.id.tv_close);

        settings = this.context.getSharedPreferences("USER_DATA", Context.MODE_PRIVATE);
        editor = settings.edit();
        // Missing preference keys fall back to empty strings and false, so a user with no stored
        // session still sends the request, with an empty email and token.
        session_token = settings.getString("TOKEN", TOKEN_NULL);
        session_email = settings.getString("EMAIL", "");
        session_user_id = settings.getString("USERID", "");
        session_username = settings.getString("USERNAME", "");
        session_json_user = settings.getString("JSON_USER", "");
        session_json_plan = settings.getString("JSON_PLAN", "");
        session_receive_notifications = settings.getBoolean("NOTIFICATIONS", false);

        this.user_id = user_id;
        // A null user_id falls back to the stored USERID, which is itself empty if it was never
        // saved.
        if(user_id==null){
            this.user_id = session_user_id;
        }

        APIRequest apiRequest = new APIRequest(APIRequest.GET_AD, RestClient.RequestMethod.GET);
        ServerAPIAsyncTask serverAPIAsyncTask = new ServerAPIAsyncTask(apiRequest);
        serverAPIAsyncTask.publicityRequest = this;
        serverAPIAsyncTask.init_client();
        serverAPIAsyncTask.client.AddParam("user_email", session_email);
        serverAPIAsyncTask.client.AddParam("user_token", session_token);
        serverAPIAsyncTask.client.AddParam("platform","android");
        serverAPIAsyncTask.client.AddParam("locale","es");
        serverAPIAsyncTask.execute();
    }

    public void result_data(JSONObject jsonObject){
        ad= new Ad(jsonObject);
        // With no image, the dialog is never shown and no listeners are attached; only the log
        // line at the end runs.
        if(ad.getImage()!=null){
            // DiskCacheStrategy.ALL keeps both the source image and the decoded bitmap on disk, so
            // showing the same ad again does not download it again.
            Glide.with(this.context)
                    .load(ad.getImage())
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(this.iv_ad);
            this.dialog_ad.show();

            tv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(dialog_ad.isShowing()){
                        dialog_ad.dismiss();
                    }
                }
            });

            iv_ad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String url_link = ad.getLink_android();
                        if (!url_link.startsWith("http://") && !url_link.startsWith("https://")){
                            url_link = "http://" + url_link;
                        }

                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url_link));
                        context.startActivity(i);
                    }catch (Exception e){
                        Log.e(tag, "exception_link===>"+e.toString());
                    }

                }
            });
        }

        Log.i(tag, "ad_request=class_name=====>"+this.context.getClass().getSimpleName());

    }
}
