/*
 * Shows the adult medicine list. On create it reads medicines from the local SQLite helper on a
 * background task and binds them to a filterable ListView. On each resume it rereads the session
 * from the "USER_DATA" preferences and starts two server requests, one for the medicine catalogue
 * and one for the unread-notification count. Each request's ServerAPIAsyncTask gets this activity
 * through adults_activity, and the public after_load_medicines, after_unread_ok and
 * after_peyment_check_status methods take JSON results. after_load_medicines rebuilds the stored
 * catalogue and reloads the list. Tapping a medicine opens DetailInfusionActivity, first through a
 * presentation picker when the medicine has more than one presentation.
 */
package com.zenrevia.optionsmenu;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDiskIOException;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenrevia.APIRequest;
import com.zenrevia.AppInfusiones;
import com.zenrevia.DetailInfusionActivity;
import com.zenrevia.HowItWorksActivity;
import com.zenrevia.MainActivity2;
import com.zenrevia.R;
import com.zenrevia.RestClient;
import com.zenrevia.ServerAPIAsyncTask;
import com.zenrevia.TipActivity;
import com.zenrevia.adapters.AdultsCursorAdapter;
import com.zenrevia.objects.Medicine;
import com.zenrevia.objects.MedicineType;
import com.zenrevia.objects.Presentation;
import com.zenrevia.objects.PublicityRequest;
import com.zenrevia.sqlite.DataBaseHelper;
import com.zenrevia.util.notifications.MyFirebaseMessagingService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdultsActivity extends AppCompatActivity {
    String tag = "AdultsActivity";
    private DataBaseHelper dbHelper;
    // estas params son para el firebase
    private String device_token;
    Context context;
    String session_email;
    String session_username;
    boolean session_confirmed;
    boolean session_completed;
    boolean session_showinformation;
    boolean session_receive_notifications;
    /**
     * Read from "SHOWLOADER" in onCreate and reset to false there together with the stored key.
     */
    public boolean session_showloader;


    /**
     * Created from settings in onCreate and again on every onResume; after_peyment_check_status
     * writes the purchase keys through it.
     */
    public SharedPreferences.Editor editor;
    SharedPreferences settings;
    String session_token;
    String session_user_id;

    /**
     * Set in MedicinesLoadTask.onPostExecute only when the database returns a non-empty list, and
     * rebuilt on an OK purchase result; the item click listener reads medicines from it by
     * position.
     */
    private AdultsCursorAdapter aMedicinesAdapter;
    ListView  lv_medicines;
    /**
     * List inside the presentation picker; replaced each time escogerPresentacion builds a new
     * dialog.
     */
    ListView present;
    View layout_header;

    private SearchView srv_medicine;
    Dialog dialog;

    /**
     * Full-screen, untitled dialog built in onCreate whose ViewPager pages through the mResources
     * step images.
     */
    Dialog dialog_howit_works;
    //array que contiene los medicamentos cargados de la db sqlite
    ArrayList<Medicine> medicinesArrayList = null;
    private static final String TOKEN_NULL = "";
    private static final String DB_FULL_PATH = "/data/data/com.zenrevia/databases/InfusionesDB.db";
    /**
     * Set to true in onCreate and again when a REQUEST_PURCHASE result comes back OK.
     */
    boolean session_purchase_valid;
    /**
     * Compared in onActivityResult; the detail and tip screens use request code 1 instead.
     */
    private static  int REQUEST_PURCHASE = 1001;

    /**
     * Header frame that opens TipActivity on click; toggle_amount_notifications makes it visible
     * for a positive count.
     */
    FrameLayout fl_icon_noti;
    TextView tv_amount_noti;
    FloatingActionButton fab_foroum;
    String fb_email = "";
    String fb_id = "";

    //cal the api for get notifications
    @Override
    protected void onResume() {
        // Runs after onCreate and on every return to the activity, so the session is reread and
        // both server requests are sent each time the screen comes back.
        super.onResume();

            Log.i(tag, "on--resume======>");
            settings = getSharedPreferences("USER_DATA", Context.MODE_PRIVATE);
            editor = settings.edit();
            //seteramos el token del firebase
        device_token = MyFirebaseMessagingService.getToken_2(this);
            // commit writes synchronously, so REQUEST_REGISTER is stored as true before the
            // requests start.
            editor.putBoolean("REQUEST_REGISTER", true);
            editor.commit();
            session_completed = settings.getBoolean("COMPLETED", false);
            session_confirmed = settings.getBoolean("CONFIRMED", false);
            session_username = settings.getString("USERNAME", "");
            session_email = settings.getString("EMAIL", "");
            session_token = settings.getString("TOKEN", "");
            session_user_id = settings.getString("USERID", "");
            // The PublicityRequest is built for this activity with a null second argument and is
            // not kept in any field.
            new PublicityRequest(this, null);

        // Clearing the query shows the list unfiltered on return; when the text actually changes,
        // onQueryTextChange sees an empty string and clears the ListView filter.
        if(srv_medicine != null) {
            srv_medicine.clearFocus();
            srv_medicine.setQuery("",false);
        }

        //si trae el token sessionada
            Log.i(tag, "state_onResumen===");
            // Only whether the token is empty is logged, not its value.
            Log.i("result", "resultAfterLoginMainA-" + "session_token=" + (TextUtils.isEmpty(session_token) ? "empty" : "set"));
            // Only a signed-in session, meaning a non-empty TOKEN, shows the locally cached
            // pending count; with an empty token this is skipped, yet both requests below still
            // run with the empty token.
            if (!session_token.equals("")) {
                Log.i("result", "session-si=>");
                // The app-wide counter is written back unchanged and then shown, e.g. a count of 3
                // puts "3" in the header badge.
                int pending = AppInfusiones.getPendingNotificationsCount();
                Log.e("result", "notifications-count-onresume===" + pending);
                AppInfusiones.setPendingNotificationsCount(pending);
                //mostramos la cantidad de notificaciones pendientes
                toggle_amount_notifications(pending);
            } else {
                Log.i("result", "session-no=>");
            }

            //verifica si la db esta actualizada si no la actualiza
            APIRequest apirequest = new APIRequest(APIRequest.MEDICINES, RestClient.RequestMethod.GET);
            ServerAPIAsyncTask task = new ServerAPIAsyncTask(apirequest);
            task.adults_activity = this;
            task.init_client();
            task.client.AddParam("user_email", session_email);
            task.client.AddParam("user_token", session_token);
            task.client.AddParam("locale", "es");
            //token para el firebase
            task.client.AddParam("device_token", device_token);
            task.client.AddParam("platform", "android");
            // The database version is always sent as the fixed string "1".
            task.client.AddParam("db_version", "1");

            // execute runs the request in the background, so question_notifications starts the
            // second request without waiting for this one.
            task.execute();
            question_notifications();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adults);
        context = this;
        // This helper may be closed and replaced by after_load_medicines when new catalogue data
        // arrives.
        dbHelper = new DataBaseHelper(context);
        settings = getSharedPreferences("USER_DATA", Context.MODE_PRIVATE);
        editor = settings.edit();
        device_token = MyFirebaseMessagingService.getToken_2(context);
        Log.i(tag, "state_onCreate===");
        layout_header = findViewById(R.id.layout_header);
        TextView tv_title = layout_header.findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.adults));
        tv_title.setTextSize(20);
        tv_title.setTypeface(null, Typeface.BOLD);
        tv_title.setTextColor(getResources().getColor(R.color.colorWhite));
        // The pager inside this dialog gets CustomPagerAdapter, one page per mResources entry;
        // field initializers have already run, so mResources is filled before the adapter counts
        // it.
        dialog_howit_works = new Dialog(this,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog_howit_works.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_howit_works.setContentView(R.layout.dialog_howit_works);
        mCustomPagerAdapter = new CustomPagerAdapter(this);
        mViewPager = dialog_howit_works.findViewById(R.id.pager);
        mViewPager.setAdapter(mCustomPagerAdapter);

        //opciones de barra de busqueda
        srv_medicine = findViewById(R.id.srv_medicine);
        // Called here and again after every list load, each call replacing the previous query
        // listener.
        setupSearchView();

        lv_medicines = findViewById(R.id.lv_medicines);
        fl_icon_noti = layout_header.findViewById(R.id.fl_icon_noti);
        tv_amount_noti = layout_header.findViewById(R.id.tv_amount_noti);

        fab_foroum = findViewById(R.id.fab_foroum);


        // The header icon opens TipActivity without waiting for a result, whereas the home menu
        // item uses startActivityForResult with code 1.
        fl_icon_noti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent = new Intent(AdultsActivity.this,TipActivity.class);
                    startActivity(intent);

            }
        });

        // The floating button opens MainActivity2.
        fab_foroum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(AdultsActivity.this,MainActivity2.class);
                startActivity(intent);
            }
        });

        Log.e("MainActivity","deviceTokenAdult="+ (TextUtils.isEmpty(device_token) ? "empty" : "set"));
        session_token = settings.getString("TOKEN", "");
        session_email = settings.getString("EMAIL", "");
        session_username = settings.getString("USERNAME", "");
        session_confirmed = settings.getBoolean("CONFIRMED", false);
        session_completed = settings.getBoolean("COMPLETED", false);
        session_showinformation = settings.getBoolean("SHOWINFORMATION", false);
        session_receive_notifications = settings.getBoolean("NOTIFICATIONS", false);
        session_user_id = settings.getString("USERID", "");
        // Set to true here without reading the stored PURCHASE_VALID key.
        session_purchase_valid = true;
        session_showloader = settings.getBoolean("SHOWLOADER", false);

        Log.i(tag, "session_token=" + (TextUtils.isEmpty(session_token) ? "empty" : "set"));
        Log.i(tag, "session_email=" + session_email);
        Log.e(tag, "session_user_id=" + session_user_id);
        Log.i(tag, "session_purchase_valid="+ session_purchase_valid);




        // One-shot flag: SHOWINFORMATION is cleared and committed before HowItWorksActivity
        // starts, so the guide opens on the first create after the flag is set and not on later
        // ones.
        if (session_showinformation) {
            session_showinformation = false;
            editor.putBoolean("SHOWINFORMATION", false);
            editor.commit();
            startActivity(new Intent(this, HowItWorksActivity.class));
        }

        // SHOWLOADER is reset in the same one-shot way; nothing else depends on it in this method.
        if (session_showloader) {
            session_showloader = false;
            editor.putBoolean("SHOWLOADER", false);
            editor.commit();
        }

        //load medicines
        new MedicinesLoadTask().execute();

    }

    /**
     * Typed text filters lv_medicines through the ListView's text filter, which acts only once
     * MedicinesLoadTask has set an adapter and enabled filtering.
     */
    private void setupSearchView()
    {
        srv_medicine.setIconifiedByDefault(false);
        srv_medicine.setSubmitButtonEnabled(true);
        srv_medicine.setQueryHint("Buscar medicamento");
        srv_medicine.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default action; filtering already
                // follows every keystroke.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Empty text, such as after clearing the box, removes the filter; any other text,
                // e.g. "par", filters the list to what the adapter's filter matches. Returning
                // true marks the change handled.
                if (TextUtils.isEmpty(newText))
                {
                   lv_medicines.clearTextFilter();
                }
                else
                {
                   lv_medicines.setFilterText(newText);
                }
                return true;
            }
        });
    }

    /**
     * espera el request a la api
     * guarda la data y las presentaciones en las tablas de medicamentos y presentaciones
     * y carga a la clase adultascursoradapter
     */


    public void after_load_medicines(JSONArray data){


        // Callback for the catalogue response. When the current database opens, it is closed,
        // deleted and a new helper created, so the saves below start from empty tables instead of
        // adding to old rows; if opening fails with a disk I/O error the old helper and its data
        // are kept.
        if(checkDataBase())
        {
            dbHelper.close();
            this.deleteDatabase(DataBaseHelper.DATABASE_NAME);
            dbHelper = new DataBaseHelper(this);
        }

        // Parsed objects are collected into three lists first and only written to the database
        // after the whole array is read.
        ArrayList<Medicine> ListMedicine = new ArrayList<>();
        ArrayList<MedicineType> ListType = new ArrayList<>();
        ArrayList<Presentation> ListPresentation = new ArrayList<>();
        JSONObject json_Medicine;
        Medicine medicine;
        // Each element is parsed from its string form; a JSONException or NullPointerException is
        // logged and skips the rest of that element, but a medicine already added to ListMedicine
        // stays there.
        for (int i = 0; i < data.length(); i++) {
            try {
                json_Medicine = new JSONObject(data.getString(i));
                Log.v("json", "json_Medicine=" + json_Medicine.toString());
                medicine = new Medicine(json_Medicine);
                ListMedicine.add(medicine);
                // Types are kept once per id, so two medicines sharing type id 4 store that type a
                // single time; a null type is skipped.
                if (medicine.medicineType != null && !findByIdTypeMedicine(medicine.medicineType.id,ListType))
                    ListType.add(medicine.medicineType);
                // Presentations are added without any duplicate check.
                for (int j=0; j<medicine.presentations.size(); j++){
                    ListPresentation.add(medicine.presentations.get(j));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }catch (NullPointerException e){
                e.printStackTrace();
            }
        }

        // Writes go in the order types, presentations, medicines.
        for (int j=0; j<ListType.size(); j++){
            dbHelper.saveTypeMedecine(ListType.get(j));
        }

        for (int j=0; j<ListPresentation.size(); j++){
            dbHelper.savePresentation(ListPresentation.get(j));
        }

        for (int j=0;j<ListMedicine.size(); j++){
            dbHelper.saveMedecine(ListMedicine.get(j));
        }


        // Reloads from SQLite so the list shows what was just saved.
        new MedicinesLoadTask().execute();

    }

    /**
     * Busca  Id en una lista de tipos de medicamento
     * @param Id
     * @param List
     * @return booleano
     */
    public static boolean findByIdTypeMedicine(Long Id, ArrayList<MedicineType> List){
        // Linear scan that stops at the first matching id; an empty list returns false, and a null
        // Id throws NullPointerException on longValue.
        boolean encontrado =false;
        int i = 0;
        int final_items = List.size();
        while (i<final_items && !encontrado){
            if (List.get(i).id == Id.longValue()){
                encontrado = true;
            }
            i++;
        }
        return encontrado;
    }

    /**
     * Busca  Id en una lista de presentaciones
     * @param Id
     * @param List
     * @return booleano
     */
    public static boolean findByIdPresentation(String Id, ArrayList<Presentation> List){
        // Same scan using equals on each element's id, so a null element id throws while a null Id
        // simply matches nothing.
        boolean encontrado =false;
        int i = 0;
        int final_items = List.size();
        while (i<final_items && !encontrado){
            if (List.get(i).id.equals(Id)){
                encontrado = true;
            }
            i++;
        }
        return encontrado;
    }

    /**
     * Obtiene los medicamentos de la bd SQLite y
     * se los envia al adaptador
     */

    private class MedicinesLoadTask extends AsyncTask<Void, Void, ArrayList<Medicine>> {
        @Override
        protected ArrayList<Medicine> doInBackground(Void... params) {
            // The query runs off the main thread; any exception is logged and null returned, which
            // onPostExecute treats like an empty result.
            try {
                return dbHelper.getAllMedicinesAdults();
            } catch (Exception e) {
                Log.e(tag, "ExceptionLoadingMedicines==>" + e.toString());
                return null;
            }
        }

        @Override
        protected void onPostExecute(final ArrayList<Medicine> medicineArrayList) {

            // With a null or empty result the previous adapter and click listener stay in place,
            // e.g. on a fresh install before the server has filled the database the list stays
            // empty.
            if (medicineArrayList != null && medicineArrayList.size() > 0) {
                // Kept so onActivityResult can rebuild the adapter without querying the database
                // again.
                medicinesArrayList = medicineArrayList;
                aMedicinesAdapter = new AdultsCursorAdapter(AdultsActivity.this, medicineArrayList);
                Log.e(tag,"onPost=MediceList=="+medicineArrayList.size());
                lv_medicines.setAdapter(aMedicinesAdapter);
                lv_medicines.setTextFilterEnabled(true);
                lv_medicines.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Log.e(tag, "nameMedicine==>"+aMedicinesAdapter.getItem(position).getName()+"==id==>"+id );
                        // More than one presentation opens the picker with the names in list
                        // order; otherwise the detail screen opens directly with the presentation
                        // at index 0.
                        if (aMedicinesAdapter.getItem(position).getPresentations().size()>1) {

                            String [] presentations = new String[aMedicinesAdapter.getItem(position).getPresentations().size()];
                            for (int i=0; i<aMedicinesAdapter.getItem(position).getPresentations().size(); i++){
                                presentations[i] = aMedicinesAdapter.getItem(position).getPresentations().get(i).getName();
                            }
                            // Names and the matching Presentation list are passed in the same
                            // order, so a tapped row index in the picker maps to the same
                            // presentation.
                            escogerPresentacion(presentations, String.valueOf(aMedicinesAdapter.getItem(position).getId()), String.valueOf(position), aMedicinesAdapter.getItem(position), aMedicinesAdapter.getItem(position).getPresentations());
                        } else {
                            Intent infusion = new Intent(AdultsActivity.this, DetailInfusionActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("medicine", aMedicinesAdapter.getItem(position));
                            bundle.putSerializable("presentation", aMedicinesAdapter.getItem(position).getPresentations().get(0));
                            // The detail screen receives the medicine, the chosen presentation,
                            // patient "adult" and caller "adults_activity", and is started with
                            // request code 1, which onActivityResult only logs.
                            bundle.putSerializable("patient", "adult");
                            bundle.putSerializable("from_calling", "adults_activity");
                            infusion.putExtras(bundle);
                            startActivityForResult(infusion, 1);
                        }
                    }
                });
            }
            // Search setup runs after every load, even when no adapter was set.
            setupSearchView();
        }

    }


    public void escogerPresentacion(final String[] presentaciones, final String id, final String position, final Medicine medicine, final ArrayList <Presentation> presentationArrayList) {

        // A new transparent, untitled dialog is built on each call and stored in dialog, replacing
        // any earlier reference.
        dialog = new Dialog(this, R.style.Theme_Transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setContentView(R.layout.presentations_layout);

        present = dialog.findViewById(R.id.lstpresentations);
        // Rows use the listview2 layout; row index i equals the index into presentationArrayList
        // because the names were built from that list in order.
        final ArrayAdapter<String> pres_ad = new ArrayAdapter<String>(this, R.layout.listview2, presentaciones);
        present.setAdapter(pres_ad);
        // Showing before the listener is set still works, since both run on the main thread before
        // any tap can be handled.
        dialog.show();


        present.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int i, long l) {
                // The picker is dismissed before the detail screen starts, with the same extras
                // and request code as the direct path.
                dialog.dismiss();
                Intent infusion = new Intent(AdultsActivity.this, DetailInfusionActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("medicine", medicine);
                bundle.putSerializable("presentation", presentationArrayList.get(i));
                bundle.putSerializable("patient", "adult");
                bundle.putSerializable("from_calling", "adults_activity");
                infusion.putExtras(bundle);
                startActivityForResult(infusion, 1);
            }
        });
    }

    /**
     * consulta al servidor las notificaciones
     **/

    private void question_notifications() {
        // Unread-count request with the same email, token and locale as the catalogue request but
        // without device token or platform; after_unread_ok reads a "count" field from a JSON
        // object.
        APIRequest apirequest = new APIRequest(APIRequest.UNREAD, RestClient.RequestMethod.GET);
        ServerAPIAsyncTask task = new ServerAPIAsyncTask(apirequest);
        task.adults_activity = this;
        task.init_client();
        task.client.AddParam("user_email", session_email);
        task.client.AddParam("user_token", session_token);
        task.client.AddParam("locale", "es");
        task.execute();
    }


    @Override
    protected void onPostResume() {
        super.onPostResume();
        Log.i(tag, "on--postResume====");
        // Refreshes the confirmed and completed flags after every resume.
        session_confirmed = settings.getBoolean("CONFIRMED", false);
        session_completed = settings.getBoolean("COMPLETED", false);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(tag,"requestCode==>>"+requestCode+"===resultCode==>"+resultCode);
        // Only RESULT_OK results are handled; other result codes do nothing beyond the log.
        if (resultCode == RESULT_OK) {

            if(requestCode == 1)
            {
                Log.i(tag, "requestToDetailInfusion=");
            }

            // A purchase result rebuilds the adapter from medicinesArrayList, the list kept by the
            // last successful load; the text-filter flag and item listener set earlier stay on the
            // ListView across setAdapter.
            if(requestCode == REQUEST_PURCHASE){
                Log.d(tag,"requestToPurchase=");
                session_purchase_valid = true;
                aMedicinesAdapter = null;
                aMedicinesAdapter = new AdultsCursorAdapter(this, medicinesArrayList);
                Log.e(tag, "onPost=MediceList==" + medicinesArrayList.size());
                lv_medicines.setAdapter(aMedicinesAdapter);
                Log.e(tag, "onPost=lv_medicines==" + lv_medicines.getCount());
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The home button opens TipActivity with request code 1, and the item is still passed to
        // super, whose result is returned.
        if (itemId == android.R.id.home)
        {
            Log.i(tag,"click from adults notifications======>");
            Intent intent = new Intent(this,TipActivity.class);
            startActivityForResult(intent,1);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks if the dabase was loaded properly
     * @return booleano
     */

    private boolean checkDataBase(){
        // True when getReadableDatabase returns a database; SQLiteDiskIOException is logged and
        // gives false, while other exceptions propagate to the caller.
        boolean checkdb = false;
        try{
            if(dbHelper.getReadableDatabase() != null){
                checkdb = true;
            }
        }catch(SQLiteDiskIOException e) {
            Log.e(tag, e.getMessage());
        }
        return checkdb;
    }

    /**
     * Supplies one page per mResources entry, each inflated from pager_item with that image; the
     * ViewPager adds and removes pages through instantiateItem and destroyItem.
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
            // Page count follows mResources, eleven entries.
            return mResources.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated view as the page key, so a page matches only
            // itself; the cast needs pager_item's root to be a LinearLayout or it throws
            // ClassCastException.
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);

            ImageView imageView = itemView.findViewById(R.id.imageView);
            imageView.setImageResource(mResources[position]);
            // The page view must be added to the container here, and destroyItem removes that same
            // view.
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }
    }

    /**
     * Index equals page position, e.g. position 0 shows step1 and position 10 shows step11.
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

    /**
     * Assigned in onCreate when the how-it-works dialog is built.
     */
    CustomPagerAdapter mCustomPagerAdapter = null;
    ViewPager mViewPager = null;

    @Override
    public void onBackPressed() {
        Log.e(tag,"onBackPressed==");
        // Finishes this activity directly without calling super.
        finish();

    }

    public void after_peyment_check_status(JSONObject data){
        Log.i(tag,"after_register_referalcode==>"+data.toString());
        String current_date;
        try {
            // The server message is shown as a toast; a missing "message" throws JSONException,
            // which is caught below and also skips the date check.
            Toast.makeText(this, data.getString("message"), Toast.LENGTH_LONG).show();
            // The purchase date check runs only when the response includes raw_time.
            if (data.has("raw_time")) {

                //verificar fecha
                String current = data.getString("raw_time");
                try {
                    Date now = new Date();
                    // Today and raw_time both go through "yyyy-MM-dd" in the default time zone, so
                    // time of day drops out, and a raw_time with trailing time text still parses
                    // by its date part.
                    SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
                    current_date = df2.format(now);
                    Log.i(tag, "current_date==>" + current_date);

                    SimpleDateFormat dfDate2  = new SimpleDateFormat("yyyy-MM-dd");
                    Date d_endate = dfDate2.parse(current);
                    Date d_current = dfDate2.parse(current_date);

                    // Active when today is on or before the end date, e.g. a raw_time equal to
                    // today counts as active; then PURCHASE_RAWTIME and PURCHASE_VALID are
                    // committed, otherwise nothing is written and any stored value stays.
                    if (d_current.before(d_endate) || d_current.equals(d_endate)){

                        Log.i(tag, "service_active==>" + "current_date===>" + current_date + "===endate===>" + current);
                        editor.putString("PURCHASE_RAWTIME", data.getString("raw_time"));
                        editor.putBoolean("PURCHASE_VALID", true);
                        editor.commit();

                    }else{
                        Log.i(tag, "service_inactive==>" + "current_date===>" + current_date + "===endate===>" + current);
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }


            }

        }catch (JSONException e){
            e.printStackTrace();
        }
    }


    /**
     * Update the number of
     * new notifications to be read
     * @param data
     */
    public void after_unread_ok(JSONObject data) {
        Log.e(tag, "after_unread_ok==>" + data.toString());
        try {
            // A missing or non-integer "count" throws JSONException, which is logged and leaves
            // both the launcher badge and the header unchanged.
            int notifications_pending = data.getInt("count");
            //setea la cantidad de notificaciones en el appicon
            ShortcutBadger.applyCount(this, notifications_pending);
            toggle_amount_notifications(notifications_pending);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void toggle_amount_notifications(int notifications_pending){

        // A positive count shows the icon frame and the number; zero or a negative count hides
        // only the number text, leaving the frame's visibility as it was.
        if (notifications_pending > 0){
            Log.i("result", "notifications_pending=" + notifications_pending);
            fl_icon_noti.setVisibility(View.VISIBLE);
            tv_amount_noti.setVisibility(View.VISIBLE);
            tv_amount_noti.setText(String.valueOf(notifications_pending));// aqui se modifica el contador
        }else {
            Log.i("result", "notifications_pending=no");
            tv_amount_noti.setVisibility(View.GONE);
        }

    }

}
