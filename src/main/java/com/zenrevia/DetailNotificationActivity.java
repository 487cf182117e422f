/*
 * Shows one notification tip passed in the launching Intent and, if it is unread, tells the server
 * it was viewed. onCreate loads the session from the "USER_DATA" preferences before the request,
 * because notification_viewed sends the stored e-mail and token; then the views are filled from
 * the tip. A button can open the server's engagement URL in a browser, and Back goes to
 * TipActivity instead of the previous screen.
 */
package com.zenrevia;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrevia.objects.Tip;
import com.zenrevia.util.notifications.MyFirebaseMessagingService;

import it.sephiroth.android.library.picasso.Picasso;

import org.json.JSONObject;

public class DetailNotificationActivity extends AppCompatActivity {
    public Tip tip;
    TextView tv_title, tv_description, tv_date;
    ImageView iv_tip;
    Button btn_more_info;
    SharedPreferences settings;
    private static final String TOKEN_NULL = "";
    String session_token;
    String session_email;
    String session_username;
    boolean session_confirmed;
    boolean session_receive_notifications;
    String device_token;
    String session_address;
    public SharedPreferences.Editor editor;
    String session_user_id;
    String session_pin;
    boolean session_first_order;
    private String tag = "DetailNotificationsActivity";
    String fb_email = "";
    String fb_id = "";
    String notification_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_notification);
        settings = getSharedPreferences("USER_DATA", MODE_PRIVATE);
        editor = settings.edit();
        session_token = settings.getString("TOKEN", TOKEN_NULL);
        session_email = settings.getString("EMAIL", TOKEN_NULL);
        session_username = settings.getString("USERNAME", TOKEN_NULL);
        session_confirmed = settings.getBoolean("CONFIRMED", false);
        session_receive_notifications = settings.getBoolean("NOTIFICATIONS", false);
        session_user_id = settings.getString("USERID", TOKEN_NULL);
        session_pin = settings.getString("PIN", TOKEN_NULL);
        // Unlike the other flags, FIRST_ORDER defaults to true when it was never saved.
        session_first_order = settings.getBoolean("FIRST_ORDER", true);
        device_token = MyFirebaseMessagingService.getToken_2(this);

        session_address = settings.getString("ADDRESS", TOKEN_NULL);
        Bundle extras = getIntent().getExtras();
        // With no extras or no "tip" entry, no request is sent and the layout keeps its own texts.
        if (extras != null) {
            tip = (Tip) extras.getSerializable("tip");
            if (tip != null) {
                // Only an unread tip triggers the request, so reopening a tip already marked read
                // makes no server call.
                if (!tip.isRead()) {
                    notification_viewed();
                }
                declare_fields();
            }
        }
    }

    private void declare_fields() {
        btn_more_info = findViewById(R.id.btn_more_info);
        tv_title = findViewById(R.id.tv_title);
        tv_description = findViewById(R.id.tv_description);
        tv_date = findViewById(R.id.tv_date);

        iv_tip = findViewById(R.id.iv_tip);
        tv_title.setText(tip.getTitle());
        tv_description.setText(tip.getText());

        tv_date.setText(tip.getDate());
        // Picasso loads the image asynchronously into iv_tip; with no image URL the view keeps its
        // layout drawable.
        if (tip.getImage() != null) {
            Log.i(tag, "tip_image===>" + tip.getImage());
            Picasso.with(this).load(tip.getImage()).into(iv_tip);
        }

        // The tip's link only decides whether the button shows: null, empty or the literal "none"
        // hides it. The URL opened on click is built from the tip id and is not the link itself.
        if (tip.getLink() == null || tip.getLink().equals("") || tip.getLink().equals("none")) {
            btn_more_info.setVisibility(View.GONE);
        } else {
            btn_more_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The browser keeps this URL in its history and logs, so it names the user by
                    // e-mail only and carries no session token.
                    String link = getResources().getString(R.string.local) + getResources().getString(R.string.api) + "posts/" + tip.getId() + "/engaged?" +
                            "user_email=" + Uri.encode(session_email);
                    if (!link.equals("none")) {
                        try {
                            Intent openURL = new Intent(Intent.ACTION_VIEW);
                            openURL.setData(Uri.parse(link));
                            startActivity(openURL);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(DetailNotificationActivity.this, getResources().getString(R.string.url_not_found), Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }


    private void notification_viewed() {
        notification_id = tip.getId();
        APIRequest request = new APIRequest(APIRequest.NOTIFICATION_VIEWED, RestClient.RequestMethod.POST);
        ServerAPIAsyncTask serverTask = new ServerAPIAsyncTask(request);
        // The task keeps this activity as a back-reference; its public after_viewed only logs the
        // JSON it is given.
        serverTask.detail_notification_activity = this;
        // init_client runs before any AddParam on serverTask.client, and all parameters are added
        // before execute starts the request; the locale is fixed to "es".
        serverTask.init_client();
        serverTask.client.AddParam("user_email", session_email);
        serverTask.client.AddParam("user_token", session_token);

        serverTask.client.AddParam("locale", "es");
        serverTask.execute();
    }

    public void after_viewed(JSONObject json) {
        Log.e(tag, "result===>" + json.toString());
    }

    @Override
    public void onBackPressed() {
        // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing TipActivity in the task,
        // and finish drops this screen, so Back never returns here.
        Intent resultValue = new Intent(this, TipActivity.class);
        resultValue.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(resultValue);
        finish();
    }
}
