/*
 * Collects a name, email and password, checks them with Validator and posts them with the device
 * token, platform and locale on a REGISTER task that is handed this activity. The after_register
 * methods take the outcome: success goes through SessionActivity.open_menu, which stores the
 * session and clears the task down to MenuActivity before this form finishes, while an error only
 * shows its message as a toast. Facebook sign-up reuses SessionActivity.facebook with a
 * FACEBOOK_REGISTER task, and its answers are routed to the same handlers.
 */
package com.zenrevia;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrevia.util.Validator;
import com.zenrevia.util.notifications.MyFirebaseMessagingService;

import org.json.JSONObject;

/**
 * Registration form: step 2 (sessions/register.json), or step 333 with a Facebook account; a good
 * answer stores the session the same way as a login.
 */
public class RegisterActivity extends AppCompatActivity {

    String tag = "RegisterActivity";
    EditText et_name;
    EditText et_email;
    EditText et_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        et_name = findViewById(R.id.et_name);
        et_email = findViewById(R.id.et_email);
        et_password = findViewById(R.id.et_password);
        Button btn_register = findViewById(R.id.btn_register);
        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
        Button btn_facebook = findViewById(R.id.btn_facebook);
        btn_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The task is created now, but its client is set up and run only in facebook's
                // success callback, so a cancelled sign-in leaves it unused.
                ServerAPIAsyncTask task = new ServerAPIAsyncTask(new APIRequest(APIRequest.FACEBOOK_REGISTER, RestClient.RequestMethod.POST));
                task.register_activity = RegisterActivity.this;
                SessionActivity.facebook(RegisterActivity.this, task);
            }
        });
    }

    void register() {
        // The checks short-circuit at the first blank field, and any blank field gives the same
        // single toast.
        if (!Validator.validateEditText(et_name) || !Validator.validateEditText(et_email)
                || !Validator.validateEditText(et_password)) {
            Toast.makeText(this, getResources().getString(R.string.the_fields) + " "
                    + getResources().getString(R.string.cant_be_blank), Toast.LENGTH_LONG).show();
            return;
        }
        ServerAPIAsyncTask task = new ServerAPIAsyncTask(new APIRequest(APIRequest.REGISTER, RestClient.RequestMethod.POST));
        task.register_activity = this;
        // This sets up task.client, which the AddParam calls below use.
        task.init_client();
        // Name and email are trimmed. The password is sent exactly as typed, so leading or
        // trailing spaces stay part of it.
        task.client.AddParam("user[name]", et_name.getText().toString().trim());
        task.client.AddParam("user[email]", et_email.getText().toString().trim());
        task.client.AddParam("user[password]", et_password.getText().toString());
        task.client.AddParam("device_token", MyFirebaseMessagingService.getToken_2(this));
        task.client.AddParam("platform", "android");
        task.client.AddParam("locale", "es");
        task.execute();
    }

    /**
     * result is the user object that open_menu reads the token, email, name and id from.
     */
    public void after_register(JSONObject result) {
        SessionActivity.open_menu(this, result);
        finish();
    }

    public void after_register_error(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * A Facebook registration answer stores the session exactly like a form registration.
     */
    public void after_register_fb(JSONObject result) {
        after_register(result);
    }

    public void after_register_fb_error(String message) {
        after_register_error(message);
    }
}
