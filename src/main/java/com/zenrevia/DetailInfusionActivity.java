/*
 * Runs an infusion-rate calculator for one medicine presentation and one patient type, adult or
 * child. onCreate gets the medicine and presentation in one of two ways: taken directly from
 * intent extras, or rebuilt from a saved Record when the screen is opened from history or
 * favorites. It then fills the volume spinner, copies that patient type's limits into dosisLimit
 * and, for a record, puts the saved inputs back into the fields. It also starts a diagnostics
 * request, whose result is cached in SQLite and then shown in a searchable spinner.
 * calcularInfusion reads these shared fields, validates the inputs, computes a pump rate in cc/h,
 * posts and stores a history entry, and opens ResultActivity; popup fills a prebuilt info dialog
 * with the medicine texts.
 */
package com.zenrevia;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.zenrevia.objects.Diagnostic;
import com.zenrevia.objects.Favorite;
import com.zenrevia.objects.History;
import com.zenrevia.objects.Medicine;
import com.zenrevia.objects.MedicineType;
import com.zenrevia.objects.Presentation;
import com.zenrevia.objects.Record;
import com.zenrevia.objects.User;
import com.zenrevia.sqlite.DataBaseHelper;
import com.zenrevia.util.Validator;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import it.sephiroth.android.library.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailInfusionActivity extends AppCompatActivity {
	TextView present,bolo2,recomend,diluent,incompat,adultDose,childDose,dosis,tipo,title,presentation,bolo,titleDetail,tv_type_patient,lblPresent;
	EditText _dosis,_ampollas,_peso,_timelapse,_height;
	TextView _resultado;
	LinearLayout pesolyo,ll_timelapse,ll_height;
	Spinner volumen;
	ScrollView sv_table;
	ImageButton close;
	Button btn_calculate,btn_more_info;
	Dialog dialog;
	History history;
	DataBaseHelper myDB;
	/**
	 * patient is compared only with "adult" and "child". dose is that patient type's dose text,
	 * Presen is the presentation name and idMed is the medicine id as text.
	 */
	String dose,idMed,Presen,patient;
	String from_calling;
	/**
	 * Set in onCreate for the current patient type, and read only by position in calcularInfusion.
	 * The positions are: 0 minimum dose, 1 maximum dose, 2 the weight-required flag as "true" or
	 * "false", 3 the dose unit, 4 the rate parameter (where "min" means per minute) and 5 the
	 * presentation unit.
	 */
	String[] dosisLimit;
	/**
	 * Names shown in ss_diagnostic. Both after_diagnostics_ok and
	 * DiagnosticsLoadTask.onPostExecute replace this list with a new one.
	 */
	List<String> list_diagnostics;

	ArrayAdapter<String> volumen_cc;
	/**
	 * Volume in cc of the selected spinner entry. It stays 0 until the spinner reports a
	 * selection, and it feeds both rate formulas and the saved history.
	 */
	int volumenCC = 0;
	Context context;
	ImageView iv_patient;
  	//session
	SharedPreferences settings;
	SearchableSpinner ss_diagnostic;
	public SharedPreferences.Editor editor;
	String session_token,session_email,session_username, session_user_id;
	boolean session_confirmed,session_receive_notifications;
	/**
	 * Helper used for history, favorites and diagnostics; after_diagnostics_ok may swap it for a
	 * new instance.
	 */
	private DataBaseHelper dbHelper;

  	Medicine medicine;
  	Presentation presentation_selected;
  	User user;

	private static final String TOKEN_NULL = "";

  	String tag = "DetailInfusionActivity";
	String fb_email = "", fb_id = "";
	/**
	 * Non-null only when the screen is opened from history or favorites. It drives the spinner
	 * preselection in fillAdapterVolumen and the restoring of the input fields at the end of
	 * onCreate.
	 */
	Record record = null;
	ActionBar actionBar = null;
	ArrayList<Diagnostic> diagnosticArrayList = new ArrayList<>();
	/**
	 * Spinner entries as text, in the same order as the adapter positions, so onItemSelected can
	 * parse the chosen volume by its position.
	 */
	ArrayList<String> array_cc = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        	context = this;
        	myDB = new DataBaseHelper(this);
        	patient = null;
        	setContentView(R.layout.activity_detail_infusion);

        	actionBar = getSupportActionBar();

        	getSupportActionBar().setHomeButtonEnabled(true);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);

			// Centered custom title view; its text becomes the medicine name once the medicine is
			// known.
			titleDetail = new TextView(this);
			titleDetail.setText(" ");
			titleDetail.setTextSize(20);
			titleDetail.setTypeface(null, Typeface.BOLD);
			titleDetail.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			titleDetail.setGravity(Gravity.CENTER);
			titleDetail.setTextColor(getResources().getColor(R.color.colorWhite));

			// Passing DISPLAY_SHOW_CUSTOM alone clears every other display flag, including the up
			// arrow. That is why setDisplayHomeAsUpEnabled is called again after the custom view
			// is set.
			getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			ActionBar.LayoutParams params = new ActionBar.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
			getSupportActionBar().setCustomView(titleDetail, params);

			getSupportActionBar().setDisplayHomeAsUpEnabled(true);

			dbHelper = new DataBaseHelper(this);
			// Session values come from the USER_DATA preferences; a missing key gives an empty
			// string or false.
			settings = getSharedPreferences("USER_DATA", MODE_PRIVATE);
			editor = settings.edit();

			//variable de sesion
			session_token = settings.getString("TOKEN", TOKEN_NULL);
			session_email = settings.getString("EMAIL", "");
			session_username = settings.getString("USERNAME", "");
			session_confirmed = settings.getBoolean("CONFIRMED", false);
			session_receive_notifications = settings.getBoolean("NOTIFICATIONS", false);
			session_user_id = settings.getString("USERID", "");

			Log.i(tag, "session_email=" + session_email);

			// Diagnostics are requested as soon as the screen opens, authenticated with the stored
			// email and token. The task is given this activity as detail_infusion_activity before
			// it runs.
			APIRequest request = new APIRequest(APIRequest.DIAGNOSTICS, RestClient.RequestMethod.GET);
			ServerAPIAsyncTask task = new ServerAPIAsyncTask(request);
			task.detail_infusion_activity = this;
			//pass params to client (GET || POST)
			task.init_client();
			task.client.AddParam("user_email", session_email);
			task.client.AddParam("user_token", session_token);
			task.client.AddParam("locale", "es");
			task.execute();


        	tv_type_patient = findViewById(R.id.tv_type_patient);
            present = findViewById(R.id.txtPre);
            bolo2 = findViewById(R.id.txtBol);
            dosis= findViewById(R.id.txtDos);
            tipo= findViewById(R.id.txtTip);
            
            volumen = findViewById(R.id.spVol);
            
            _peso = findViewById(R.id._peso);
            _dosis = findViewById(R.id._dosis);
            _timelapse = findViewById(R.id._timelapse);
            _height = findViewById(R.id._height);
            _ampollas = findViewById(R.id._ampollas);
            
            _resultado = findViewById(R.id.textView8);
            
            btn_more_info = findViewById(R.id.btn_more_info);
            btn_calculate = findViewById(R.id.btn_calculate);
            
            pesolyo = findViewById(R.id.lyoPeso);
			ll_timelapse = findViewById(R.id.ll_timelapse);
			ll_height = findViewById(R.id.ll_height);
			sv_table = findViewById(R.id.sv_table);
			iv_patient = findViewById(R.id.iv_patient);
			ss_diagnostic = findViewById(R.id.ss_diagnostic);

		ss_diagnostic.setTitle(getResources().getString(R.string.diagnostic));
		ss_diagnostic.setPositiveButton(getResources().getString(R.string.close));

		//dosis focus listener
		_dosis.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					Log.i(tag, "keyboard-->open_");
					// Posting the scroll delays it until the focus change has been handled, so the
					// table returns to the top when the dose field gains focus.
					sv_table.post(new Runnable() {
					@Override
					public void run() {
						sv_table.scrollTo(0, 0);
					}});
				}else{
					Log.i(tag, "keyboard-->close_");
				}
			}
		});


        
        btn_more_info.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Log.i(tag, "action_show=");

				popup();
			}
        	
        });
        
        btn_calculate.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				calcularInfusion();

			}
        	
        });
        
        // All four faces are loaded from assets once. The bold, demi and book faces style the
        // inputs here; the light and book faces are reused below for the info dialog.
        Typeface font = Typeface.createFromAsset(getAssets(), "Neutra2Text-Bold.ttf"); 
        Typeface fontNoBold = Typeface.createFromAsset(getAssets(), "Neutra2Text-Demi.ttf");
        Typeface fontLight = Typeface.createFromAsset(getAssets(), "Neutra2Text-Light.ttf");
        Typeface fontBook = Typeface.createFromAsset(getAssets(), "Neutra2Text-Book.ttf");
        _peso.setTypeface(font);
        _dosis.setTypeface(fontNoBold);
        _timelapse.setTypeface(fontNoBold);
        _height.setTypeface(fontNoBold);
        _ampollas.setTypeface(fontNoBold);
        btn_calculate.setTypeface(fontBook);
        
        Bundle extras = getIntent().getExtras();
		if (getIntent().getExtras() != null) {

			patient = extras.getString("patient");
			from_calling = extras.getString("from_calling");

			// History and favorites pass a Record instead of Medicine and Presentation objects.
			// Both are rebuilt from it by serializing with Gson and parsing the text into a
			// JSONObject.
			if(from_calling.equals("history_activity") || from_calling.equals("favorites_activity")){//[-->si es delHistorial o de favoritos inicializo presen,medicine,patient,volumencc,etc]
				record = (Record) extras.getSerializable("record");

				Gson gson = new Gson();
				String rec = gson.toJson(record);

				try {
					new JSONObject(rec);

					//presentation_selected
					String gson1 = new Gson().toJson(record.getPresentationRecord());
					Log.e("gson_presentation_record", "gson_presentation_recod====>" + gson1);
					JSONObject jo_presentacionhistory = new JSONObject(gson1);
					// medicine_id is copied from the nested medicine record into the presentation
					// JSON before Presentation is built from that JSON.
					jo_presentacionhistory.put("medicine_id", record.getPresentationRecord().getMedicineRecord().getId());

					presentation_selected = new Presentation(jo_presentacionhistory);
					Presen = presentation_selected.name;
					// Called only after record and patient are set, so fillAdapterVolumen can
					// preselect the saved volume.
					fillAdapterVolumen();

					//medicine
					String gson2 = new Gson().toJson(record.getPresentationRecord().getMedicineRecord());
					JSONObject jo_medicine = new JSONObject(gson2);
					// Gson writes the type under medicineType. It is moved to the key type before
					// the JSON is handed to Medicine.
					jo_medicine.put("type", jo_medicine.getJSONObject("medicineType"));
					jo_medicine.remove("medicineType");
					medicine = new Medicine(jo_medicine);
					//set type
					if(medicine.getMedicineType() == null){
						// If Medicine did not take a type from the JSON, one is built from the
						// same type object, and its id is copied onto the medicine as well.
						MedicineType mt = new MedicineType(jo_medicine.getJSONObject("type"));
						medicine.setMedicineType(mt);
						medicine.setMedicine_type_id(mt.getId());
					}
					medicine.setPresentation(presentation_selected);

					idMed = String.valueOf(medicine.getId());

					// The dose text shown on screen is the presentation's adult or child dose,
					// matching the patient type.
					if(patient.equals("adult")){
						dose = presentation_selected.adult_dosis;
					}else if(patient.equals("child")){
						dose = presentation_selected.child_dosis;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}else{

				// Direct entry passes ready Medicine and Presentation objects as Serializable
				// extras, so no JSON rebuilding is needed; record stays null.
				medicine =(Medicine)extras.getSerializable("medicine");
				presentation_selected =(Presentation)extras.getSerializable("presentation");

				patient = extras.getString("patient");

				fillAdapterVolumen();


				Log.e("tag", "unities_presentation==>" + presentation_selected.unity_presentation);

				idMed = String.valueOf(medicine.getId());
				Presen = presentation_selected.name;

				if(patient.equals("adult")){
					dose = presentation_selected.adult_dosis;
				}else if(patient.equals("child")){
					dose = presentation_selected.child_dosis;
				}

			}

			// Time and height rows appear only for medicines with is_sc equal to 1. Those are also
			// the only medicines for which calcularInfusion reads and validates them.
			if(medicine.is_sc == 1){
				ll_timelapse.setVisibility(View.VISIBLE);
				ll_height.setVisibility(View.VISIBLE);
			}else{
				ll_timelapse.setVisibility(View.GONE);
				ll_height.setVisibility(View.GONE);
			}
		}
        
    	volumen.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView arg0, View arg1, int pos,
					long id) {
				try{
					// The arrow image sits inside the spinner's first child view, which is the
					// custom_spinner layout shown for the current selection.
					ImageView imgArrowDown = volumen.getChildAt(0).findViewById(R.id.imgArrowDown);
					imgArrowDown.setVisibility(ImageView.VISIBLE);

					// Entries are parsed as integers by position in array_cc. For example, with
					// entries 100,250,500, choosing position 1 sets volumenCC to 250.
					volumenCC =  Integer.parseInt(array_cc.get(pos));

				}catch(NullPointerException e){
					// If the spinner has no child view yet or the arrow image is missing, the
					// screen closes instead of staying without a volume.
					e.printStackTrace();
					finish();
				}
			
			}

			@Override
			public void onNothingSelected(AdapterView arg0) {
			}
    		
    	});

		if(patient.equals("adult")){

			Picasso.with(this).load(R.mipmap.ic_adults_blue).into(iv_patient);

			tv_type_patient.setText(R.string.adults);

			// The weight flag is stored as text ("true" or "false"), so calcularInfusion compares
			// it as a string. The child branch below fills the same six positions from the child
			// fields.
			dosisLimit = new String[]{presentation_selected.min_adult_dosis,
					presentation_selected.max_adult_dosis,
					String.valueOf(presentation_selected.weight),
					presentation_selected.dosis_parameter_one,
					presentation_selected.dosis_parameter_two,
					presentation_selected.unity_presentation};

			bolo2.setText(presentation_selected.bolo);

		}else if(patient.equals("child")){

			Picasso.with(this).load(R.mipmap.ic_adults_blue).into(iv_patient);
			tv_type_patient.setText(R.string.children);
			dosisLimit = new String[]{presentation_selected.min_child_dosis,
					presentation_selected.max_child_dosis,
					String.valueOf(presentation_selected.weight_child),
					presentation_selected.dosis_child_parameter_one,
					presentation_selected.dosis_child_parameter_two,
					presentation_selected.unity_presentation};

			bolo2.setText(presentation_selected.bolo_child);
		}
		present.setText(Presen);
		dosis.setText(dose);
		tipo.setText(medicine.medicineType.getName());
		titleDetail.setText(medicine.getName());

		// The weight row is hidden when the presentation does not need weight for this patient
		// type. This matches the dosisLimit[2] check in calcularInfusion, which then leaves the
		// weight at 1.0.
		if (patient.equals("adult")) {
			if (!presentation_selected.weight) {
				pesolyo.setVisibility(View.GONE);
			}
		} else if (patient.equals("child")) {
			Log.i(tag, "child_attributes*dta=presentation_weight_child===>" + presentation_selected.weight_child);
			if(!presentation_selected.weight_child){
				Log.i(tag, "child_attributes*dta_false=presentation_weight_child===>" + presentation_selected.weight_child);
				pesolyo.setVisibility(View.GONE);
			}
		}
        
        // The info dialog is built once here and reused on every popup call; only its texts change
        // between showings.
        dialog = new Dialog(this,android.R.style.Theme_Black_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable( new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.info_layout);
        
        close = dialog.findViewById(R.id.imgButtonClose);
        title = dialog.findViewById(R.id.txtInfoTitle);
        presentation = dialog.findViewById(R.id.txtPresentacion);
        bolo = dialog.findViewById(R.id.txtBolo);
        TextView lblPedi = dialog.findViewById(R.id.lblDosPed);
        TextView lblAdul = dialog.findViewById(R.id.lblDosAdul);
        adultDose = dialog.findViewById(R.id.txtDosAdul);
        childDose = dialog.findViewById(R.id.txtDosPed);
        View tercerdivisor = dialog.findViewById(R.id.tercerdivisor);
        View cuartodivisor = dialog.findViewById(R.id.cuartodivisor);

        // Only the current patient type's dose row, label and divider stay visible in the dialog.
        if(patient.equals("adult")){
        	childDose.setVisibility(View.GONE);
			cuartodivisor.setVisibility(View.GONE);
			lblPedi.setVisibility(View.GONE);
        }else if(patient.equals("child")){
        	adultDose.setVisibility(View.GONE);
			tercerdivisor.setVisibility(View.GONE);
			lblAdul.setVisibility(View.GONE);
        }

        recomend = dialog.findViewById(R.id.txtRecomen);
        diluent = dialog.findViewById(R.id.txtDiluy);
        incompat = dialog.findViewById(R.id.txtIncompat);
        lblPresent = dialog.findViewById(R.id.lblPresentacion);
   
        title.setTypeface(fontLight);
        presentation.setTypeface(fontBook);
        bolo .setTypeface(fontBook);
        adultDose .setTypeface(fontBook);
        childDose .setTypeface(fontBook);
        recomend .setTypeface(fontBook);
        diluent .setTypeface(fontBook);
        incompat.setTypeface(fontBook);
        
        close.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
			}
        	
        });

        //set history
		if(record != null) {
			// Saved inputs are put back into the fields. Weight is restored only when this patient
			// type uses it, and time and height only for is_sc medicines, matching the rows that
			// are visible.
			_dosis.setText(record.dosis);

			_ampollas.setText(record.ampollas);

			if (patient.equals("adult")) {
				if (presentation_selected.weight) {
					_peso.setText(record.weight);
				}
			 } else if (patient.equals("child")) {
				if(presentation_selected.weight_child){
					_peso.setText(record.weight);
				}
			 }

			if(medicine.is_sc == 1) {
				_timelapse.setText(record.timelapse);
				_height.setText(record.height);
			}
		}

    }
	

    /**
     * Splits the presentation's comma-separated volume list (the child list for child patients,
     * otherwise the adult list) into array_cc and sets it as the spinner adapter. When a record
     * holds a volume, it selects the first equal entry: with 100,250,500 and a record volume of
     * 250, position 1 is selected. Matching is by exact text, so 250.0 would not match 250.
     * array_cc is appended to rather than cleared, and onCreate calls this method once.
     */
    private void fillAdapterVolumen() {
    		String[] dato  = presentation_selected.getVolumenes().split(",");
        if(patient.equals("child")){
    		dato  = presentation_selected.getVolumenes_child().split(",");
        }
    		
    		
    		for(int i=0; i<dato.length; i++){

    			array_cc.add(dato[i]);
    		}
	        
	        volumen_cc = new ArrayAdapter<String>(this, R.layout.custom_spinner,R.id.txtViw1, array_cc);
	        volumen.setAdapter(volumen_cc);

			if(record!=null && record.volume!=null){
				//find index
				for(int i = 0; i < array_cc.size(); i++){
					if(array_cc.get(i).equals(record.volume)){
						volumen.setSelection(i);
						break;
					}
				}
			}
    }
    
    
    /**
     * Has the single View parameter that a layout onClick handler needs.
     */
    public void close(View v){
		finish();
    }
	
	
   /**
    * Fills the dialog built in onCreate with the medicine's name, recommendations, diluent and
    * incompatibility texts, and with the bolo and dose texts for the current patient type, then
    * shows it. Rows hidden in onCreate stay hidden, so only one of the two dose texts is visible.
    */
   public void popup() {
        final String[] medicine_texts = { medicine.name, medicine.diluent, medicine.incompatibility, medicine.recommendations };
        String[] dose_texts = new String[3];
        if(patient.equals("adult")){
            dose_texts[0] = presentation_selected.bolo;
            dose_texts[1] = presentation_selected.adult_dosis;
            dose_texts[2] = presentation_selected.child_dosis;
        }else if(patient.equals("child")) {
			dose_texts[0] = presentation_selected.bolo_child;
			dose_texts[1] = presentation_selected.dosis_parameter_one;
			dose_texts[2] = presentation_selected.child_dosis;
		}
        
        title.setText(medicine_texts[0]);
		recomend.setText(medicine_texts[3]);

	   	diluent.setText(medicine_texts[1]);
       
        incompat.setText(medicine_texts[2]);
        
        
        String get_presentation = "";
        
        int presentation_size = medicine.presentations.size();
        
       
        String[] presentation_names = new String[presentation_size];
        
        for(int o=0;o<medicine.presentations.size();o++){
        	presentation_names[o] = medicine.presentations.get(o).getName();
        }
        
        
        // A single presentation name is shown by itself. Several names are joined with a newline
        // after each, so A and B become A, newline, B, newline.
        if(presentation_size==1){
        	presentation.setText(presentation_names[0]);
        	lblPresent.setText(getResources().getString(R.string.presentacion));
        }else{
	       	//mostrar las presentaciones
        	for(int i=0; i<presentation_names.length; i++){
				get_presentation += presentation_names[i] + "\n";
	       }

        	presentation.setText(get_presentation);
        	lblPresent.setText(getResources().getString(R.string.presentacion));
        }
       	
       bolo .setText(dose_texts[0]);
       adultDose.setText(dose_texts[1]);
       childDose.setText(dose_texts[2]);
        
       dialog.show();
     
	   
   }


	/**
	 * Current time in the device's default locale and time zone, formatted as yyyy-MM-dd HH:mm:ss;
	 * used as created_at of the locally stored history.
	 */
	private String getDateTime(){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		Date date = new Date();
		return sdf.format(date);
	}

    
    /**
     * Validates the inputs in a fixed order and returns at the first failure with a message. The
     * order is: dose and ampoules filled, dose within limits, time and height for subcutaneous
     * medicines, weight when required, then units set. Only when all checks pass does it compute
     * the rate, post the history, save a history and a favorite locally, open ResultActivity and
     * close this screen.
     */
    public void calcularInfusion(){
    	
    	// time and height stay 0.0 unless the subcutaneous branch reads them from the fields.
    	Double dosisF,pasarBomba,time = 0.0,height = 0.0;
    	int hora = 1;
    	pasarBomba = 0.0;
    	
    	//convertir parametro de peso
    	Double peso = 1.0;
    	
    	Log.e("vars","dosiss==0=>" +dosisLimit[0]+"===1=>"+dosisLimit[1]);
    	//Lanzar los mensajes de error si ha introducido algo mal (peso o dosis esta fuera del limite de parametros)
        
        if(!(_dosis.getText().toString().equals("") || _ampollas.getText().toString().equals(""))){
        	//aqui se valida la dosis minimo y maxima.
        	if ((Double.parseDouble(_dosis.getText().toString()) < Double.parseDouble(dosisLimit[0])) || (Double.parseDouble(_dosis.getText().toString()) > Double.parseDouble(dosisLimit[1]))){
                	// Both limits are inclusive: with limits 0.1 and 2, a dose of 2 passes and 2.1
                	// is rejected.
                	Toast.makeText(getApplicationContext(), getResources().getString(R.string.datosDosisLimites), Toast.LENGTH_LONG).show();
                	return;
				
            }else {

				//if medicine is_sc == 1
				if (medicine.is_sc == 1) {
					// Both time and height must be filled to go on. If either is blank, the
					// blank-fields toast is shown and nothing is computed.
					if (Validator.validateEditText(_timelapse) && Validator.validateEditText(_height)) {
						time = Double.parseDouble(_timelapse.getText().toString());
						height = Double.parseDouble(_height.getText().toString());

						// The time bounds are also inclusive. A value equal to the presentation's
						// minimum or maximum time passes.
						Double min_alloed_time = presentation_selected.getTime_min();
						Double max_alloed_time = presentation_selected.getTime_max();

						//validate time range
						if (time < min_alloed_time) {
							String msg = "El valor de tiempo debe ser mayor a " + min_alloed_time;
							Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
							return;
						} else if (time > max_alloed_time) {
							String msg = "El valor de tiempo debe ser menor a " + max_alloed_time;
							Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
							return;
						}
					}else{
						// The blank-field message is built from separate string resources joined
						// with spaces.
						String msg_complete = getResources().getString(R.string.the_fields);
						msg_complete += " " + getResources().getString(R.string.time);
						msg_complete += " " + getResources().getString(R.string.and);
						msg_complete += " " + getResources().getString(R.string.height);
						msg_complete += " " + getResources().getString(R.string.cant_be_blank);

						Toast.makeText(getApplicationContext(),msg_complete,Toast.LENGTH_LONG).show();
						return;
					}
				}

				// With a per-minute parameter, hora becomes 60 and multiplies the volume in the
				// non-subcutaneous rate; any other value leaves hora at 1.
				if (dosisLimit[4].equals("min")) {
					   hora = 60;
			    }
				
					// Only the text "true" makes weight mandatory. With any other value, peso
					// stays 1.0 and the weight field is ignored here.
					if (dosisLimit[2].equals("true")) {
						if (_peso.getText().toString().equals("")) {
							Toast.makeText(getApplicationContext(),getResources().getString(R.string.indiquePeso), Toast.LENGTH_LONG).show();
							return;

							//Verifica si el peso puesto es menor al parametro minimo
						} else if (patient.equals("adult")) {
							// Adults need at least 10 and children at least 1 in the weight field;
							// smaller values are rejected with different messages.
							if (Double.parseDouble(_peso.getText().toString()) < 10) {
								Toast.makeText(getApplicationContext(),getResources().getString(R.string.pesoMenor), Toast.LENGTH_LONG).show();
								return;
							}else{
								peso = Double.parseDouble(_peso.getText().toString());
							}
						}else if (patient.equals("child")) {
							if (Double.parseDouble(_peso.getText().toString()) < 1) {
								Toast.makeText(getApplicationContext(),getResources().getString(R.string.pesoMenorNino), Toast.LENGTH_LONG).show();
								return;
							}else{
								peso = Double.parseDouble(_peso.getText().toString());
							}
						}
					}
				//Verifica si las unidades no estan incorrectas
				if (dosisLimit[5].equals("0") || dosisLimit[3].equals("0")) {
					// A unit of "0" for the presentation or for the dose stops the calculation
					// before any conversion takes place.
					Toast.makeText(this, getResources().getString(R.string.unidadIncorrecta), Toast.LENGTH_SHORT).show();
					return;
				} else {
					
					
					dosisF = Double.parseDouble(_dosis.getText().toString());
					// The entered dose is converted into the presentation's unit. A unit pair that
					// convertPresentation does not know yields 0.0, and therefore a rate of 0.
					dosisF = convertPresentation(dosisF,dosisLimit[5],dosisLimit[3]);
					
					// Amount of drug per ampoule, in the presentation unit; it divides both
					// formulas.
					Double presenNum = presentation_selected.amount;
					
					Log.i("vars_presenNum: ", String.valueOf(presenNum));
					Log.i("vars_dosisF: ", String.valueOf(dosisF));
					Log.i("vars_peso: ", String.valueOf(peso));
					Log.i("vars_time: ", String.valueOf(hora));
					Log.i("vars_volumenCC: ", String.valueOf(volumenCC));
					Log.i("vars__ampollas: ", String.valueOf(_ampollas.getText()));
					
					String resultado;
					Double dosisSuperficie;
					try {
						if(medicine.is_sc == 1){
							// Subcutaneous branch. The body surface (DuBois) is 0.007184 times
							// weight^0.425 times height^0.725, and it is multiplied by
							// the converted dose, then scaled by 100 over presentation amount. The
							// pump rate treats time as minutes, so 250 cc over 120 gives 250 * 60
							// / 120 = 125 cc/h.
							dosisSuperficie = 0.007184 * Math.pow(peso, 0.425) * Math.pow(height, 0.725);
							dosisSuperficie = dosisSuperficie * dosisF;
							dosisSuperficie = (dosisSuperficie * 100) / presenNum;
							pasarBomba = (volumenCC * 60 )/ time;
							resultado = dosisSuperficie + "  " + getResources().getString(R.string.ccPasarBomba);
							resultado += " " + String.format("%.2f", pasarBomba) + " cc/h";
						} else {
							// Non-subcutaneous rate. For example, dose 5 microg (0.005 mg), weight
							// 70, hora 60, 250 cc, amount 200 mg and 2 ampoules gives 0.35 * 15000
							// / 400 = 13.13. It throws NumberFormatException when the ampoule
							// field is not a number.
							pasarBomba = (dosisF * peso) * ((hora * volumenCC) / (presenNum * Double.parseDouble(_ampollas.getText().toString())));
							resultado = getResources().getString(R.string.diluir);
							resultado += " " + _ampollas.getText().toString();
							resultado += " " + getResources().getString(R.string.ampollasEn);
							resultado += " " + volumenCC;
							resultado += " " + getResources().getString(R.string.ccPasarBomba);
							resultado += " " + String.format("%.2f", pasarBomba) + " cc/h";
						}
					} catch (NumberFormatException e) {
						Log.e(tag, e.getMessage());
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						builder.setMessage(getString(R.string.error_formula_desc)).setTitle(getString(R.string.error_formula));
						builder.create().show();
						return;
					}

					Log.i("vars_resultado: ", String.valueOf(pasarBomba));
					_resultado.setText(resultado);

				//create calculation history

				APIRequest req = new APIRequest(APIRequest.CREATE_HISTORY, RestClient.RequestMethod.POST);
				// The history POST is sent only after a successful calculation. Height and
				// timelapse are included only for is_sc medicines, and person_type is 1 for adults
				// and 2 for children.
				ServerAPIAsyncTask task = new ServerAPIAsyncTask(req);
				task.detail_infusion_activity = this;
				//pass params to client (GET || POST)
				task.init_client();
				task.client.AddParam("user_email", session_email);
				task.client.AddParam("user_token", session_token);
				task.client.AddParam("locale", "es");

				task.client.AddParam("[history][presentation_id]", String.valueOf(presentation_selected.getId()));
				task.client.AddParam("[history][user_id]", session_user_id);
				task.client.AddParam("[history][volume]", String.valueOf(volumenCC));
				task.client.AddParam("[history][dosis]", _dosis.getText().toString());
				task.client.AddParam("[history][weight]", _peso.getText().toString());
				task.client.AddParam("[history][ampollas]", _ampollas.getText().toString());
				if(medicine.is_sc == 1){
					task.client.AddParam("[history][height]", _height.getText().toString());
					task.client.AddParam("[history][timelapse]", _timelapse.getText().toString());
				}

				task.client.AddParam("[history][is_favorite]", "false");
				if(patient.equals("adult")){
					task.client.AddParam("[history][person_type]", "1");
				}else if(patient.equals("child")){
					task.client.AddParam("[history][person_type]", "2");
				}

				task.execute();

				JSONObject jo_user = new JSONObject();

				try {
					jo_user.put("id", Long.valueOf(session_user_id));
					jo_user.put("name", session_username);
					jo_user.put("email", session_email);
					jo_user.put("token", session_token);
					jo_user.put("status", "activo");
					new User(jo_user);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				JSONObject jo_medicine = null;
				// Same key move as in onCreate: the Gson field medicineType becomes type in the
				// JSON stored with the history.
				String gson = new Gson().toJson(medicine);
				try {
					jo_medicine = new JSONObject(gson);
					jo_medicine.put("type", jo_medicine.getJSONObject("medicineType"));
					jo_medicine.remove("medicineType");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// The local history JSON uses the session user id as its id and the current local
				// time as created_at.
				JSONObject jo_history = new JSONObject();
				try {
					jo_history.put("id", Long.valueOf(session_user_id));
					jo_history.put("created_at", getDateTime());
					jo_history.put("status", "no_pay");
					jo_history.put("volume", volumenCC);
					jo_history.put("dosis", _dosis.getText().toString());
					jo_history.put("ampule", _ampollas.getText().toString());
					jo_history.put("weight", _peso.getText().toString());
					jo_history.put("user", jo_user);
					jo_history.put("medicine", jo_medicine);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// The same JSON builds both a History and a Favorite, and both are written to the
				// local database on every successful calculation.
				history = new History(jo_history);
				Favorite favorite = new Favorite(jo_history);

				Log.i(tag, "history=historyParamsImputs===>volumencc=>" + volumenCC + "===>dosis=>" + _dosis.getText().toString() + "====>ampule=>" + _ampollas.getText().toString() + "===>peso=>" + _peso.getText().toString());
				Log.i(tag, "history=medicineJson=>" + gson);
				Log.i(tag, "history=Created_at=>" + history.created_at);

				dbHelper.saveHistory(history);
				dbHelper.saveFavorite(favorite);

				// ResultActivity gets the result text, the medicine and the patient type. finish
				// removes this screen, so going back skips it.
				Intent iResult = new Intent(context, ResultActivity.class);
				iResult.putExtra("response", resultado);
				iResult.putExtra("medicine", medicine);
				iResult.putExtra("patient", patient);
				startActivity(iResult);
				finish();
					
				}
            }

        }else{
        	// Reached when either the dose or the ampoule field is empty; nothing is calculated or
        	// saved.
        	Toast.makeText(getApplicationContext(),getResources().getString(R.string.datosDosisVacios), Toast.LENGTH_LONG).show();
        }
        
        
    } 
    
    //Parses the number that starts at index 4 of a presentation name
    public Double getPresenNum(String pre){
    	// Scanning starts at index 5 while the character at index 4 is taken without a check. For
    	// "Amp 250 mg", indexes 5 and 6 are digits and index 7 is a space, so substring(4, 7)
    	// gives 250.0. When the digits run to the end of the string, charAt throws
    	// StringIndexOutOfBoundsException.
    	int pos=5;
    	 boolean w=false;
    	 while (w==false){
    		 
    		 if((isNumeric(pre.charAt(pos)))||(pre.charAt(pos)=='.')){
    		 }else{
    			 w=true;
    			 return Double.parseDouble(pre.substring(4, pos));
    		 }
    		 pos=pos+1;
    	 }
    	 return 0.0;
    }

	/**
	 * Accepts only the ASCII characters 0 to 9; digits from other scripts return false.
	 */
	private static boolean isNumeric(char pos){

	    if(pos < '0' || pos > '9') return false;
	    return true;
	}

	/**
	 * Converts a dose given in dosis_presentation units into unity_presentation units, among g,
	 * mg, microg and ng. For example, with unity mg and dose unit microg, 500 becomes 0.5. Equal
	 * units return the dose unchanged. Unit names must match exactly, including case.
	 */
	private double convertPresentation(double dosis, String unity_presentation, String dosis_presentation){
		double dosisF = 1;

		final String UNIDAD_GRAMOS = "g";
		final String UNIDAD_MILIGRAMOS = "mg";
		final String UNIDAD_MICROGRAMOS = "microg";
		final String UNIDAD_NANOGRAMOS = "ng";

		dosisF = dosis;

		Log.i("unity_presentation: ", unity_presentation);
		Log.i("dosis_presentation: ", dosis_presentation);

		if(!unity_presentation.equals(dosis_presentation)){
			if(unity_presentation.equals(UNIDAD_GRAMOS) && dosis_presentation.equals(UNIDAD_MILIGRAMOS)){
				dosisF = dosis/1000;
			} else if(unity_presentation.equals(UNIDAD_MILIGRAMOS)&& dosis_presentation.equals(UNIDAD_GRAMOS)){
				dosisF = dosis*1000;
			} else if(unity_presentation.equals(UNIDAD_MILIGRAMOS) && dosis_presentation.equals(UNIDAD_MICROGRAMOS)){
				dosisF = dosis/1000;
			}else if(unity_presentation.equals(UNIDAD_MILIGRAMOS) && dosis_presentation.equals(UNIDAD_NANOGRAMOS)){
				dosisF = dosis/1000000;
			}else if(unity_presentation.equals(UNIDAD_GRAMOS) && dosis_presentation.equals(UNIDAD_MICROGRAMOS)){
				dosisF = dosis/1000000;
			}else if(unity_presentation.equals(UNIDAD_GRAMOS) && dosis_presentation.equals(UNIDAD_NANOGRAMOS)){
				dosisF = dosis/1000000000;
			}else if(unity_presentation.equals(UNIDAD_MICROGRAMOS) && dosis_presentation.equals(UNIDAD_GRAMOS)){
				dosisF = dosis * 1000000;
			}else if(unity_presentation.equals(UNIDAD_MICROGRAMOS) && dosis_presentation.equals(UNIDAD_MILIGRAMOS)){
				dosisF = dosis * 1000;
			}else if(unity_presentation.equals(UNIDAD_MICROGRAMOS) && dosis_presentation.equals(UNIDAD_NANOGRAMOS)){
				dosisF = dosis / 1000;
			}else if(unity_presentation.equals(UNIDAD_NANOGRAMOS) && dosis_presentation.equals(UNIDAD_GRAMOS)){
				dosisF = dosis * 1000000000;
			} else if(unity_presentation.equals(UNIDAD_NANOGRAMOS) && dosis_presentation.equals(UNIDAD_MILIGRAMOS)){
				dosisF = dosis * 1000000;
			} else if(unity_presentation.equals(UNIDAD_NANOGRAMOS) && dosis_presentation.equals(UNIDAD_MICROGRAMOS)){
				dosisF = dosis * 1000;
			}else{
					dosisF = 0.0;
			}
		}

		Log.i("conversion de unidades:", String.valueOf(dosisF));

		return dosisF;
   }

    /**
     * Returning true makes the inflated menu visible.
     */
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
			Log.e(tag, "openClickDots1=");
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.menu_deatil_infusion, menu);
			return true;
	}

	/**
	 * The details item opens the same dialog as the more-info button, and home closes the screen.
	 * In both cases the item is still passed to super.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
			int id = item.getItemId();

			if (id == R.id.details) {
				Log.i(tag, "action_edit=");
				popup();
			}

			switch (item.getItemId()) {
			case android.R.id.home:
					Log.e(tag, "action_home=");
					finish();
					break;

		}

		return super.onOptionsItemSelected(item);
	}

	//API
	public void create_history_ok(JSONObject jo_response){
			Log.i("DetailInfusionActivity", "json_result=" + jo_response.toString());
	}

	/**
	 * Shows the given message as a long toast.
	 */
	public void create_history_error(String message){
			Log.i("DetailInfusionActivity", "message_error=" + message);
			Toast.makeText(this, message, Toast.LENGTH_LONG).show();

	}

	/**
	 * Returns true when getReadableDatabase gives a database object, and false when it throws
	 * SQLiteDiskIOException; other exceptions are not caught.
	 */
	private boolean checkDataBase() {
		SQLiteDatabase db = null;
		Boolean isOpen = false;
		try {
			db = dbHelper.getReadableDatabase();
			if (db != null) {
				isOpen = true;
			}
		} catch (SQLiteDiskIOException e) {
			isOpen = false;
			e.printStackTrace();
		}

		return isOpen;
	}

	/**
	 * Elements that fail to parse are skipped. The table is emptied and the valid ones are saved,
	 * then the spinner is filled from the database in the background.
	 */
	public void after_diagnostics_ok(JSONArray jA_response){
		Log.e(tag, "diagnostics=" + jA_response.toString());
		Log.e(tag, "diagnosticSize=" + jA_response.length());

		Log.e(tag, "result_diagnostics=" + jA_response.toString());

		// A new helper is created only when a readable database opened; the old one is closed first.
		if (checkDataBase()) {
			dbHelper.close();
			dbHelper = new DataBaseHelper(this);
		}

		JSONObject json = null;
		List<Diagnostic> diagnosticList = new ArrayList<>();
		list_diagnostics = new ArrayList<>();

		for(int i=0; i< jA_response.length(); i++){
			try{
						// getString returns an element's text even when the element is an object,
						// so both objects and JSON strings are accepted.
						json = new JSONObject(jA_response.getString(i));
						Log.v("json", "json_Diagnostico=" + json.toString());

						list_diagnostics.add(json.getString("name"));

						diagnosticList.add(new Diagnostic(json));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// Passing null for both the where clause and its arguments deletes every row, so the table
		// holds only the diagnostics saved below.
		dbHelper.getWritableDatabase().delete(DataBaseHelper.Tablas.DIAGNOSTIC, null, null);
		for(int i=0; i < diagnosticList.size(); i++){

			Diagnostic diagnostic = diagnosticList.get(i);
			dbHelper.saveDiagnostic(diagnostic);

		}

		// The spinner is filled from what was stored, read on a background thread, rather than
		// from the parsed list above.
		new DiagnosticsLoadTask().execute();

	}


	////AsynTask to show diagnostics in searchable spinner -->
	private class DiagnosticsLoadTask extends AsyncTask<Void, Void, ArrayList<Diagnostic>> {

		/**
		 * Runs off the main thread. Any exception while reading is logged and turns into a null
		 * result.
		 */
		@Override
		protected ArrayList<Diagnostic> doInBackground(Void... voids) {
			ArrayList<Diagnostic> list = null;

			try {
				list = dbHelper.getAllDiagnostics();

			} catch (Exception e) {
				Log.e(tag, "ExceptionLoadingMedicines==>" + e.toString());
			}

			return list;

		}

		@Override
		protected void onPostExecute(ArrayList<Diagnostic> diagnosticList) {
			// The name list is reset each time, but the adapter is replaced only when at least one
			// diagnostic was loaded. An empty or failed load keeps the previous adapter.
			list_diagnostics = new ArrayList<>();

			if (diagnosticList != null && diagnosticList.size() > 0) {
				diagnosticArrayList = diagnosticList;

				for(Diagnostic diagnostic: diagnosticList){
					 list_diagnostics.add(diagnostic.getName());
				}

				ArrayAdapter<String> adapter = new ArrayAdapter<String>(DetailInfusionActivity.this, android.R.layout.simple_spinner_item, list_diagnostics);
				ss_diagnostic.setAdapter(adapter);

			}
		}
	}

}
