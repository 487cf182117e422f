/*
 * Premium subscription screen: it reads the saved session from the "USER_DATA" preferences, lets
 * the user either redeem a promo code or pick a subscription period, and checks the purchase
 * status with the server each time the screen resumes. Both requests go through
 * ServerAPIAsyncTask, which holds a back-reference to this activity and gets the stored email and
 * token as parameters. The two JSON handlers share one rule: a "raw_time" end date that is today
 * or later is saved as PURCHASE_RAWTIME with PURCHASE_VALID set to true, and the screen then
 * closes with RESULT_OK.
 */
package com.zenrevia;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zenrevia.optionsmenu.SettingsActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Premium2Activity extends AppCompatActivity {


    String tag = "PremiumActivity"+ "2";
    Context context;
    Switch switch_promocode;
    Button btn_redeem;
    Button btn_notifications;
    Button btn_profile;
    EditText ed_promo_code;

    /**
     * A single editor is created in onCreate and reused by both response handlers, so onCreate
     * must run before either handler writes purchase data.
     */
    public SharedPreferences.Editor editor;
    SharedPreferences settings;
    String session_token;
    String session_email;
    String session_username;
    boolean session_confirmed;
    boolean session_receive_notifications;
    String session_user_id;



    /**
     * Default for every missing string preference, so an absent session still yields non-null
     * values that are sent to the server as they are.
     */
    private static final String TOKEN_NULL = "";
    String fb_email = "";
    String fb_id = "";
    private static int CALL_PAYMENT = 3;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium3);
        // Stored so the anonymous listeners and dialog builders can reach the activity without a
        // qualified this.
        context = this;

        //hide action bar on top of the screen
        getSupportActionBar().hide();

        // Mode 0 is Context.MODE_PRIVATE, and the file name must match wherever the session is
        // written for these reads to find TOKEN, EMAIL and USERID.
        settings = getSharedPreferences("USER_DATA", 0);
        editor = settings.edit();
        session_token = settings.getString("TOKEN",TOKEN_NULL);
        session_email = settings.getString("EMAIL",TOKEN_NULL);
        session_username = settings.getString("USERNAME",TOKEN_NULL);
        session_confirmed = settings.getBoolean("CONFIRMED",false);
        session_receive_notifications = settings.getBoolean("NOTIFICATIONS",false);
        session_user_id = settings.getString("USERID",TOKEN_NULL);

        switch_promocode = findViewById(R.id.switch_promocode);
        btn_redeem = findViewById(R.id.btn_redeem);
        btn_notifications = findViewById(R.id.btn_notifications);
        btn_profile = findViewById(R.id.btn_profile);
        ed_promo_code = findViewById(R.id.ed_promo_code);
        // The code field starts hidden. The switch listener only fires on a change, so it stays
        // hidden until the switch is toggled.
        ed_promo_code.setVisibility(View.GONE);

        Log.v(tag,"onCreate====");


        //periods
        LinearLayout ll_periods = findViewById(R.id.ll_content_periods);
        // Tapping a feature panel replays a redeem-button tap, so what happens depends on the
        // switch state at that moment.
        ll_periods.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                btn_redeem.performClick();
            }
        });

        //forum
        LinearLayout ll_forum = findViewById(R.id.ll_content_forum);
        ll_forum.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                btn_redeem.performClick();
            }
        });



        // Keeps the field's visibility and the button label in step with the switch. The redeem
        // handler reads isChecked again on each tap rather than relying on this label.
        switch_promocode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked){
                    Log.v("Switch is currently ON","Cambio"+isChecked);
                    ed_promo_code.setVisibility(View.VISIBLE);
                    btn_redeem.setText(getResources().getString(R.string.redeem));
                }else{
                    Log.v("Switch is currently OFF","Cambio off");
                    ed_promo_code.setVisibility(View.GONE);
                    btn_redeem.setText(getResources().getString(R.string.subscribe));
                }

            }
        });


        /*
         *The items of the menu bar
         **/
        btn_notifications.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "from_calling" extra tells the opened screen which activity launched it.
                Intent activity_premium_intent = new Intent(context, TipActivity.class);
                activity_premium_intent.putExtra("from_calling", "activity_premium");
                startActivity(activity_premium_intent);
            }
        });

        btn_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent activity_premium_intent = new Intent(context, SettingsActivity.class);
                activity_premium_intent.putExtra("from_calling", "activity_premium");
                startActivity(activity_premium_intent);
            }
        });




        btn_redeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.e(tag, "tap_from_buttom_redeem");

                // Checked means promo-code mode and sends a request. Unchecked means subscribe
                // mode and only offers a month or year choice.
                if(switch_promocode.isChecked()){

                    Log.i(tag, "promoCode");

                    if(validateEditText(ed_promo_code)){
                        // The request code and POST method pick the endpoint inside APIRequest.
                        // The back-reference set below lets the task reach this activity when it
                        // finishes.
                        APIRequest apiRequest = new APIRequest(6, RestClient.RequestMethod.POST);
                        ServerAPIAsyncTask register_user = new ServerAPIAsyncTask(apiRequest);
                        register_user.premium2_activity = Premium2Activity.this;

                        //init api client
                        register_user.init_client();

                        //create params
                        register_user.client.AddParam("user_email", session_email);
                        register_user.client.AddParam("user_token", session_token);
                        register_user.client.AddParam("locale", "es");
                        // The code is sent as typed, untrimmed, although validation trims it only
                        // to test for emptiness.
                        register_user.client.AddParam("promo_code_token", ed_promo_code.getText().toString());

                        //send request
                        register_user.execute();

                    }else{
                        // Shown when validateEditText returns false, meaning the code is blank,
                        // whitespace only or the literal "null", so no request is sent.
                        Toast toast = Toast.makeText(Premium2Activity.this, getResources().getString(R.string.referalcode_empty), Toast.LENGTH_LONG);
                        toast.show();
                    }

                }else{
                    String title = context.getString(R.string.information);
                    String message = context.getString(R.string.what_time_subscription);
                    String positive = context.getString(R.string.month);
                    String negative = context.getString(R.string.year);

                    // Built from the activity context. The positive and negative buttons carry the
                    // month and year labels.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(title);
                    builder.setMessage(message);
                    builder.setIcon(android.R.drawable.ic_dialog_alert);
                    builder.setPositiveButton(positive, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                        }
                    });
                    builder.setNegativeButton(negative, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                        }
                    });
                    builder.show();




                }

            }
        });
    }








    /**
     * Shows the given error text as a long toast and logs it; it has no other effect on the
     * screen's state.
     */
    public void after_register_error(String messageError) {
        Log.i(tag,"messageError==>"+messageError);
        Toast toast = Toast.makeText(this, messageError, Toast.LENGTH_LONG);
        toast.show();

    }


    /**
     * Returns true when the field holds usable text, despite the variable's name. For example, "
     * " trims to "" and gives false, "null" gives false, and " ABC " gives true.
     */
    public boolean validateEditText(EditText ed){

        String word= ed.getText().toString().trim();
        boolean booleanIsEmpty=false;

        if(word.equals("") || word.length()==0 || word == null || word.equals(null) || word.equals("null") || word.isEmpty()){
            booleanIsEmpty=false;
            Log.i(tag,"isEmpty=");
        }else{
            booleanIsEmpty=true;
            Log.i(tag,"isEmptyFalse="+word);
        }

        return booleanIsEmpty;

    }

    @Override
    protected void onPostResume() {
        // Runs after every resume, including a return from the tips or settings screen, so the
        // purchase check repeats each time the screen comes back.
        super.onPostResume();
        Log.i(tag,"onPostResume=");

        /*
        * API GET request with the session credentials to check the purchase status
        * */
        APIRequest apiRequest = new APIRequest(12, RestClient.RequestMethod.GET);
        // Uses GET with the same email, token and locale parameters as the promo request, but with
        // a different request code.
        ServerAPIAsyncTask check_pruchase = new ServerAPIAsyncTask(apiRequest);
        check_pruchase.premium2_activity = Premium2Activity.this;

        //init api client
        check_pruchase.init_client();

        //create params
        check_pruchase.client.AddParam("user_email", session_email);
        check_pruchase.client.AddParam("user_token", session_token);
        check_pruchase.client.AddParam("locale", "es");

        //send request
        check_pruchase.execute();

    }


    /*
     * Handles the response of the promo code request
     * */
    public void after_register_referalcode(JSONObject jsonRaw) {
        // Logs the whole response before parsing, so a failed parse can still be traced.
        Log.i(tag,"after_register_referalcode==>"+jsonRaw.toString());

        try {
            // A missing "message" throws JSONException. The outer catch then skips both the
            // must_pay dialog and the raw_time handling.
            String message = jsonRaw.getString("message");
            Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
            toast.show();

            // Only the presence of "must_pay" matters, not its value. The dialog is shown, and the
            // raw_time check below still runs right after it.
            if(jsonRaw.has("must_pay")){
                String title = context.getString(R.string.information);
                String message_1 = context.getString(R.string.valid_code_you_need_a_card);
                String positive = context.getString(R.string.month);
                String negative = context.getString(R.string.year);

                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                builder.setTitle(title);
                builder.setMessage(message_1);
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.setPositiveButton(positive, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // The month button only shows a toast here; no payment flow is started.
                        Toast toast = Toast.makeText(context, "disabled option", Toast.LENGTH_LONG);
                        toast.show();

                    }
                });
                builder.setNegativeButton(negative, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                    }
                });
                builder.show();
            }

            // "raw_time" must be in yyyy-MM-dd format. Any other format throws ParseException,
            // which is only printed, so nothing is stored.
            if (jsonRaw.has("raw_time")) {
                String must_pay_endate = jsonRaw.getString("raw_time");
                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    // Today is formatted and then parsed again to drop the time of day. Both dates
                    // then fall at midnight in the default time zone, which lets equals match on
                    // the same calendar day.
                    String current_date = simpleDateFormat.format(new java.util.Date());
                    Log.i(tag, "current_date==>" + current_date);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    // Parsing the Date
                    Date start_date = sdf.parse(must_pay_endate);
                    Date end_date = sdf.parse(current_date);

                    // The service is active while the current date
                    // is not after the end date
                    if (end_date.before(start_date) || (end_date.equals(start_date))) {
                        // Active when today's date (end_date) is before or equal to raw_time
                        // (start_date). If raw_time names today, equals holds and the purchase is
                        // saved. If it named yesterday, neither test passes and only a log line is
                        // written.
                        Log.i(tag, "service_active==>" + "current_date===>" + current_date+"===endate===>" + must_pay_endate);
                        // commit writes to disk synchronously before finish, so the caller can
                        // read PURCHASE_VALID as soon as it gets the result.
                        editor.putString("PURCHASE_RAWTIME", jsonRaw.getString("raw_time"));
                        editor.putBoolean("PURCHASE_VALID", true);
                        editor.commit();

                        // Hands the launching intent back unchanged with RESULT_OK, so the caller
                        // can tell the premium state is active.
                        setResult(RESULT_OK, getIntent());
                        finish();

                    }else{
                        Log.i(tag, "service_inactive==>" + "current_date===>" + current_date+"===endate===>" + must_pay_endate);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }


            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the same date rule as the promo handler, but it also needs "valid" to be true and
     * never shows the must_pay dialog.
     */
    public void after_peyment_check_status(JSONObject jsonRaw) {
        Log.i(tag,"after_register_referalcode==>"+jsonRaw.toString());

        try {
            String message = jsonRaw.getString("message");
            Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
            toast.show();


            if (jsonRaw.has("raw_time")) {
                // getBoolean throws when "valid" is missing or not a boolean. The outer catch then
                // swallows it, so the purchase state stays unchanged.
                if(jsonRaw.getBoolean("valid")){
                    String must_pay_endate = jsonRaw.getString("raw_time");
                    try {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String current_date = simpleDateFormat.format(new java.util.Date());
                        Log.i(tag, "current_date==>" + current_date);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        // Parsing the Date
                        Date start_date = sdf.parse(must_pay_endate);
                        Date end_date = sdf.parse(current_date);

                        // The service is active while the current date
                        // is not after the end date
                        if (end_date.before(start_date) || (end_date.equals(start_date))) {
                            Log.i(tag, "service_active==>" + "current_date===>" + current_date + "===endate===>" + must_pay_endate);
                            editor.putString("PURCHASE_RAWTIME", jsonRaw.getString("raw_time"));
                            editor.putBoolean("PURCHASE_VALID", true);
                            editor.commit();

                            // Closing here on each successful check means a user with an active
                            // subscription leaves this screen as soon as it resumes.
                            setResult(RESULT_OK, getIntent());
                            finish();
                        } else {
                            Log.i(tag, "service_inactive==>" + "current_date===>" + current_date + "===endate===>" + must_pay_endate);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



}
