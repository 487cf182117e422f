/*
 * Shows the user's favorite records in a list and lets them open or remove each one. onCreate
 * reads the session email and token from the "USER_DATA" preferences and sends a FAVORITES
 * request, handing this activity to the task. after_load_favorites turns the JSON array into
 * Record objects for RecordAdapter. Static fields (the adapter, its item list, the context and the
 * session email and token) are shared with the nested adapter, which both sends delete requests
 * and launches the detail screen. onResume and after_unread_ok refresh the notification count on
 * the toolbar badge and the launcher icon.
 */
package com.zenrevia.optionsmenu;

import android.app.Activity;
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

public class FavoritesActivity extends AppCompatActivity {

    /**
     * Static so the adapter's star click handler can call notifyDataSetChanged on the current
     * adapter. onPostResume replaces it on every resume.
     */
    public static RecordAdapter recordAdapter;
    /**
     * Set to this activity in onCreate. onPostResume builds each new adapter with it, and the
     * adapter casts it back to FavoritesActivity.
     */
    public static Context context;
    public String tag = FavoritesActivity.class.getSimpleName();
    /**
     * Points at the same list object as the adapter's mItems whenever setItems, setItem or
     * removeItem runs, so removing a row through the adapter also removes it here.
     */
    public static ArrayList<Record> _medicineArrayList = new ArrayList<Record>();
    public SharedPreferences.Editor editor;
    static ListView lv_medicines;
    SharedPreferences settings;
    ListView present;
    Dialog dialog;
    FrameLayout fl_icon_noti;
    TextView tv_amount_noti;
    private DataBaseHelper dbHelper;
    String session_username;
    /**
     * Static because the static nested adapter reads the email and token when it builds a delete
     * request.
     */
    static String session_email;
    static String session_token;
    String session_user_id;
    boolean session_confirmed;
    boolean session_receive_notifications;
    private static int REQUEST_PURCHASE = 1001;
    private final String TOKEN_NULL = "";
    String fb_email = "";
    String fb_id = "";
    static    ControllerPayment controllerPayment;
    /**
     * Holds the id of the most recently tapped-to-delete record as a string.
     */
    public static String  id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.favorites));
        tv_title.setTextSize(20);
        tv_title.setTypeface(null, Typeface.BOLD);
        tv_title.setTextColor(getResources().getColor(R.color.colorWhite));
        lv_medicines = findViewById(R.id.lv_medicines);
        fl_icon_noti = findViewById(R.id.fl_icon_noti);
        fl_icon_noti.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(FavoritesActivity.this, TipActivity.class);
                                                startActivity(intent);
                                            }
                                        }
        );
        tv_amount_noti = findViewById(R.id.tv_amount_noti);
        // Must run before any adapter is built, since onPostResume passes this static context to
        // RecordAdapter.
        context = this;
        dbHelper = new DataBaseHelper(this);
        settings = getSharedPreferences("USER_DATA", Context.MODE_PRIVATE);
        editor = settings.edit();
        // Missing keys read as an empty string or false, so a signed-out user sends an empty email
        // and token.
        session_token = settings.getString("TOKEN", "");
        session_email = settings.getString("EMAIL", "");
        session_username = settings.getString("USERNAME", "");
        session_confirmed = settings.getBoolean("CONFIRMED", false);
        session_receive_notifications = settings.getBoolean("NOTIFICATIONS", false);
        session_user_id = settings.getString("USERID", "");
        // Only logs whether a token exists. The value itself is masked as "***".
        Log.i(tag, "session_token=" + (session_token.equals("") ? "" : "***"));
        Log.i(tag, "session_email=" + session_email);
        APIRequest request = new APIRequest(APIRequest.FAVORITES, RestClient.RequestMethod.GET);
        ServerAPIAsyncTask serverAPIAsyncTask = new ServerAPIAsyncTask(request);
        serverAPIAsyncTask.favorites_activity = this;
        serverAPIAsyncTask.init_client();
        serverAPIAsyncTask.client.AddParam("user_email", session_email);
        serverAPIAsyncTask.client.AddParam("user_token", session_token);
        serverAPIAsyncTask.client.AddParam("locale", "es");
        serverAPIAsyncTask.execute();
    }

    /**
     * Receives the favorites as a JSON array. Each element is read as a string and parsed again,
     * so one malformed element is skipped with a stack trace and the rest still load. An empty
     * result leaves the current adapter and its items untouched. onPostResume always creates an
     * adapter first, so when this runs afterwards the else branch swaps in the new list.
     */
    public void after_load_favorites(JSONArray json_array_histories) {
        Log.i("json", "json_histories=" + json_array_histories.toString());
        ArrayList<Record> medicineArrayList = new ArrayList<>();
        for (int i = 0; i < json_array_histories.length(); i++) {
            try {
                final JSONObject object = new JSONObject(json_array_histories.getString(i));
                Record medicineItem = new Record(object);
                medicineArrayList.add(medicineItem);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (medicineArrayList.size() > 0) {
            Log.e(tag, "onPostExecute=medicineArrayList==" + medicineArrayList.size());
            if (recordAdapter == null) {
                Log.e(tag, "onPost=Adapater==null");
                recordAdapter = new RecordAdapter(this, medicineArrayList);
                Log.e(tag, "onPost=MediceList==" + medicineArrayList.size());
                lv_medicines.setAdapter(recordAdapter);
                Log.e(tag, "onPost=lv_medicines==" + lv_medicines.getCount());
            } else {
                recordAdapter.setItems(medicineArrayList);
                recordAdapter.notifyDataSetChanged();
            }
        } else {
            Log.e(tag, "onPostExecute=medicineArrayList=0 && medicineArrayList == null");
        }
    }

    public void after_favorites_error(String message) {
        Log.e("json", "message_error_histories=" + message);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        // Request code 1 is used by both the TipActivity launch from the home button and the
        // DetailInfusionActivity launch from a row, so this branch cannot tell them apart and only
        // logs.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            Log.d(tag, "requestToDetailInfusion=");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        settings = getSharedPreferences("USER_DATA", Context.MODE_PRIVATE);
        editor = settings.edit();
        session_username = settings.getString("USERNAME", "");
        session_email = settings.getString("EMAIL", "");
        session_token = settings.getString("TOKEN", "");
        session_user_id = settings.getString("USERID", "");
        Log.i(tag, "session_token--onresume=" + (session_token.equals("") ? "" : "***"));
        PublicityRequest publicityRequest = new PublicityRequest(this, null);
        // With a stored token, the app-wide pending count is written back unchanged and shown at
        // once, before the server's unread count arrives.
        if (!session_token.equals("")) {
            Log.i("result", "session-si=>");
            int notifications_pending = AppInfusiones.getPendingNotificationsCount();
            Log.e("result", "notifications-count-onresume===" + notifications_pending);
            AppInfusiones.setPendingNotificationsCount(notifications_pending);
            toggle_amount_notifications(notifications_pending);
        } else {
            Log.i("result", "session-no=>");
        }
        // Runs whether or not a token is stored, so a signed-out user still sends an unread
        // request with empty credentials.
        question_notifications();
    }

    /**
     * Only logs the response. The row was already removed from the list when the star was tapped.
     */
    public void afer_delete_favorite_ok(JSONObject json_response) {
        Log.i("json", "json_after_deletefavorite=" + json_response.toString());
    }

    /**
     * Shows the server's message as a toast. The row removed on tap is not put back.
     */
    public void after_delete_favorites_error(String message) {
        Log.e("json", "message_error_histories=" + message);
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        Validations validations = new Validations(this);
        // Runs a payment check through Validations before the list is rebuilt.
        validations.vaidatePayment();
        Log.i("json", "count_onPostResume_medicineArrayList=" + _medicineArrayList.size());
        recordAdapter = new RecordAdapter(context, _medicineArrayList);
        lv_medicines.setAdapter(recordAdapter);
        recordAdapter.notifyDataSetChanged();

    }


    /**
     * The home button opens TipActivity with request code 1. The result of the superclass is still
     * returned for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Log.i(tag, "click from favorites notifications======>");
                Intent intent_noti = new Intent(this, TipActivity.class);
                startActivityForResult(intent_noti, 1);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        Log.e(tag, "onBackPressed==");
    }

    /**
     * Asks the server for the unread count with the same email, token and locale params as the
     * favorites request. The reply is read in after_unread_ok.
     */
    private void question_notifications() {
        Log.e(tag, "question_notifications====");
        APIRequest request = new APIRequest(APIRequest.UNREAD_FAVORITES, RestClient.RequestMethod.GET);
        ServerAPIAsyncTask serverAPIAsyncTask = new ServerAPIAsyncTask(request);
        serverAPIAsyncTask.favorites_activity = this;
        serverAPIAsyncTask.init_client();
        serverAPIAsyncTask.client.AddParam("user_email", session_email);
        serverAPIAsyncTask.client.AddParam("user_token", session_token);
        serverAPIAsyncTask.client.AddParam("locale", "es");
        serverAPIAsyncTask.execute();
    }

    /**
     * Reads the integer "count" from the reply, sets it on the launcher icon with ShortcutBadger
     * and on the in-screen badge. If "count" is missing or not a number, the JSONException is
     * caught and neither badge changes.
     */
    public void after_unread_ok(JSONObject json_reponse) {
        Log.e(tag, "after_unread_ok==>" + json_reponse.toString());
        try {
            int countNotification = json_reponse.getInt("count");
            ShortcutBadger.applyCount(this, countNotification);
            toggle_amount_notifications(countNotification);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A count above zero shows the icon frame and the number. For example, 3 shows "3". Zero or a
     * negative count hides only the number and leaves the frame's visibility as it was, so the
     * icon stays tappable.
     */
    private void toggle_amount_notifications(int badgeCount) {
        if (badgeCount > 0) {
            Log.i("resultFavorites", "notifications_pending=" + badgeCount);
            fl_icon_noti.setVisibility(View.VISIBLE);
            tv_amount_noti.setVisibility(View.VISIBLE);
            tv_amount_noti.setText(String.valueOf(badgeCount));

        } else {
            Log.i("result", "notifications_pending=no");
            tv_amount_noti.setVisibility(View.GONE);
        }

    }

    /**
     * Binds Record objects to list_item_history rows. Its context and item list are static, so
     * every new instance replaces the ones used by earlier instances and by the static setItem and
     * removeItem.
     */
    public static class RecordAdapter extends BaseAdapter {

        String name_class = null;
        String tag = "AdultsCursorAdapter";
        private LayoutInflater mInflater;
        /**
         * Must be a FavoritesActivity, because both click handlers cast it to that type.
         */
        private static Context context;
        private static ArrayList<Record> mItems;
        private DataBaseHelper dbHelper;

        public RecordAdapter(Context c, ArrayList<Record> items) {
            dbHelper = new DataBaseHelper(c);
            context = c;
            setItems(items);
            mInflater = LayoutInflater.from(c);
        }

        public int getCount() {
            // A null or empty list counts as zero rows.
            return getItems() != null && !getItems().isEmpty() ? getItems().size() : 0;
        }

        public Record getItem(int position) {
            return getItems() != null && !getItems().isEmpty() ? getItems().get(position) : null;
        }

        public long getItemId(int position) {
            // Returns the record's id when items exist. The position is only used as a fallback
            // for a null or empty list.
            return getItems() != null && !getItems().isEmpty() ? getItems().get(position).getId() : position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;

            // Inflates a row and caches its views in a ViewHolder only when no recycled view is
            // given. A recycled row reuses the holder stored in its tag.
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
            Record entry = getItem(position);
            if (entry != null) {
                Log.i(tag, "history=Adapter===>volumencc=>" + entry.getVolume() + "===>dosis=>" + entry.getDosis()
                        + "====>ampule=>" + entry.ampollas + "===>peso=>" + entry.getWeight());
                holder.tv_name.setText(entry.getPresentationRecord().getMedicineRecord().getName());
                holder.tv_desc.setText(entry.getPresentationRecord().getMedicineRecord().medicineType.name);
                holder.tv_ampule_value.setText(entry.ampollas);
                holder.tv_dosis_value.setText(entry.getDosis());
                holder.tv_volume_value.setText(entry.getVolume());
                // The star always shows the favorite_on image, since every row here is a favorite.
                Picasso.with(context).load(R.drawable.favorite_on).into(holder.iv_avatar);
                // The record is stored on the star, so both the star handler and the row handler
                // below get it back from the view tag rather than from the position.
                holder.iv_avatar.setTag(entry);
                // Tapping the star removes the favorite locally and on the server
                holder.iv_avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Record record = (Record) v.getTag();
                        Log.e(tag, "callAsynctask=>recordID==>" + record.getId());
                        // The row is removed from the shared list and redrawn before the server
                        // request is sent. Whatever the server returns, the local list has already
                        // lost the item; a refusal is shown as a message.
                        getItems().remove(record);
                        // The static recordAdapter is notified rather than this instance. Both
                        // normally share the same static list.
                        recordAdapter.notifyDataSetChanged();
                        APIRequest request = new APIRequest(APIRequest.DELETE_FAVORITE, RestClient.RequestMethod.POST);
                        ServerAPIAsyncTask serverAPIAsyncTask = new ServerAPIAsyncTask(request);
                        // The result is routed back to the activity that built the adapter, which
                        // is where the delete callbacks live.
                        serverAPIAsyncTask.favorites_activity = (FavoritesActivity) context;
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
            // The row click handler is set even when the entry is null. It finds the record
            // through the star's tag, not through position.
            convertView.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View view) {
                                                   // Each row click creates a new ControllerPayment and
                                                   // stores it in the activity's static field.
                                                   controllerPayment= new ControllerPayment(context);
                                                   ImageView imageView = view.findViewById(R.id.iv_avatar);
                                                   final Record recordinfusion = (Record) imageView.getTag();
                                                   Log.e(tag, "nameMedicine==>" + recordinfusion.getPresentationRecord().getMedicineRecord().getName());
                                                   Log.e(tag, "id==>" + recordinfusion.getPresentationRecord().getMedicineRecord().getId());
                                                   Log.e(tag, "personType==>" + recordinfusion.getPresentationRecord().getMedicineRecord().person_type);
                                                   Intent intent = new Intent(context, DetailInfusionActivity.class);
                                                   Bundle bundle = new Bundle();
                                                   // Record has to be Serializable for putSerializable.
                                                   // The detail screen gets the record, the caller name
                                                   // and the patient kind.
                                                   bundle.putSerializable("record", recordinfusion);
                                                   bundle.putString("from_calling", "favorites_activity");
                                                   // Person type "1" maps to "adult" and any other
                                                   // value, such as "2", maps to "child". A null person
                                                   // type would throw here.
                                                   if (recordinfusion.getPerson_type().equals("1")) {
                                                       bundle.putString("patient", "adult");

                                                   } else {
                                                       bundle.putString("patient", "child");
                                                   }
                                                   intent.putExtras(bundle);

                                                   ((FavoritesActivity) context).startActivityForResult(intent, 1);
                                               }
                                           }
            );
            return convertView;
        }

        public ArrayList<Record> getItems() {
            return mItems;
        }

        public Context getContext() {
            return context;
        }


        /**
         * No copy is made: mItems and the activity's _medicineArrayList both point at the list
         * that was passed in. Callers must call notifyDataSetChanged themselves.
         */
        public void setItems(ArrayList<Record> items) {
            this.mItems = items;
            _medicineArrayList = items;
        }



        class ViewHolder {
            TextView tv_name;
            TextView tv_desc;
            TextView tv_ampule_value;
            TextView tv_dosis_value;
            TextView tv_volume_value;
            ImageView iv_avatar;
            ImageView iv_arrow_right;
        }

        /**
         * Static append that creates the list on first use and keeps _medicineArrayList pointing
         * at it. No adapter is notified, so a visible list only changes on the next redraw.
         */
        public static void setItem(Record item) {
            if (mItems == null) {
                mItems = new ArrayList<Record>();
            }
            mItems.add(item);
            _medicineArrayList = mItems;

        }

        /**
         * Removes only the first record whose id matches the given record's id, then stops. A null
         * list is ignored. Like setItem, it does not notify any adapter.
         */
        public static void removeItem(Record item) {
            if (mItems != null) {

                for (int i = 0; i < mItems.size(); i++) {
                    if (mItems.get(i).id == item.getId()) {
                        mItems.remove(i);
                        break;
                    }
                }
                Log.i("json", "count_mItems=" + mItems.size());
                _medicineArrayList = mItems;
                Log.i("json", "count__medicineArrayList=" + _medicineArrayList.size());
            }
        }
    }
}
