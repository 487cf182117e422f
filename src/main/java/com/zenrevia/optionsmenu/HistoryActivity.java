/*
 * Shows the signed-in user's saved infusion records in a list. It loads them from the server and
 * lets the user mark records as favorites or open one in the infusion detail screen. Session
 * values are read from the USER_DATA preferences in onCreate and again in onResume. Each server
 * call is a ServerAPIAsyncTask that carries this activity in history_activity, along with the
 * stored email, the token and a fixed locale. after_load_histories turns a JSON array of histories
 * into Record objects and either creates RecordAdapter or swaps its items, while after_unread_ok
 * applies an unread count to the badges.
 */
package com.zenrevia.optionsmenu;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrevia.APIRequest;
import com.zenrevia.AppInfusiones;
import com.zenrevia.ControllerPayment;
import com.zenrevia.DetailInfusionActivity;
import com.zenrevia.R;
import com.zenrevia.RestClient;
import com.zenrevia.ServerAPIAsyncTask;
import com.zenrevia.TipActivity;
import com.zenrevia.objects.PublicityRequest;
import com.zenrevia.objects.Record;
import com.zenrevia.sqlite.DataBaseHelper;
import com.zenrevia.util.Validations;

import it.sephiroth.android.library.picasso.Picasso;

import java.util.ArrayList;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryActivity extends AppCompatActivity {
    public String tag = "ChildrenActivity";
    SharedPreferences settings;
    String session_token;
    String session_email;
    String session_username;
    String session_user_id;
    Dialog dialog;
    ControllerPayment controllerPayment;
    /**
     * Created on the first non-empty load and reused afterwards; its row listeners read
     * session_email and session_token from this activity when they fire, so they always use the
     * values from the latest resume.
     */
    private RecordAdapter recordAdapter;
    ListView lv_medicines;
    ListView present;
    private DataBaseHelper dbHelper;
    public SharedPreferences.Editor editor;
    private static int REQUEST_PURCHASE = 1001;
    /**
     * Holds the id of the record whose favorite flag was last toggled, as text; each tap on a star
     * overwrites it.
     */
    public String id = null;
    String fb_email = "";
    String fb_id = "";
    private final String TOKEN_NULL = "";
    FrameLayout fl_icon_noti;
    TextView tv_amount_noti;
    /**
     * session_confirmed and session_receive_notifications are read only in onCreate; onResume does
     * not refresh them.
     */
    boolean session_confirmed;
    boolean session_receive_notifications;
    boolean session_purchase_valid;

    /**
     * Sets up the title, list and badge, reads the session and starts the first history request.
     * Because onResume runs right after onCreate, a stored token causes a second history request
     * on launch; whichever reply comes second replaces the adapter's items instead of building a
     * new adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.history));
        tv_title.setTextSize(20);
        tv_title.setTypeface(null, Typeface.BOLD);
        tv_title.setTextColor(getResources().getColor(R.color.colorWhite));

        lv_medicines = findViewById(R.id.lv_medicines);
        fl_icon_noti = findViewById(R.id.fl_icon_noti);
        // Tapping the notification icon opens TipActivity without waiting for a result, unlike the
        // home button, which uses request code 1.
        fl_icon_noti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HistoryActivity.this, TipActivity.class);
                startActivity(intent);
            }
        });

        tv_amount_noti = findViewById(R.id.tv_amount_noti);

        dbHelper = new DataBaseHelper(this);
        // Missing keys fall back to an empty string or false, so a user who never signed in has an
        // empty email and token here.
        settings = getSharedPreferences("USER_DATA", MODE_PRIVATE);
        editor = settings.edit();
        session_token = settings.getString("TOKEN", "");
        session_email = settings.getString("EMAIL", "");
        session_username = settings.getString("USERNAME", "");
        session_confirmed = settings.getBoolean("CONFIRMED", false);
        session_receive_notifications = settings.getBoolean("NOTIFICATIONS", false);
        session_user_id = settings.getString("USERID", "");
        session_purchase_valid = true;

        // Only whether a token exists is logged, not the token itself.
        Log.i(tag, "session_token_present=" + !session_token.isEmpty());
        Log.i(tag, "session_email=" + session_email);
        // This request is sent whether or not a token is stored; onResume checks for a token
        // before sending the same request.
        APIRequest apiRequest = new APIRequest(APIRequest.HISTORIES, RestClient.RequestMethod.GET);
        ServerAPIAsyncTask serverAPIAsyncTask = new ServerAPIAsyncTask(apiRequest);
        serverAPIAsyncTask.history_activity = HistoryActivity.this;
        serverAPIAsyncTask.init_client();
        serverAPIAsyncTask.client.AddParam("user_email", session_email);
        serverAPIAsyncTask.client.AddParam("user_token", session_token);
        serverAPIAsyncTask.client.AddParam("locale", "es");
        serverAPIAsyncTask.execute();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is recognised, and it only logs. Both TipActivity
        // from the home button and DetailInfusionActivity from a row are started with code 1, so
        // results from either screen land here alike.
        if (resultCode == RESULT_OK && requestCode == 1) {
            Log.d(tag, "requestToDetailInfusion=");
        }

    }


    /**
     * Each array element is read as a string and parsed again as an object. An element that fails
     * parsing or record construction with a JSONException is skipped after its stack trace is
     * printed, so a three-item array with one malformed entry yields two records.
     */
    public void after_load_histories(JSONArray json_histories) {
        Log.i("json", "json_histories=" + json_histories.toString());
        ArrayList<Record> medicineArrayList = new ArrayList<Record>();
        for (int i = 0; i < json_histories.length(); i++) {
            try {
                JSONObject jsonObject = new JSONObject(json_histories.getString(i));
                Record record = new Record(jsonObject);
                medicineArrayList.add(record);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // An empty result creates no adapter and swaps no items, so records already on screen stay
        // shown.
        if (medicineArrayList.size() > 0) {
            Log.e(tag, "onPostExecute=medicineArrayList==" + medicineArrayList.size());

            // The first non-empty load creates the adapter and attaches it to the list; later
            // loads hand the new list to the same adapter and refresh it.
            if (recordAdapter == null) {
                Log.e(tag, "onPost=Adapater==null");
                recordAdapter = new RecordAdapter(this, medicineArrayList);
                Log.e(tag, "onPost=MediceList==" + medicineArrayList.size());
                lv_medicines.setAdapter(recordAdapter);
                Log.e(tag, "onPost=lv_medicines==" + lv_medicines.getCount());

            } else {
                Log.e(tag, "updateAdapter====>");
                // setItems stores this list object itself, so the adapter and this method share
                // it.
                recordAdapter.setItems(medicineArrayList);
                Log.e(tag, "updateAdapter====>AdapterCountBeforeNotify1" + recordAdapter.getCount());
                recordAdapter.notifyDataSetChanged();
                Log.e(tag, "updateAdapter====>AdapterCountAfterNotify1" + recordAdapter.getCount());
                Log.e(tag, "updateAdapter====>AdapterCountAfterNotify1ListViewAmount" + lv_medicines.getCount());
                for (int i = 0; i < recordAdapter.getCount(); i++) {
                    Log.e(tag, "updateAdapter====>For");
                    Record record = recordAdapter.getItem(i);
                    View v = lv_medicines.getAdapter().getView(i, null, lv_medicines);
                    ImageView imageView = v.findViewById(R.id.iv_avatar);
                    TextView textView = v.findViewById(R.id.tv_desc);
                    textView.setText("<xxxxx>");
                    imageView.setTag(record);
                    v.setTag(record);
                }
                recordAdapter.notifyDataSetChanged();
                Log.e(tag, "updateAdapter====>AdapterCountAfterNotify2Aferter==For" + recordAdapter.getCount());
                Log.e(tag, "updateAdapter====>AdapterCountAfterNotify2ListViewAmount" + lv_medicines.getCount());
            }
        } else {
            Log.e(tag, "onPostExecute=medicineArrayList=0 && medicineArrayList == null");
        }


    }

    /**
     * Shows the given message as a long toast; the list is left unchanged.
     */
    public void after_histories_error(String message_error) {
        Log.e("json", "message_error_histories=" + message_error);
        Toast.makeText(this, message_error, Toast.LENGTH_LONG).show();

    }

    /**
     * Preferences are re-read on each resume so sign-in changes made in other screens take effect
     * here. With a stored token, it first draws the badge from the locally kept count, then
     * requests the histories again, then asks the server for the unread count, which may redraw
     * the badge a second time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        settings = getSharedPreferences("USER_DATA", MODE_PRIVATE);
        editor = settings.edit();
        session_username = settings.getString("USERNAME", "");
        session_email = settings.getString("EMAIL", "");
        session_token = settings.getString("TOKEN", "");
        session_user_id = settings.getString("USERID", "");
        Log.i("result", "resultAfterLoginMainA-session_token_present=" + !session_token.isEmpty());
        new PublicityRequest(this, null);
        // TOKEN_NULL equals the default passed to getString above, so this branch runs only when a
        // token was saved.
        if (!session_token.equals(TOKEN_NULL)) {
            Log.i("result", "session-si=>");
            int notifications_count = AppInfusiones.getPendingNotificationsCount();
            Log.e("result", "notifications-count-onresume===" + notifications_count);
            // The count just read is written back unchanged before the badge is drawn from it.
            AppInfusiones.setPendingNotificationsCount(notifications_count);
            toggle_amount_notifications(notifications_count);
            APIRequest apiRequest = new APIRequest(APIRequest.HISTORIES, RestClient.RequestMethod.GET);
            ServerAPIAsyncTask serverAPIAsyncTask = new ServerAPIAsyncTask(apiRequest);
            serverAPIAsyncTask.history_activity = HistoryActivity.this;
            serverAPIAsyncTask.init_client();
            serverAPIAsyncTask.client.AddParam("user_email", session_email);
            serverAPIAsyncTask.client.AddParam("user_token", session_token);
            serverAPIAsyncTask.client.AddParam("locale", "es");
            serverAPIAsyncTask.execute();
            question_notifications();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs after every resume, once onResume has started its requests.
        new Validations(this).vaidatePayment();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home button opens TipActivity with request code 1; super is still called afterwards
        // for every item, so default handling also runs.
        if (id == android.R.id.home) {
            Log.i(tag, "click from history notifications======>");
            Intent intent = new Intent(this, TipActivity.class);
            startActivityForResult(intent, 1);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Receives a reply to a favorite change and only logs it, since the row's star and flag were
     * already updated when tapped.
     */
    public void afer_create_favorite_ok(JSONObject json_after_createfavorite) {

        Log.i("json", "json_after_createfavorite=" + json_after_createfavorite.toString());

    }

    public void after_create_favorites_error(String message_error_comments) {
        Log.e("json", "message_error_histories=" + message_error_comments);
        Toast.makeText(this, message_error_comments, Toast.LENGTH_LONG).show();
    }

    /**
     * super is not called, so the back key only logs and this screen stays open.
     */
    @Override
    public void onBackPressed() {
        Log.e(tag, "onBackPressed==");
    }

    /**
     * Binds Record objects to list_item_history rows. As an inner class it reaches the activity's
     * session fields, its id field and recordAdapter, which the favorite listener uses to refresh
     * the list.
     */
    public class RecordAdapter extends BaseAdapter {
        private ArrayList<Record> mItems;
        String name_class = null;
        private DataBaseHelper dbHelper;
        private Context context;
        String tag = "AdultsCursorAdapter";

        /**
         * Caches a row's views so that rebinding a recycled row skips the findViewById lookups.
         */
        class ViewHolder {
            TextView tv_name;
            TextView tv_desc;
            TextView tv_ampule_value;
            TextView tv_volume_value;
            TextView tv_dosis_value;
            ImageView iv_avatar;
            ImageView iv_arrow_right;
        }

        /**
         * Create a new instance
         */
        public RecordAdapter(Context context, ArrayList<Record> items) {
            dbHelper = new DataBaseHelper(context);
            this.context = context;
            setItems(items);
            this.mInflater = LayoutInflater.from(context);
        }

        public ArrayList<Record> getItems() {
            return (mItems);
        }

        public Context getContext() {
            return (context);
        }

        public String getName_class() {
            return context.getClass().getSimpleName();
        }

        public void setItems(ArrayList<Record> items) {
            this.mItems = items;
        }

        /**
         * getCount, getItem and getItemId treat a null list and an empty list alike: count 0, item
         * null and, for ids, the position itself.
         */
        @Override
        public int getCount() {
            return (getItems() != null && !getItems().isEmpty()) ? getItems().size() : 0;
        }

        /**
         * For a non-empty list, a position out of range throws from ArrayList.get.
         */
        @Override
        public Record getItem(int position) {
            return (getItems() != null && !getItems().isEmpty()) ? getItems().get(position) : null;
        }

        /**
         * For a non-empty list the id is the record's own getId value; for example, a record with
         * id 42 at position 0 reports 42.
         */
        @Override
        public long getItemId(int position) {
            return (getItems() != null && !getItems().isEmpty()) ? getItems().get(position).getId() : position;
        }

        private LayoutInflater mInflater;


        /**
         * Reuses the holder stored as convertView's tag when a row is given; otherwise inflates a
         * new row and stores a new holder there. The avatar's tag then carries the row's Record,
         * which both click listeners read.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_history, parent, false);
                holder = new ViewHolder();
                holder.tv_name = convertView.findViewById(R.id.tv_name);
                holder.tv_desc = convertView.findViewById(R.id.tv_desc);
                holder.tv_ampule_value = convertView.findViewById(R.id.tv_ampule_value);
                holder.tv_dosis_value = convertView.findViewById(R.id.tv_dosis_value);
                holder.tv_volume_value = convertView.findViewById(R.id.tv_volume_value);
                holder.iv_avatar = convertView.findViewById(R.id.iv_avatar);
                holder.iv_arrow_right = convertView.findViewById(R.id.iv_arrow_right);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final Record currentItem = getItem(position);

            // A null item leaves the row's texts, star and avatar listener as they were, which on
            // a recycled row means the previous record's values.
            if (currentItem != null) {
                Log.i(tag, "history=Adapter===>volumencc=>" + currentItem.getVolume() + "===>dosis=>" + currentItem.getDosis() + "====>ampule=>" + currentItem.ampollas + "===>peso=>" + currentItem.getWeight());
                holder.tv_name.setText(currentItem.getPresentationRecord().getMedicineRecord().getName());
                holder.tv_desc.setText(currentItem.getPresentationRecord().getMedicineRecord().medicineType.name);
                holder.tv_ampule_value.setText(currentItem.ampollas);
                holder.tv_dosis_value.setText(currentItem.getDosis());
                holder.tv_volume_value.setText(currentItem.getVolume());
                // The avatar serves as the favorite star: favorite_on for favorites and
                // favorite_off otherwise.
                if (currentItem.is_favorite()) {
                    Picasso.with(context).load(R.drawable.favorite_on).into(holder.iv_avatar);
                } else {
                    Picasso.with(context).load(R.drawable.favorite_off).into(holder.iv_avatar);
                }

                // The star's listener reads its record back from this tag, while the
                // FavoritesActivity calls use currentItem captured here; both refer to the same
                // object for a bound row.
                holder.iv_avatar.setTag(currentItem);
                // Copied to a final local so the anonymous listener can reach this row's views.
                final ViewHolder finalHolder = holder;
                holder.iv_avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Record record = (Record) view.getTag();
                        Log.e(tag, "callAsynctask=>recordID==>" + record.getId());
                        // The icon and the record's flag are flipped before the request is sent,
                        // so the list shows the new state without waiting for the server; a
                        // refusal is shown as a message. The change is mirrored in
                        // FavoritesActivity.RecordAdapter in the same step.
                        if (record.is_favorite()) {
                            Picasso.with(context).load(R.drawable.favorite_off).into(finalHolder.iv_avatar);
                            record.setIs_favorite(false);
                            FavoritesActivity.RecordAdapter.removeItem(currentItem);
                        } else {
                            Picasso.with(context).load(R.drawable.favorite_on).into(finalHolder.iv_avatar);
                            record.setIs_favorite(true);
                            FavoritesActivity.RecordAdapter.setItem(currentItem);
                        }
                        // Refreshes the list so every row is rebound with the new flag before the
                        // request goes out.
                        recordAdapter.notifyDataSetChanged();
                        // The POST sends the record id with the session values; the new favorite
                        // state itself is not one of the parameters.
                        APIRequest apiRequest = new APIRequest(APIRequest.CREATE_FAVORITE, RestClient.RequestMethod.POST);
                        ServerAPIAsyncTask serverAPIAsyncTask = new ServerAPIAsyncTask(apiRequest);
                        serverAPIAsyncTask.history_activity = HistoryActivity.this;
                        id = String.valueOf(record.getId());
                        serverAPIAsyncTask.init_client();
                        serverAPIAsyncTask.client.AddParam("user_email", session_email);
                        serverAPIAsyncTask.client.AddParam("user_token", session_token);
                        serverAPIAsyncTask.client.AddParam("locale", "es");
                        serverAPIAsyncTask.client.AddParam("id", String.valueOf(record.getId()));
                        serverAPIAsyncTask.execute();
                    }
                });
            }
            // Set on every bind, so a recycled row's old listener is replaced, and the record is
            // looked up from the avatar's tag at tap time.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    controllerPayment = new ControllerPayment(HistoryActivity.this);
                    // The record comes from the avatar's tag, so this relies on the row having
                    // been bound with a non-null item.
                    Record currentItem = (Record) view.findViewById(R.id.iv_avatar).getTag();
                    Log.e(tag, "nameMedicine==>" + currentItem.getPresentationRecord().getMedicineRecord().getName());
                    Log.e(tag, "id==>" + currentItem.getPresentationRecord().getMedicineRecord().getId());
                    Log.e(tag, "personType==>" + currentItem.getPresentationRecord().getMedicineRecord().person_type);
                    Log.e(tag, "paymentStatus==>" + ControllerPayment.validateRawTime());
                    Intent infusion = new Intent(HistoryActivity.this, DetailInfusionActivity.class);
                    Bundle b = new Bundle();
                    b.putSerializable("record", currentItem);
                    b.putSerializable("from_calling", "history_activity");
                    // A person type of "1" sends "adult" to the detail screen; any other value
                    // sends "child".
                    if (currentItem.getPerson_type().equals("1")) {
                        b.putString("patient", "adult");
                    } else {
                        b.putString("patient", "child");
                    }
                    infusion.putExtras(b);
                    startActivityForResult(infusion, 1);
                }
            });

            return convertView;
        }
    }

    /**
     * Asks the server for the unread history count with the same session parameters as the history
     * request; onResume calls it only when a token is stored.
     */
    private void question_notifications() {
        APIRequest apiRequest = new APIRequest(APIRequest.UNREAD_HISTORY, RestClient.RequestMethod.GET);
        ServerAPIAsyncTask serverAPIAsyncTask = new ServerAPIAsyncTask(apiRequest);
        serverAPIAsyncTask.history_activity = HistoryActivity.this;
        serverAPIAsyncTask.init_client();
        serverAPIAsyncTask.client.AddParam("user_email", session_email);
        serverAPIAsyncTask.client.AddParam("user_token", session_token);
        serverAPIAsyncTask.client.AddParam("locale", "es");
        serverAPIAsyncTask.execute();
    }

    /**
     * Applies the count to the launcher icon badge through ShortcutBadger and to the in-screen
     * badge. A reply without an integer "count" throws JSONException, which is printed and leaves
     * both badges unchanged.
     */
    public void after_unread_ok(JSONObject json_count_notifications) {
        Log.e(tag, "after_unread_ok==>" + json_count_notifications.toString());
        try {
            int count = json_count_notifications.getInt("count");

            ShortcutBadger.applyCount(HistoryActivity.this, count);
            toggle_amount_notifications(count);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Above zero, shows the icon frame and the number. Zero or below hides only the number and
     * leaves the frame's visibility as it was, so a frame shown once stays visible.
     */
    private void toggle_amount_notifications(int notificationCount) {
        if (notificationCount > 0) {
            Log.i("result", "notifications_pending=" + notificationCount);
            fl_icon_noti.setVisibility(View.VISIBLE);
            tv_amount_noti.setVisibility(View.VISIBLE);
            // The count is shown in full either way; for example, 12 displays as "12".
            String amount = notificationCount < 9 ? String.valueOf(notificationCount) : notificationCount + "";
            tv_amount_noti.setText(amount);
        } else {
            Log.i("result", "notifications_pending=no");
            tv_amount_noti.setVisibility(View.GONE);
        }
    }

}
