/*
 * Validates the email and password fields and posts them with the device token, platform and
 * locale on a LOGIN task that is handed this activity; after_login and after_login_error take the
 * outcome. Two static helpers are shared with RegisterActivity: facebook fills and runs a task
 * from the Facebook account, and open_menu writes the user object into USER_DATA and restarts the
 * app at MenuActivity. The TOKEN written there is what MainActivity checks at launch and what
 * PayUActivity sends as user_token.
 */
package com.zenrevia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.login.LoginManager;
import com.zenrevia.util.Validator;
import com.zenrevia.util.notifications.MyFirebaseMessagingService;

import org.json.JSONObject;

/**
 * Login form: step 1 (sessions/login.json), or step 3 with a Facebook account; a good answer
 * stores the session and opens the tabs.
 */
public class SessionActivity extends AppCompatActivity {

    String tag = "SessionActivity";
    EditText et_email;
    EditText et_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session);

        et_email = findViewById(R.id.et_email);
        et_password = findViewById(R.id.et_password);
        Button btn_login = findViewById(R.id.btn_login);
        Button btn_register = findViewById(R.id.btn_register);
        Button btn_facebook = findViewById(R.id.btn_facebook);

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registration opens on top of this form. A successful registration then clears
                // both of them through open_menu's task flags.
                startActivity(new Intent(SessionActivity.this, RegisterActivity.class));
            }
        });
        btn_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // session_activity is set so the Facebook login answer is handed back to this form
                // rather than to the register form.
                ServerAPIAsyncTask task = new ServerAPIAsyncTask(new APIRequest(APIRequest.FACEBOOK_LOGIN, RestClient.RequestMethod.POST));
                task.session_activity = SessionActivity.this;
                facebook(SessionActivity.this, task);
            }
        });
    }

    void login() {
        // The checks short-circuit at the first blank field, and either blank field gives the same
        // toast.
        if (!Validator.validateEditText(et_email) || !Validator.validateEditText(et_password)) {
            Toast.makeText(this, getResources().getString(R.string.the_fields) + " "
                    + getResources().getString(R.string.cant_be_blank), Toast.LENGTH_LONG).show();
            return;
        }
        ServerAPIAsyncTask task = new ServerAPIAsyncTask(new APIRequest(APIRequest.LOGIN, RestClient.RequestMethod.POST));
        task.session_activity = this;
        // This sets up task.client before the AddParam calls below use it.
        task.init_client();
        task.client.AddParam("user[email]", et_email.getText().toString().trim());
        // The email is trimmed but the password is sent as typed.
        task.client.AddParam("user[password]", et_password.getText().toString());
        task.client.AddParam("device_token", MyFirebaseMessagingService.getToken_2(this));
        task.client.AddParam("platform", "android");
        task.client.AddParam("locale", "es");
        task.execute();
    }

    public void after_login(JSONObject result) {
        open_menu(this, result);
        // This form is also removed by the clear-task flags in open_menu; finish closes it at
        // once.
        finish();
    }

    public void after_login_error(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Asks Facebook's sign-in for the account and sends it with the given task (step 3 from this
     * form, 333 from the register form). A cancel sends nothing. RegisterActivity shares it.
     */
    static void facebook(final Activity activity, final ServerAPIAsyncTask task) {
        LoginManager.getInstance().logIn(activity, new LoginManager.Callback() {
            @Override
            public void onSuccess(String email, String name) {
                // The client is built only once Facebook returns an account, so every param below
                // comes from this callback.
                task.init_client();
                task.client.AddParam("user[email]", email);
                task.client.AddParam("user[name]", name);
                // The device token is read through the calling activity, which is this form or the
                // register form.
                task.client.AddParam("device_token", MyFirebaseMessagingService.getToken_2(activity));
                task.client.AddParam("platform", "android");
                task.client.AddParam("locale", "es");
                task.execute();
            }

            @Override
            public void onCancel() {
                Log.i("SessionActivity", "Facebook sign-in cancelled");
            }
        });
    }

    /**
     * Stores the session that login and register answer with (the user object with its token)
     * and opens the tabs. RegisterActivity shares it.
     */
    static void open_menu(Context context, JSONObject user) {
        // These keys are what MainActivity reads as TOKEN and PayUActivity reads as EMAIL and
        // TOKEN.
        SharedPreferences.Editor editor = context.getSharedPreferences("USER_DATA", MODE_PRIVATE).edit();
        // optString gives "" when "token" is missing, so such a session looks empty and the next
        // launch opens the login form again.
        editor.putString("TOKEN", user.optString("token"));
        editor.putString("EMAIL", user.optString("email"));
        editor.putString("USERNAME", user.optString("name"));
        // A missing id reads as 0 and is stored as "0".
        editor.putString("USERID", String.valueOf(user.optLong("id")));
        editor.putString("JSON_USER", user.toString());
        // Missing flags read as false.
        editor.putBoolean("CONFIRMED", user.optBoolean("confirmed"));
        editor.putBoolean("COMPLETED", user.optBoolean("completed"));
        // commit writes synchronously, so the values are on disk before MenuActivity starts.
        editor.commit();
        Log.i("SessionActivity", "session stored for user " + user.optLong("id"));

        Intent intent = new Intent(context, MenuActivity.class);
        // NEW_TASK lets a non-Activity context start the menu and is required for CLEAR_TASK,
        // which removes the login and register forms so Back cannot return to them.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
