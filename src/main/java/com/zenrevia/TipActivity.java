/*
 * Shows the list of tips loaded from the server for the signed-in user and opens a detail screen
 * when a row is tapped. onCreate reads the session from the "USER_DATA" preferences, keeps any
 * push-notification markers (a Tip or a post_id) from the intent, and starts a LOAD_TIPS request
 * that carries the user's email and token. after_load_tips turns the returned JSON array into Tip
 * objects and binds them through TipListAdapter. The first time the adapter binds a row that
 * matches a marker, it clicks that row and clears the marker. onResume re-reads the session and
 * clears the app's notifications when the user is logged in.
 */
package com.zenrevia;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrevia.objects.Tip;
import com.zenrevia.util.notifications.MyFirebaseMessagingService;

import it.sephiroth.android.library.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TipActivity extends AppCompatActivity {
    /**
     * Stored-token value that means "not logged in". It is both the default when "TOKEN" is
     * missing and the value compared in onCreateOptionsMenu and updateIconNotifications.
     */
    private static final String TOKEN_NULL = "";

    public SharedPreferences.Editor editor;
    EditText ed_name, ed_description;
    Spinner sp_type_pet;
    Button btn_register;
    JSONObject db;
    ListView lv_tips;
    TipListAdapter tipAdapter;
    /**
     * Stays null until after_load_tips builds a new list, and loadTipsIntoList reads its size.
     * That method must therefore run only after a load.
     */
    ArrayList<Tip> tipArrayList = null;
    Context context;
    MenuActivity menuActivity;
    String fb_email = "";
    String fb_id = "";

    public static final int SELECT_PICTURE = 20001;
    private static final int CAMERA_REQUEST = 2002;
    Uri selectedImageUri;
    public static int RESULT_FOR_PHOTO_UPLOAD = 10002;
    public static final int SHOW_TIP = 1002;
    File fileToUpload;
    public static int MEDIA_TYPE_IMAGE = 1;

    private String tag = "ListNotificationsActivity";
    /**
     * post_id is set only for the "push_notification" caller, and the adapter resets it to null
     * once it has opened the matching row.
     */
    String from_activity, post_id = null;
    /**
     * Tip carried by a push notification; the adapter sets it back to null after auto-opening that
     * tip.
     */
    Tip tip_notification = null;
    Bitmap selectedPhoto;
    String session_user_id;
    Boolean flag_change_photo;
    int type_image = 0;
    String session_address,session_pin;

    SharedPreferences settings;

    String session_token,session_username,session_email;
    boolean session_confirmed, session_first_order, session_receive_notifications;
    String device_token;
    public TipActivity()
    {
        // The Boolean wrapper field would otherwise start as null rather than false.
        flag_change_photo = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tip);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Missing preference keys fall back to their defaults. FIRST_ORDER defaults to true, while
        // the other booleans default to false.
        settings = getSharedPreferences("USER_DATA", MODE_PRIVATE);
        editor = settings.edit();
        session_token = settings.getString("TOKEN", TOKEN_NULL);
        session_email = settings.getString("EMAIL", "");
        session_username = settings.getString("USERNAME", "");
        session_confirmed = settings.getBoolean("CONFIRMED", false);
        session_receive_notifications = settings.getBoolean("NOTIFICATIONS", false);
        session_user_id = settings.getString("USERID", "");
        session_pin = settings.getString("PIN", "");
        session_first_order = settings.getBoolean("FIRST_ORDER", true);
        device_token = MyFirebaseMessagingService.getToken_2(context);
        session_address = settings.getString("ADDRESS","");

        Bundle extras = getIntent().getExtras();
        Log.w("TIP_ACTIVITY", "BeforeExtras===");
        // With no extras, or with any caller other than "push_notification", both markers stay
        // null, so the list opens nothing by itself.
        if (extras != null) {
            from_activity = extras.getString("from_calling");
            if (from_activity != null) {
                if (from_activity.equals("push_notification"))//si se viene desde una notificación push ir directo a ver el detalle
                {
                    if (extras.get("tip") != null)
                        tip_notification = (Tip) extras.getSerializable("tip");
                    if (extras.get("post_id") != null) {
                        Log.e(tag, "post:=========> entra a post_id");
                        post_id = extras.getString("post_id");
                    }
                } else {
                    Log.w("CONTESTACTIVITY", "fromNoMenuActivty");
                }
            }
        }

        lv_tips = findViewById(R.id.lv_tips);

        // The task is given this activity through tip_activity, and init_client is called before
        // any client.AddParam. execute runs last, once both parameters are attached.
        APIRequest apiRequest = new APIRequest(APIRequest.LOAD_TIPS, RestClient.RequestMethod.GET);
        ServerAPIAsyncTask serverAPIAsyncTask = new ServerAPIAsyncTask(apiRequest);
        serverAPIAsyncTask.tip_activity = this;
        serverAPIAsyncTask.init_client();
        serverAPIAsyncTask.client.AddParam("user_email",session_email);
        serverAPIAsyncTask.client.AddParam("user_token",session_token);
        serverAPIAsyncTask.execute();
    }

    /***INICIO FUNCIONES TIP**/
    /** Cargar lista de tips en una lista personalizada*/
    public void loadTipsIntoList() {
        Log.v("json", "json_petsSize2=" + tipArrayList.size());
        // The adapter is built only once, over the list object passed at that moment. Later calls
        // only attach the existing adapter to the ListView again.
        if (tipAdapter == null)
            tipAdapter = new TipListAdapter(this, R.layout.tip_list_item, tipArrayList);
        lv_tips.setAdapter(tipAdapter);

    }

    /**
     * Valida que el texto del EditText no esté vacío
     * @param editText
     * @return true si tiene contenido
     */
    public  boolean validateEditText(EditText editText) {
        boolean isEmpty = false;
        String value = editText.getText().toString().trim();

        if ( value.equals("") || value.length() == 0 || value == null || value.equals(null) || value.equals("null") || value.isEmpty())
        {
            isEmpty = false;
            Log.i(tag, "isEmpty=");
        } else {
            Log.i(tag, "isEmptyFalse="+  value);
            isEmpty = true;
        }
        return isEmpty;
    }
    /** Crea el menu de la action bar; solo se muestra si hay sesión*/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_tip, menu);
        // Returning false keeps the menu, including read_all, hidden while the stored token equals
        // TOKEN_NULL.
        boolean is_not_empty_token = true;
        if (session_token.equals(TOKEN_NULL))//si no ha hecho login
            is_not_empty_token = false;
        return is_not_empty_token;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home arrow goes through the onBackPressed override, so it leads to MenuActivity.
        // Both id checks are independent, and every item still reaches super.
        if (id == android.R.id.home) {
            Log.i(tag, "click from settings notifications======>");
            onBackPressed();
        }

        if (id == R.id.read_all) {
            Log.i(tag, "click from notifications======>");
            // Sends the read_all request; the screen reloads once its answer arrives (read_all_ok).
            APIRequest apiRequest = new APIRequest(APIRequest.READ_ALL, RestClient.RequestMethod.POST);
            ServerAPIAsyncTask serverAPIAsyncTask = new ServerAPIAsyncTask(apiRequest);
            serverAPIAsyncTask.tip_activity = this;
            serverAPIAsyncTask.init_client();
            serverAPIAsyncTask.client.AddParam("user_email",session_email);
            serverAPIAsyncTask.client.AddParam("user_token",session_token);
            // The locale parameter is fixed to "es" for this request.
            serverAPIAsyncTask.client.AddParam("locale","es");
            serverAPIAsyncTask.execute();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Restarts this screen with the same intent. overridePendingTransition(0, 0) around finish and
     * startActivity, plus FLAG_ACTIVITY_NO_ANIMATION, suppress the transition animations.
     */
    private void reloadActivity() {
        Intent intent = getIntent();
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    /**
     * Each element is read with getString and parsed again as a JSONObject. An element that fails
     * to parse, or whose Tip constructor throws JSONException, is skipped. For example, an array
     * of 3 with a bad second entry yields 2 tips. An empty array still binds an empty list.
     */
    public void after_load_tips(JSONArray jsonTips) {
        Log.i("json", "json_Tips=" + jsonTips.toString());
        tipArrayList = new ArrayList<>();
        for (int i = 0; i < jsonTips.length(); i++) {
            JSONObject j = null;
            try {
                j = new JSONObject(jsonTips.getString(i));
                Log.v("json", "json_Tip=" + j.toString());

                Tip t = new Tip(j);
                tipArrayList.add(t);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        loadTipsIntoList();
    }

    public void after_load_tips_error(String error) {
        // Only a long toast is shown; the tip list and adapter stay as they were.
        Toast.makeText(this, error, Toast.LENGTH_LONG).show();
    }

    /** Adaptador para la lista de tips
     * Usa un layout autoincrustado y le aplica un Item click*/
    private class TipListAdapter extends ArrayAdapter<Tip> {
        /**
         * Same list object handed to ArrayAdapter; getView reads rows from it by position.
         */
        private ArrayList<Tip> listElements;

        public TipListAdapter(Context context, int textViewResourceId,
                                       ArrayList<Tip> listElements) {
            super(context, textViewResourceId, listElements);
            this.listElements = listElements;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            // Rows are inflated from notification_list_item with no parent. The resource id given
            // to the constructor is only passed on to ArrayAdapter.
            if (view == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = vi.inflate(R.layout.notification_list_item, null);
            }

            final Tip tip = listElements.get(position);
            if (tip != null) {
                // The click handler reads the Tip from the view's tag, which is reset on each
                // bind. A recycled row therefore opens the tip it currently shows.
                view.setTag(tip);
                view.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Tip t = (Tip) v.getTag();
                        Log.i(tag, "itemID====" + t.getId());

                        Intent intent = new Intent(TipActivity.this, DetailNotificationActivity.class);
                        // Uses the "tip" key that onCreate reads back with getSerializable, so Tip
                        // travels as a Serializable extra.
                        intent.putExtra("tip", t);
                        startActivity(intent);
                    }
                });

                ImageView iv_tip = view.findViewById(R.id.iv_tip);
                // Clips the picture to the view's outline shape.
                iv_tip.setClipToOutline(true);

                if (!tip.getLogo().isEmpty())
                    Picasso.with(TipActivity.this).load(tip.getLogo()).into(iv_tip);
                else // a recycled row drops the picture and pending load of the tip it showed before
                    Picasso.with(TipActivity.this).load((String) null).into(iv_tip);
                TextView tv_description = view.findViewById(R.id.tv_description);
                // The title, not the description, is written into tv_description.
                tv_description.setText(tip.getTitle());
            }

            // The auto-open runs on the first bind of the matching row only; the marker is cleared
            // then, so rebinds while scrolling do not start the detail screen again.
            if (tip_notification != null)//si se viene como una notificación
                if (tip.getId().equals(tip_notification.getId())) {
                    tip_notification = null;
                    view.performClick();
                }
            if (post_id != null)//si se viene como una notificación con post_id
            {
                Log.e(tag,"post:=========> post_id es != null");
                // post_id is compared as a string with each tip id. For example, with post_id "15"
                // and rows with ids "14" and "15", the bind of the second row opens its detail
                // once.
                if (tip.getId().equals(post_id)){
                    Log.e(tag, "post:=========> post_id coincide con un registro");
                    post_id = null;
                    view.performClick();
                }
            }
            return view;
        }
    }
    /***FIN FUNCIONES TIP**/

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so a login or logout made elsewhere is picked up.
        updateIconNotifications();
    }

    private void updateIconNotifications()
    {
        // The preferences are read again instead of reusing the onCreate values, so the token
        // reflects the current session.
        settings = getSharedPreferences("USER_DATA", MODE_PRIVATE);
        editor   = settings.edit();
        session_username = settings.getString("USERNAME", "");
        session_email = settings.getString("EMAIL", "");
        session_token = settings.getString("TOKEN", TOKEN_NULL);
        session_user_id  = settings.getString("USERID", "");
        Log.i("result", "resultAfterLoginMainA-session_token=" + session_token);
        if (!session_token.equals(TOKEN_NULL))//si ha hecho login
        {
            Log.i("result", "session-si=>");
            Log.e("result", "notifications-count-onresume===" + AppInfusiones.getPendingNotificationsCount());
            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
            // Removes every notification this app has posted. The pending count is reset to 0 to
            // match.
            notificationManager.cancelAll();
            AppInfusiones.setPendingNotificationsCount(0);
        }
    }

    public void reload_activity()
    {
        // Same restart as reloadActivity but with the default transition animations.
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // With FLAG_ACTIVITY_CLEAR_TOP, an existing MenuActivity in the task is brought forward
        // and the activities above it are removed. finish also closes this screen.
        startActivity(new Intent(this, MenuActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}
