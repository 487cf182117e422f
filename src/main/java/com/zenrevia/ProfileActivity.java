/*
 * Shows and edits the signed-in user's profile. onCreate reads the session values from the
 * USER_DATA preferences, then initUI wires the form and fills it from user when one is present.
 * Save runs validateInputs and then saveProfile, which sends the form as multipart parts through
 * ServerAPIAsyncTask. A photo picked in CameraActivity comes back through onActivityResult and is
 * uploaded at once by savePhoto, while the specialty list comes back from SpecialtiesActivity and
 * is redrawn. result_update_profile shows the server's message and writes the COMPLETED and
 * CONFIRMED flags back into the same preferences.
 */
package com.zenrevia;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrevia.objects.Specialty;
import com.zenrevia.objects.SpecialtyRequest;
import com.zenrevia.objects.User;
import com.zenrevia.objects.UserRequest;
import com.zenrevia.util.CameraActivity;
import com.zenrevia.util.Validator;
import com.rengwuxian.materialedittext.MaterialEditText;

import de.hdodenhof.circleimageview.CircleImageView;

import it.sephiroth.android.library.picasso.Picasso;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Profile of user logged
 * 26_save photo
 * 25_update data
 */
public class ProfileActivity extends AppCompatActivity {

    /**
     * The activity itself, kept so that anonymous listeners, Picasso and toasts can reach it
     * without qualifying this.
     */
    private Context context;
    /**
     * Editor over settings, shared by the save button and result_update_profile; every change here
     * is written with commit(), which stores it synchronously.
     */
    public SharedPreferences.Editor editor;
    //variable para guardar los datos en sharedpreferences
    SharedPreferences settings;
    /**
     * Default returned when a string key is missing from USER_DATA, so the session strings are
     * never null.
     */
    private static final String TOKEN_NULL  = "";
    String session_token;
    boolean session_confirmed, session_completed,  session_showinformation, session_purchase_valid, session_receive_notifications;
    String session_username, session_email, session_user_id;
    public boolean session_showloader;

    /**
     * When non-null as initUI runs, its fields are copied into the form; otherwise the form starts
     * empty.
     */
    public User user;
    Button btn_save, btn_add_specialty;
    MaterialEditText ed_name, ed_professional_id, ed_birthdate, ed_phone;
    EditText ed_other_speciality;
    RadioGroup rg_gender;
    TextView tv_country, tv_validations;
    LinearLayout ll_content_specialties;
    CircleImageView iv_profile;
    ImageView iv_selectphoto;

    /**
     * TAKE_PICTURE and SELECT_PICTURE are compared against the getPhotoFrom extra that
     * CameraActivity returns, not against the request code.
     */
    private int TAKE_PICTURE = 1;
    private int SELECT_PICTURE = 2;

    private int CAMERA_DOCUMENT = 3;
    private int SELECT_DOCUMENT = 4;

    /**
     * ADD_SPECIALTIES and GET_PICTURE are the request codes passed to startActivityForResult and
     * matched again in onActivityResult.
     */
    private int ADD_SPECIALTIES = 5;
    private int GET_PICTURE = 6;
    /**
     * Extra key used both to send the photo source to CameraActivity and to read it back from the
     * result.
     */
    private String getPhotoFrom = "getPhotoFrom";

    /**
     * Stays null when the intent carries no extras or no such key; onBackPressed then returns to
     * tab 0.
     */
    String from_calling;    //variable para saber si se llama desde Settings
    /**
     * When non-null, its last element is sent as the country name and it alone satisfies the
     * country check in validateInputs.
     */
    String[] location;
    private String pathProfile;
    private String pathDocument;

    List<String> list_age;

    DatePickerDialog datePickerDialog;
    private int  mYear, mMonth, mDay, mHour, mMinute;

    /**
     * File returned by CameraActivity; once it is set, onActivityResult starts savePhoto, which
     * attaches it as user[image].
     */
    File profileToUpload;
    File documentToUpload;
    //datos de facebook
    String fb_email="", fb_id="";
    String tag = "ProfileActivity";

    public ArrayList<Specialty> specialties = new ArrayList<>();    //con todas las especialidades reales de la app
    public ArrayList<Specialty> my_specialties = new ArrayList<>(); //mis especialidades, las que seleccione_

    //APIs Location

    String country_code=null;
    /**
     * Filled from user in initUI; validateInputs accepts it in place of location, and saveProfile
     * sends it when location is null.
     */
    String country_name=null;

        @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_profile);

        // The object is not stored; any effect comes from its constructor, which receives this
        // activity.
        UserRequest userRequest = new UserRequest(this,  null);    //para traer la información del usuario

        //Bundle de otras actividades
        Bundle bundle_intent = this.getIntent().getExtras();
        if (bundle_intent != null) {
            from_calling = bundle_intent.getString("from_calling");
           
        }
        
        //preferences para obtener la información del usuario logeado
        settings = getSharedPreferences("USER_DATA", Context.MODE_PRIVATE);  //usuaario que está logeado
        editor = settings.edit();
        session_username = settings.getString("USERNAME", TOKEN_NULL);
        session_email = settings.getString("EMAIL", TOKEN_NULL);
        session_token = settings.getString("TOKEN", TOKEN_NULL);
        // These two flags are the ones result_update_profile later overwrites from the server
        // reply.
        session_confirmed = settings.getBoolean("CONFIRMED", false);
        session_completed = settings.getBoolean("COMPLETED", false);
        session_user_id = settings.getString("USERID", TOKEN_NULL);

        // Runs after the preferences are read, so the save handlers it installs find session_email
        // and session_token already set.
        initUI();   //inicializar componentes graficos
    }

    public void initUI(){

        btn_save = findViewById(R.id.btn_save);
        iv_selectphoto = findViewById(R.id.iv_selectphoto);
        btn_add_specialty = findViewById(R.id.btn_add_specialty);
        ed_other_speciality = findViewById(R.id.ed_other_speciality);
        ed_name = findViewById(R.id.ed_name);
        ed_professional_id = findViewById(R.id.ed_professional_id);
        ed_birthdate = findViewById(R.id.ed_birthdate);
        ed_phone = findViewById(R.id.ed_phone);
        rg_gender = findViewById(R.id.rg_gender);
        tv_country = findViewById(R.id.tv_country);
        tv_validations = findViewById(R.id.tv_validations);

        // para escribir especialidad
        ed_other_speciality.setVisibility(View.GONE);
        iv_profile = findViewById(R.id.iv_profile);
        ll_content_specialties = findViewById(R.id.ll_content_specialties);   //para mostrar vistas

        //Age
        list_age = new ArrayList<>();
        // Holds the strings "18" through "100", 83 entries in all.
        for (int i = 18; i <= 100 ; i++){
            list_age.add(String.valueOf(i));
        }

        //FECHA
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        // The date picker opens on today's date; the values are captured once, when initUI runs.
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int month, int day) {
                        Log.i(tag, "datepicker-day"+day+"-month-"+month+"-year-"+year);
                        // DatePicker months start at 0, so 5 March 2000 arrives as month 2 and is
                        // shown as "5-3-2000", with no zero padding.
                        ed_birthdate.setText(day + "-" + (month + 1) + "-" + year);  //month 0-x
                    }
                }, mYear, mMonth, mDay);

        ed_birthdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.show();
            }
        });

        iv_selectphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CameraActivity.class);
                // GET_PICTURE goes both as the source extra and as the request code;
                // onActivityResult loads the photo on the request code.
                intent.putExtra(getPhotoFrom, GET_PICTURE);
                startActivityForResult(intent, GET_PICTURE);
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validateInputs()){
                    // The flag is cleared and committed only after validation passes, and before
                    // the update request is built.
                    editor.putBoolean("REQUEST_REGISTER", false);
                    editor.commit();
                    saveProfile();
                }
            }
        });

        btn_add_specialty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                for (Specialty specialty: specialties
                     ) {

                    for (Specialty specialty_user: user.getSpecialities()
                         ) {
                    }
                }

                // The full catalogue is passed along; the chosen list comes back under
                // ADD_SPECIALTIES in onActivityResult.
                Intent intent = new Intent(context, SpecialtiesActivity.class);
                intent.putExtra("specialties", specialties);
                startActivityForResult(intent, ADD_SPECIALTIES);
            }
        });

        // The form is prefilled only when user already holds a value at this point.
        if (user != null){

            if (user.getImage() != null){
                Picasso.with(context).load(user.getImage()).into(iv_profile);
            }
            if (user.getProfessional_id() != null){
                ed_professional_id.setText(user.getProfessional_id());
            }

            if (user.getName() != null){
                ed_name.setText(user.getName());
            }

            if (user.getPhone() != null){
                ed_phone.setText(user.getPhone());
            }
            if (user.getBirthdate() != null){
                ed_birthdate.setText(user.getBirthdate());
            }
            // country_code is kept only when a name exists as well, so a code without a name is
            // never sent.
            if (user.getCountry_name() != null && user.getCountry_code() != null){
                //para ver si se digito el país y tiene codigo
                country_code = user.getCountry_code();
            }
            if (user.getCountry_name() != null){
                country_name = user.getCountry_name();
                tv_country.setText(country_name);
            }

            if (user.getGender() != null){

                //setear sexo
                Log.i(tag, "user--sex==="+user.getGender()+"");
                // Assumes the first child of the group is the woman option and the second the man
                // option; a gender other than "m" or "f" leaves both unchecked, which
                // validateInputs then reports.
                RadioButton radioButton_woman = (RadioButton) rg_gender.getChildAt(0); //mujer
                RadioButton radioButton_man = (RadioButton) rg_gender.getChildAt(1);   //hombre

                if (user.getGender().equals("m")){
                    radioButton_man.setChecked(true);
                }
                if (user.getGender().equals("f")){
                    radioButton_woman.setChecked(true);
                }
            }else{
                Log.i(tag, "sex--null");
            }

            /**
             * add specialties_selecteds in My Profile
             */

            if (user.getSpecialities() != null && user.getSpecialities().size() > 0) {
                // The joined string is only logged here; the request that uses it is built in
                // saveProfile.
                String specialties_selecteds = arrayToStringIds();
                if (specialties_selecteds != null){
                    Log.e(tag, "specialties_selecteds:::" + specialties_selecteds);
                }
                // Replaces the working list with the user's list, so the later save and redraw
                // both use the server's specialties.
                my_specialties = (ArrayList) user.getSpecialities();
                showMySpecialties();
            }
    }
    }

    /**
     * Runs every check without stopping at the first failure, so all errors appear at once;
     * returns true only when each check passes.
     */
    private boolean validateInputs() {

        // The messages view is cleared on every check, so old messages from an earlier attempt do
        // not stay on screen. tv_country holds the country itself and is left as it is.
        tv_validations.setText("");
        boolean flag = true;
        String message = getResources().getString(R.string.cant_be_blank);
        //nombre
        if (!Validator.validateEditText(ed_name)){
            flag = false;
            ed_name.setError(message);
        }
        //registro profesional
        if (!Validator.validateEditText(ed_professional_id)){
            flag = false;
            ed_professional_id.setError(message);
        }

        // The country passes when either a location array or a stored country_name exists.
        if (location == null && country_name == null) {
            flag = false;
            String country = getResources().getString(R.string.country);
            // setText here while the gender check below appends, so when both fail the country
            // message is followed by the gender message.
            tv_validations.setText(country +" "+ message);
        }

        if (!Validator.validateEditText(ed_phone)){
            flag = false;
            ed_phone.setError(message);
        }

        if (!Validator.validateEditText(ed_birthdate)){
            flag = false;
            ed_birthdate.setError(message);
        }

        if (!Validator.validateRadioGroup(rg_gender)){

            flag = false;
            String gender = getResources().getString(R.string.gender);
            tv_validations.append(gender +" "+ message+" \n");
        }

        return flag;
    }

    /**
     * Save user
     */
    private void saveProfile() {


        // Builds the update request; init_client is called before any part is added to entity, and
        // execute comes last, once every part is in place.
        APIRequest apiRequest =  new APIRequest(APIRequest.UPDATE_PROFILE, RestClient.RequestMethod.PUT);
        ServerAPIAsyncTask asyncTask = new ServerAPIAsyncTask(apiRequest);
        asyncTask.profileActivity = this;
        asyncTask.init_client();


        try {

            asyncTask.entity.addPart("_method", new StringBody("PUT") );

            // Only the name part is given UTF-8 explicitly; the other text parts use StringBody's
            // default charset.
            Charset chars = Charset.forName("UTF-8");

            asyncTask.entity.addPart("user[name]", new StringBody( ed_name.getText().toString(), chars ) );
            asyncTask.entity.addPart("user[birthdate]", new StringBody( ed_birthdate.getText().toString() ) );
            asyncTask.entity.addPart("user[professional_id]", new StringBody( ed_professional_id.getText().toString() ) );
            asyncTask.entity.addPart("user[phone]", new StringBody( ed_phone.getText().toString() ) );

            // When location is set, its last element is sent as the country name, and the code is
            // added only together with it.
            if (location != null) {

                if(location[location.length-1]!=null){
                    String country_name = location[location.length-1];
                    asyncTask.entity.addPart("user[country_name]", new StringBody( country_name ) );
                    if(country_code != null) {
                        asyncTask.entity.addPart("user[country_code]", new StringBody(country_code));
                    }
                }
            }else{
                if(country_code != null) {
                    asyncTask.entity.addPart("user[country_code]", new StringBody(country_code));
                }
                // validateInputs has already required location or country_name, so in this branch
                // country_name is non-null.
                asyncTask.entity.addPart("user[country_name]", new StringBody( country_name ) );
            }


            // -1 means no button is checked; the value sent is the checked button's tag, not its
            // label.
            if(rg_gender.getCheckedRadioButtonId()!=-1){
                Log.e(tag, "radioGroup"+((RadioButton)findViewById(rg_gender.getCheckedRadioButtonId())).getTag().toString());
                asyncTask.entity.addPart("user[gender]", new StringBody( ((RadioButton)findViewById(rg_gender.getCheckedRadioButtonId())).getTag().toString() ) );
            }

            // specialties_ids is sent only for a non-empty list; for example ids 3 and 7 go out as
            // "3,7".
            if (my_specialties != null && my_specialties.size() > 0 ) {
                String specialties_selecteds = arrayToStringIds();
                if (specialties_selecteds != null){
                    Log.e(tag, "specialties_selecteds:::"+specialties_selecteds);
                    asyncTask.entity.addPart("specialties_ids", new StringBody( specialties_selecteds ) );
                }
            }

            asyncTask.entity.addPart("device", new StringBody(  "android"  ) );
            asyncTask.entity.addPart("user_email", new StringBody(  session_email  ) );
            // Session credentials read in onCreate go out with each request, as they also do in
            // savePhoto.
            asyncTask.entity.addPart("user_token", new StringBody(  session_token  ) );

            asyncTask.execute();

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Save photo user
     */
    private void savePhoto() {


        // Separate POST that carries only the image and the session fields; onActivityResult calls
        // it only after profileToUpload is set.
        APIRequest apiRequest =  new APIRequest(APIRequest.UPDATE_PHOTO, RestClient.RequestMethod.POST);

        ServerAPIAsyncTask asyncTask = new ServerAPIAsyncTask(apiRequest);
        asyncTask.profileActivity = this;
        asyncTask.init_client();

        try {

            asyncTask.entity.addPart("_method", new StringBody("POST") );


            // Without a file the request still goes out, just without the user[image] part.
            if(profileToUpload != null){
                FileBody file_body = new FileBody( profileToUpload );
                asyncTask.entity.addPart( "user[image]", file_body );
            }

            Charset chars = Charset.forName("UTF-8");
            asyncTask.entity.addPart("device", new StringBody(  "android"  ) );
            asyncTask.entity.addPart("user_email", new StringBody(  session_email  ) );
            asyncTask.entity.addPart("user_token", new StringBody(  session_token  ) );

            asyncTask.execute();

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }


    /**
     * convert list to string with "," between ids_specialties
     */
    private  String arrayToStringIds(){
        // The first id is written bare and each later one gets a leading comma: ids 4, 9, 12 build
        // "4", then "4,9", then "4,9,12".
        String specialties_selecteds="";
        for (Specialty specialty: my_specialties
                ) {
            if (specialties_selecteds.trim().length() == 0){
                specialties_selecteds+=specialty.getId();
            }
            else if (specialties_selecteds.trim().length() > 0){
                specialties_selecteds+=","+specialty.getId();
            }
        }
        // An empty list gives back the initial empty string; null is never returned, so the
        // callers' null checks always pass.
        return specialties_selecteds;
    }


    @Override
    public void onBackPressed() {
        //obtener la pestaña en la que estuvo por ultimo y renderizar esa
        if (from_calling == null) {
            Intent intent = new Intent(this, MenuActivity.class);
            intent.putExtra("tab_index", 0);    //pestaña inicial user
            startActivity(intent);
            finish();	//detroye esta activity
        }else {
            // super is not called, so a from_calling value other than these two does nothing and
            // the screen stays open.
            if (from_calling.equals("activity_settings")) {
                Intent intent = new Intent(this, MenuActivity.class);
                intent.putExtra("tab_index", 4);    //pestaña inicial settings
                startActivity(intent);
                finish();	//detroye esta activity
            }
            if (from_calling.equals("activity_menu")) {
                Intent intent = new Intent(this, MenuActivity.class);
                intent.putExtra("tab_index", 0);    //pestaña inicial user
                startActivity(intent);
                finish();	//detroye esta activity
            }
        }
    }

    /**
     * Handles a server reply for this activity: it shows a toast and copies the session flags into
     * USER_DATA.
     */
    public void result_update_profile(JSONObject response_object){

        Log.i(tag, "result_update_profile: "+ response_object.toString());

        if (response_object != null){
            if (response_object.has("message")){
                try {
                    // A non-blank server message is shown as it is; a blank one is replaced by the
                    // local updated_data text.
                    if (response_object.getString("message").trim().length() > 0){
                        Toast.makeText(context, response_object.getString("message"), Toast.LENGTH_LONG).show();
                    }else{
                        String message = context.getResources().getString(R.string.updated_data);
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            try {
                if (response_object.has("completed")){
                    // Each flag is committed on its own; a key missing from the reply leaves the
                    // stored value as it was.
                    editor.putBoolean("COMPLETED", response_object.getBoolean("completed"));
                    editor.commit();
                }
                if (response_object.has("confirmed")){
                    editor.putBoolean("CONFIRMED", response_object.getBoolean("confirmed"));
                    editor.commit();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * send activity my current Specialties if I have
     */
    public void callSpecialties(){
        // Hands the current selection to SpecialtyRequest; the object is not kept.
        SpecialtyRequest specialtyRequest = new SpecialtyRequest(this, null, my_specialties);    //specialties_activity
    }

    /**
     * set in linearlayout all specialties selected
     */
    private void showMySpecialties() {
        // Existing rows are removed first so that a redraw does not duplicate them.
        if (ll_content_specialties != null)
            ll_content_specialties.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);

        for (int i = 0; i < my_specialties.size(); i++){
            LinearLayout ll_item_my_specialty = null;
            // Inflated without a parent, so the layout params must be set by hand below.
            ll_item_my_specialty = (LinearLayout) inflater.inflate(R.layout.item_my_specialty, null, false);
            TextView tv_name = ll_item_my_specialty.findViewById(R.id.tv_name);
            tv_name.setText(my_specialties.get(i).getName());
            LinearLayout.LayoutParams layoutparams =  new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // LayoutParams margins are in pixels, so the 10-pixel gap varies in size with screen
            // density.
            layoutparams.topMargin = 10;
            ll_item_my_specialty.setLayoutParams(layoutparams);
            ll_content_specialties.addView(ll_item_my_specialty);
        }
    }

    /**
     * Get response from Camera
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled pick or selection changes nothing.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                //para ver si se llamo desde el ingens del telefono o no
                if (data.getExtras().getInt(getPhotoFrom) == TAKE_PICTURE) {
                    Picasso.with(context).load(data.getExtras().getString("response")).into(iv_profile);
                    pathProfile = data.getExtras().getString("response");
                    profileToUpload = (File) data.getExtras().get("object");
                }
                if (data.getExtras().getInt(getPhotoFrom) == SELECT_PICTURE) {

                    Picasso.with(context).load(data.getExtras().getString("response")).into(iv_profile);

                    pathProfile = data.getExtras().getString("response");
                    profileToUpload = (File) data.getExtras().get("object");
                }
                // The photo button starts CameraActivity with this request code, so this branch
                // runs whichever source the extra reports; for one result, all three branches may
                // assign the same values.
                if (requestCode == GET_PICTURE) {

                    Picasso.with(context).load(data.getExtras().getString("response")).into(iv_profile);
                    pathProfile = data.getExtras().getString("response");
                    profileToUpload = (File) data.getExtras().get("object");
                }

                // The upload starts as soon as a photo comes back, without waiting for the Save
                // button.
                if (profileToUpload != null) {
                    savePhoto();
                } else {
                    Log.i(tag, "result_update_photo:null");
                }
            }

            // Both lists are replaced only when the result carries a "specialties" extra.
            if (requestCode == ADD_SPECIALTIES){
                if (data.getExtras() != null && data.getExtras().get("specialties")!=null){
                    my_specialties = (ArrayList) data.getExtras().get("my_specialties");
                    specialties = (ArrayList) data.getExtras().get("specialties");
                    // A null selection leaves the rows drawn earlier on screen and only shows the
                    // add_your_specialities toast.
                    if (my_specialties == null){
                        Toast.makeText(context, context.getResources().getString(R.string.add_your_specialities), Toast.LENGTH_LONG).show();
                    }else{
                        showMySpecialties();
                    }
                }
            }
        }
    }


 }
