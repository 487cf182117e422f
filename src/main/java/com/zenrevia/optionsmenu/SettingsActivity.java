/*
 * Shows the account screen: it reads the logged-in user's session values from the USER_DATA shared
 * preferences, fills in the name, photo, email-confirmation and profile-completion indicators, and
 * wires each option row to another screen, an external page, a dialog or a server request.
 * onCreate reads the preferences and parses the stored user JSON, then calls initUI, which builds
 * the dialogs and listeners. onResume rereads the session values and asks the server for the
 * unread notification count each time the screen comes to the front. Server calls go through
 * ServerAPIAsyncTask with this activity attached, and the public after_ and result_ methods take
 * server JSON or error text and turn it into toasts, a launcher badge or the on-screen counter.
 */
package com.zenrevia.optionsmenu;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.login.LoginManager;
import com.zenrevia.APIRequest;
import com.zenrevia.AppInfusiones;
import com.zenrevia.HowItWorksActivity;
import com.zenrevia.MenuActivity;
import com.zenrevia.MyCustomProgressDialog;
import com.zenrevia.ProfileActivity;
import com.zenrevia.R;
import com.zenrevia.RestClient;
import com.zenrevia.ServerAPIAsyncTask;
import com.zenrevia.TipActivity;
import com.zenrevia.objects.PublicityRequest;
import com.zenrevia.objects.User;
import com.zenrevia.objects.UserRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import it.sephiroth.android.library.picasso.Picasso;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsActivity extends AppCompatActivity {

    /**
     * Log tag used by onOptionsItemSelected; the other log calls in this class pass their own
     * literal tags.
     */
    private final String tag = "SettingsActivity";
    public String session_username;
    public String session_token;
    public String session_user_id;
    public String session_email;
    String option_active = "main";
    LinearLayout option_complete_profile;
    private static final String TOKEN_NULL="";
    LinearLayout option_edit_profile;
    LinearLayout option_how_it_works;
    LinearLayout option_suggest;
    View viewActionBar;
    Switch optionNotifications;
    Button btn_reload;
    LinearLayout option_confirm_email;
    LinearLayout option_logout;
    /**
     * Assigned in onCreate and again in onResume; its editor is used by logout to clear every key
     * and by the notifications switch to store its state.
     */
    SharedPreferences settings;
    public SharedPreferences.Editor editor;
    public CircleImageView iv_profile;
    ImageView iv_profile_completed;
    ImageView iv_mail_confirmed;
    public TextView tv_city;
    public TextView tv_user_name;
    boolean session_confirmed;
    public TextView tv_invite_premium;
    TextView tv_profile_completed;
    TextView tv_profile_percent;
    /**
     * Read from NOTIFICATIONS, default false, in onCreate only, and used once in initUI to give
     * the switch its starting position.
     */
    boolean session_receive_notifications;
    /**
     * Parsed from the JSON_USER preference in onCreate; it stays null when that text does not
     * parse, and initUI then leaves the photo, confirmation and completion views as the layout
     * defines them.
     */
    public User user;
    ProgressDialog progressDialog;
    public String session_json_user;
    ImageView iv_state_account;
    LinearLayout option_contact_us;
    Dialog dialog_contact_us;
    Dialog dialog_confirm_email;
    LinearLayout option_terms_and_conditions;
    LinearLayout option_subscriptions;
    Button btn_close;
    Button btn_confirm;
    Button btn_cancel;
    public String fb_email="";
    public String fb_id="";

    ImageView arrow_back;
    ImageView img_action_bar;

    LinearLayout content_settings;
    Context context;

    HorizontalScrollView svh_images;
    String text_content1;
    String text_content2;
    String text_content_general;

    MenuActivity mActivity=new MenuActivity();
    public String user_id = null;
    // current purchase
    public String session_last_sku;
    /**
     * Request code checked in onActivityResult; its value is 1.
     */
    private static int REQUEST_PURCHASE=1;
    /**
     * Read from PURCHASE_VALID; it picks the subscriptions page URL, and onActivityResult can set
     * it to true in memory without writing it back.
     */
    boolean session_purchase_valid;
    RelativeLayout option_premium;

    // NOTIFICATIONS
    FrameLayout fl_content_center;

    FrameLayout fl_icon_noti;
    /**
     * Counter text for unread notifications; toggle_amount_notifications shows it for counts above
     * zero and hides it otherwise.
     */
    TextView tv_amount_noti;


    /**
     * Runs after onCreate and again each time the screen returns to the front, so the session
     * strings and purchase values are reread here to pick up anything stored in USER_DATA since
     * the last read; CONFIRMED and NOTIFICATIONS are read only in onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // NOTIFICATIONS
        // getting session data
        settings = getSharedPreferences("USER_DATA", MODE_PRIVATE);
        editor = settings.edit();
        session_username = settings.getString("USERNAME", "");
        session_email = settings.getString("EMAIL", "");
        session_token = settings.getString("TOKEN", "");
        session_user_id = settings.getString("USERID", "");

        session_last_sku = settings.getString("LAST_SKU", "");
        session_purchase_valid = settings.getBoolean("PURCHASE_VALID", false);

        session_json_user=settings.getString("JSON_USER","");

        Log.i("result","resultAfterLoginMainA-session_token="+session_token);

        PublicityRequest publicityRequest =new PublicityRequest(this,null);

        // With a stored token the cached pending count from AppInfusiones is shown at once, before
        // any server reply; with an empty token the counter is left as it was.
        // question_notifications runs in both cases.
        if(!session_token.equals("")){
            Log.i("result","session-si=>");
            // amount_notifications
            int notifications_pending= AppInfusiones.getPendingNotificationsCount();
            Log.e("result","notifications-count-onresume===" +notifications_pending);
            AppInfusiones.setPendingNotificationsCount(notifications_pending);
            toggle_amount_notifications(notifications_pending);

        }else{
            Log.i("result","session-no=>");
        }

        // get the number of new notifications
        question_notifications();

    }

    /**
     * Session fields are filled before initUI because initUI reads session_username,
     * session_purchase_valid, session_receive_notifications and user while building the views;
     * calling initUI earlier would set up the screen from empty defaults.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        context=this;
        UserRequest ur=new UserRequest(this,null);

        // ACTION BAR
        TextView tv_title=findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.account));
        tv_title.setTextSize(20);
        tv_title.setTypeface(null, Typeface.BOLD);
        tv_title.setTextColor(getResources().getColor(R.color.colorWhite));

        // NOTIFICATIONS
        fl_icon_noti=findViewById(R.id.fl_icon_noti);
        // The bell frame opens TipActivity without a request code, so returning from it never
        // reaches onActivityResult.
        fl_icon_noti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingsActivity.this, TipActivity.class);
                startActivity(intent);
            }
        });
        tv_amount_noti=findViewById(R.id.tv_amount_noti);

        // NOTIFICATIONS
        // getting session data
        settings = getSharedPreferences("USER_DATA", MODE_PRIVATE);
        editor = settings.edit();
        session_token = settings.getString("TOKEN", "");
        session_email = settings.getString("EMAIL", "");
        session_username = settings.getString("USERNAME", "");
        session_confirmed = settings.getBoolean("CONFIRMED", false);
        session_receive_notifications = settings.getBoolean("NOTIFICATIONS", false);
        session_user_id = settings.getString("USERID", "");

        session_last_sku = settings.getString("LAST_SKU", "");
        session_purchase_valid = settings.getBoolean("PURCHASE_VALID", false);

        session_json_user=settings.getString("JSON_USER","");
        progressDialog = MyCustomProgressDialog.ctor(this);

        if(session_json_user!=null){
            // If the stored text is not valid JSON, the JSONException is printed and user stays
            // null; initUI checks for that before touching the profile views.
            try {
                user=new User(new JSONObject(session_json_user));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        initUI();

    }

    /**
     * Builds the contact and confirm-email dialogs once and reuses them on every show, finds the
     * views and attaches a listener to each option row. Its last steps set the notifications
     * switch and, when user is present, the profile indicators. It is called once, from onCreate.
     */
    public void initUI(){

        // dialog Contact Us
        dialog_contact_us=new Dialog(this);
        // On a Dialog, requestWindowFeature has to come before setContentView or Android throws,
        // so the same order is kept for all three dialogs.
        dialog_contact_us.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_contact_us.setContentView(R.layout.dialog_contact_us);


        // dialog Confirm Email
        dialog_confirm_email=new Dialog(this);
        dialog_confirm_email.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_confirm_email.setContentView(R.layout.dialog_confirm_email);


        // These buttons are looked up in the dialog's own layout rather than the activity's, so
        // they exist once setContentView has run, even before the dialog is shown.
        btn_confirm=dialog_confirm_email.findViewById(R.id.btn_confirm);
        btn_cancel=dialog_confirm_email.findViewById(R.id.btn_cancel);
        btn_reload=dialog_confirm_email.findViewById(R.id.btn_reload);



        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if ((dialog_confirm_email != null) && dialog_confirm_email.isShowing()) {
                    dialog_confirm_email.dismiss();
                }
            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Sends a POST to CONFIRM_EMAIL with the session email, token and a fixed locale
                // value; the dialog stays open after sending.
                APIRequest request=new APIRequest(APIRequest.CONFIRM_EMAIL, RestClient.RequestMethod.POST);
                ServerAPIAsyncTask as=new ServerAPIAsyncTask(request);
                // The activity is attached and init_client runs before any AddParam call, because
                // the parameters go onto as.client; execute comes last so every parameter is set
                // before the request starts. The contact and unread requests follow the same
                // order.
                as.settings_activty = SettingsActivity.this;
                as.init_client();

                as.client.AddParam("user_email",session_email);
                as.client.AddParam("user_token",session_token);
                as.client.AddParam("locale","es");


                as.execute();

            }
        });


        // renew session
        btn_reload.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                UserRequest ur=new UserRequest(SettingsActivity.this,null);
            }
        });


        iv_profile = findViewById(R.id.iv_profile);
        iv_profile_completed = findViewById(R.id.iv_profile_completed);
        iv_mail_confirmed = findViewById(R.id.iv_mail_confirmed);

        option_premium=findViewById(R.id.option_premium);

        tv_user_name = findViewById(R.id.tv_user_name);
        tv_invite_premium = findViewById(R.id.tv_invite_premium);
        tv_profile_completed = findViewById(R.id.tv_profile_completed);
        tv_profile_percent=findViewById(R.id.tv_profile_percent);
        iv_state_account=findViewById(R.id.iv_state_account);

        option_contact_us = findViewById(R.id.option_contact_us);
        option_terms_and_conditions=findViewById(R.id.option_terms_and_conditions);
        option_subscriptions = findViewById(R.id.option_subscriptions);
        content_settings = findViewById(R.id.content_settings);
        option_how_it_works = findViewById(R.id.option_how_it_works);

        option_edit_profile = findViewById(R.id.option_edit_profile);
        option_logout = findViewById(R.id.option_logout);
        option_confirm_email = findViewById(R.id.option_confirm_email);
        option_complete_profile = findViewById(R.id.option_complete_profile);
        optionNotifications = findViewById(R.id.swicht_notifications);

        // The name comes from the USERNAME preference, not from the parsed user object.
        tv_user_name.setText(session_username);

        // A fullscreen, title-less dialog hosts a ViewPager fed by CustomPagerAdapter, one page
        // per mResources entry. The adapter and pager fields are declared lower in the class with
        // null initialisers, which run at construction before onCreate, so the assignments here
        // are not overwritten.
        dialog_howit_works=new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog_howit_works.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_howit_works.setContentView(R.layout.dialog_howit_works);

        mCustomPagerAdapter = new CustomPagerAdapter(SettingsActivity.this);
        mViewPager = dialog_howit_works.findViewById(R.id.pager);
        mViewPager.setAdapter(mCustomPagerAdapter);

        // ver cuando viene del purchase y NO valida
        if(!session_purchase_valid){
            Log.e("FROM_PURCHASE_TO_Settings","invalid_purchase ==>");

        }

        /** CONTROLLERS **/

        option_complete_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both this row and the edit-profile row start ProfileActivity with from_calling
                // set to activity_settings.
                Intent intent = new Intent(SettingsActivity.this, ProfileActivity.class);
                intent.putExtra("from_calling","activity_settings");
                startActivity(intent);
            }
        });

        // confirm email
        option_confirm_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_confirm_email.show();
            }
        });

        option_how_it_works.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(SettingsActivity.this,HowItWorksActivity.class);
                startActivity(intent);
            }
        });

        // premium option currently has no action
        option_premium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        option_contact_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap shows the reused dialog and replaces btn_send's click listener with a
                // new one bound to the same EditText, so only one send handler is attached at a
                // time. The field keeps any text left from the previous showing.
                dialog_contact_us.show();
                final EditText field_message = dialog_contact_us.findViewById(R.id.field_message);
                final Button btn_send=dialog_contact_us.findViewById(R.id.btn_send);
                btn_send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("ContacUs","contactUsBTNSEND-message="+field_message.getText());
                        String str_message=field_message.getText().toString();
                        // The message is checked after trimming: input made only of spaces gets
                        // the empty-message toast and no request is sent.
                        if((str_message.trim()).equals("") || (str_message.trim()).length() == 0 || str_message.trim().isEmpty()){
                            Toast.makeText(SettingsActivity.this, getResources().getString(R.string.mmessage_empty), Toast.LENGTH_SHORT).show();
                        }else{
                            if((str_message.trim()).equals("") || (str_message.trim()).length() == 0 || str_message.trim().isEmpty()){
                                Toast.makeText(context, getResources().getString(R.string.mmessage_empty), Toast.LENGTH_SHORT).show();
                            }else{
                                // Otherwise a POST to CONTACT_US carries the session email, token,
                                // locale and user id, plus the nested feedback[user_id] and
                                // feedback[message] fields, the message sent untrimmed.
                                APIRequest request=new APIRequest(APIRequest.CONTACT_US, RestClient.RequestMethod.POST);
                                ServerAPIAsyncTask as=new ServerAPIAsyncTask(request);

                                user_id=String.valueOf(session_user_id);
                                Log.e("PARAMS-NOTIFICATION","user_id===>"+user_id);
                                as.settings_activty = SettingsActivity.this;
                                as.init_client();

                                as.client.AddParam("user_email",session_email);
                                as.client.AddParam("user_token",session_token);
                                as.client.AddParam("locale","es");
                                as.client.AddParam("id",session_user_id);

                                as.client.AddParam("feedback[user_id]",session_user_id);
                                as.client.AddParam("feedback[message]",str_message);

                                as.execute();

                            }
                            dialog_contact_us.dismiss();
                        }
                        // Reached in both the empty and the sent case, so the dialog closes after
                        // every press of send.
                        dialog_contact_us.dismiss();
                    }
                });
            }
        });


        // cusbscriptions
        option_subscriptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // send intent to google_play

                String uri_google_play="https://play.google.com/store/account/subscriptions";
                // A valid purchase narrows the store's subscriptions page to the last bought SKU
                // and this app's package through query parameters; otherwise the general
                // subscriptions page opens.
                if(session_purchase_valid){
                    uri_google_play="https://play.google.com/store/account/subscriptions?sku="+ session_last_sku+ "&package=com.zenrevia";
                }
                // ACTION_VIEW with an https URI lets the system pick the store app or a browser to
                // handle it.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(uri_google_play));

                startActivity(intent);
            }
        });

        // terms-and conditions
        option_terms_and_conditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address is R.string.local followed by R.string.url_terms, so either part can
                // change in resources without touching this code.
                String url=getResources().getString(R.string.local)+getResources().getString(R.string.url_terms);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });

        option_edit_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingsActivity.this, ProfileActivity.class);
                intent.putExtra("from_calling", "activity_settings");
                startActivity(intent);
            }
        });

        option_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                option_active = "logout";
                // clear followed by commit removes every key in USER_DATA synchronously, so the
                // stored session is gone before the app's launch activity starts.
                editor.clear();
                editor.commit();

                // The package's launch intent with FLAG_ACTIVITY_CLEAR_TOP restarts the app at its
                // entry screen, and finish removes this one from the back stack.
                Intent i = getPackageManager()
                        .getLaunchIntentForPackage(getPackageName());
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
                // The Facebook SDK login state is cleared as well, through LoginManager.
                callFacebookLogout(context);
            }
        });

        Log.e("PARAMS-NOTIFICATION","PARAMNOT"+session_receive_notifications);
        // The starting position is set before the listener is attached below, so restoring the
        // saved state neither rewrites the preference nor shows a toast.
        if (!session_receive_notifications) {
            optionNotifications.setChecked(false);
        }
        else{
            optionNotifications.setChecked(true);
        }

        optionNotifications.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The new state is stored under NOTIFICATIONS and reported with a toast.
                editor.putBoolean("NOTIFICATIONS", isChecked).commit();
                if(isChecked) {
                    Log.v("Switch is currently ON", "Cambio" + isChecked);

                    Toast.makeText(SettingsActivity.this,"Notifications On",Toast.LENGTH_SHORT).show();
                }
                else{
                    Log.v("Switch is currently OFF", "Cambio off");
                    Toast.makeText(SettingsActivity.this,"Notifications Off",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Runs only for a parsed user: Picasso loads the photo when getImage is not null, and the
        // email row gets the completed mark when confirmed is true.
        if(user!=null){
            if(user.getImage()!=null){
                Picasso.with(context)
                        .load(user.getImage())
                        .into(iv_profile);
            }
            if(user.confirmed){
                Picasso.with(context)
                        .load(R.mipmap.ic_completed)
                        .into(iv_mail_confirmed);
            }
            if(user.getPercent()!=null){
                // getPercent is parsed as an int, and a non-numeric value throws
                // NumberFormatException, which is not caught here. Example: "75" shows the
                // complete-your-profile text, "75%" and the alert icon; "100" shows the
                // profile-completed text, hides the percent and loads the completed icon.
                int amount= Integer.parseInt(user.getPercent());
                if(amount<100){
                    String text_completed=context.getResources().getString(R.string.complete_your_profile);
                    tv_profile_completed.setText(text_completed);
                    tv_profile_percent.setText(String.valueOf(amount));
                    tv_profile_percent.append("%");
                    Picasso.with(context)
                            .load(R.mipmap.ic_alert)
                            .into(iv_profile_completed);
                }
                else{
                    String text_completed=context.getResources().getString(R.string.profile_completed);
                    tv_profile_completed.setText(text_completed);
                    tv_profile_percent.setVisibility(View.GONE);

                    Picasso.with(context)
                            .load(R.mipmap.ic_completed)
                            .into(iv_profile_completed);
                }
            }

        }
    }

    /**
     * Public no-argument constructor, which Android needs in order to instantiate an activity.
     */
    public SettingsActivity() {
    }

    /**
     * Logs out of the Facebook SDK through LoginManager.
     */
    public static void callFacebookLogout(Context context) {
        LoginManager.getInstance().logOut();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==REQUEST_PURCHASE){
            session_purchase_valid=true;
            Log.e("FROM_PURCHASE_TO_Settings","valid_purchase until==>"+settings.getString("PURCHASE_RAWTIME",""));


        }else{
            Log.e("FROM_PURCHASE_TO_Settings","no_request_purchase ==>");
        }
    }

    /**
     * Acts only when the reply has a message key: it shows that text in a long toast, then
     * constructs a new UserRequest for this activity. A reply without message is ignored.
     */
    public void result_confirmir_email(JSONObject json_follow){
        if(json_follow.has("message")){
            try{
                String message_mail =json_follow.getString("message");
                Toast.makeText(context, message_mail ,Toast.LENGTH_LONG).show();

                // reload user data
                UserRequest ur=new UserRequest(this,null);

            }catch(JSONException e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The action-bar home button opens TipActivity for a result with request code 1, the same
        // value as REQUEST_PURCHASE, so its return goes through the purchase branch of
        // onActivityResult. The item is still passed on to the superclass.
        if(item.getItemId() == android.R.id.home){
            // app icon in action bar clicked; open tips
            Log.i(tag, "click from settings notifications======>");
            Intent intent = new Intent(this, TipActivity.class);
            startActivityForResult(intent, 1);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the server's message string; a reply without message throws JSONException, which is
     * printed, and no toast appears.
     */
    public void after_contact_us_ok(JSONObject json){
        Log.i("json","json_after_createfavorite="+json.toString());

        try {
            String message =json.getString("message");
            Toast.makeText(this, message,Toast.LENGTH_LONG).show();

        } catch (JSONException e ) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the given error text unchanged in a long toast.
     */
    public void after_contact_us_error(String message){
        Log.e("json","message_error_histories="+message);
        Toast.makeText(this, message,Toast.LENGTH_LONG).show();

    }

    // HOW IT WORKS
    CustomPagerAdapter mCustomPagerAdapter = null;
    ViewPager mViewPager=null;
    ActionBar actionBar=null;

    Dialog dialog_howit_works;
    /**
     * Eleven step images in display order; the pager's page count is this array's length.
     */
    int[] mResources = {
            R.mipmap.step1,
            R.mipmap.step2,
            R.mipmap.step3,
            R.mipmap.step4,
            R.mipmap.step5,
            R.mipmap.step6,
            R.mipmap.step7,
            R.mipmap.step8,
            R.mipmap.step9,
            R.mipmap.step10,
            R.mipmap.step11

    };

    @Override
    public void onBackPressed() {
        // super runs first and by default finishes the activity; the log line follows.
        super.onBackPressed();
        Log.e("SettingsActivity","onBackPressed==");
    }

    /**
     * Pages are created on demand: instantiateItem inflates pager_item, puts the image for that
     * position in it, adds it to the container and returns the view itself as the page key, which
     * is why isViewFromObject is an identity check.
     */
    class CustomPagerAdapter extends PagerAdapter {

        Context mContext;
        LayoutInflater mLayoutInflater;

        public CustomPagerAdapter(Context context) {
            mContext = context;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return mResources.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key is cast to LinearLayout here and in destroyItem, so pager_item's root must
            // be a LinearLayout or these casts throw ClassCastException.
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with attachToRoot false so it gets the container's layout params but is
            // added only by the explicit addView below; attaching it here as well would make
            // addView throw because the view would already have a parent.
            View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);

            ImageView imageView = itemView.findViewById(R.id.imageView);
            imageView.setImageResource(mResources[position]);

            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }



    }

    // NOTIFICATIONS
    private void question_notifications(){
        // request unread notifications count

        APIRequest request=new APIRequest(APIRequest.UNREAD_SETTING, RestClient.RequestMethod.GET);
        // Sends a GET to UNREAD_SETTING with the session email, token and fixed locale; the
        // reply's count field is what after_unread_ok reads.
        ServerAPIAsyncTask as=new ServerAPIAsyncTask(request);
        as.settings_activty = SettingsActivity.this;
        as.init_client();

        as.client.AddParam("user_email",session_email);
        as.client.AddParam("user_token",session_token);
        as.client.AddParam("locale","es");

        as.execute();
    }

    // NOTIFICATIONS
    public void after_unread_ok(JSONObject json){
        // The count goes to two places, the launcher icon badge through ShortcutBadger.applyCount
        // and the on-screen counter; a reply without an integer count throws JSONException, which
        // is printed, and neither is updated.
        Log.e("SettingsActivity","after_unread_ok==>"+json.toString());

        try {

            int result =json.getInt("count");

            ShortcutBadger.applyCount(SettingsActivity.this, result);
            toggle_amount_notifications(result);

        } catch (JSONException e ) {
            e.printStackTrace();
        }
    }

    private void toggle_amount_notifications(int result){
        // REFRESH AMOUNT NOTIFICATIONS
        if(result>0){
            Log.i("result","notifications_pending="+result);
            fl_icon_noti.setVisibility(View.VISIBLE);
            tv_amount_noti.setVisibility(View.VISIBLE);
            tv_amount_noti.setText(String.valueOf(result));
        }
        else
        {
            Log.i("result","notifications_pending="+"no");
            tv_amount_noti.setVisibility(View.GONE);
        }
    }
}
