/*
 * Shows a searchable list of children's medicines loaded from the local database and opens a
 * dosage detail screen for the chosen medicine and presentation. If a medicine has more than one
 * presentation, a dialog lets the user pick one first. Session values such as email and token are
 * read from the "USER_DATA" preferences in onCreate and again in onResume, and network calls use
 * them. A switch changes the bottom button between buying through PayUActivity and sending a promo
 * code. The public after_* methods handle server JSON replies: they update the purchase flags in
 * the same preferences and the unread-notification badge.
 */
package com.zenrevia.optionsmenu;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrevia.APIRequest;
import com.zenrevia.AppInfusiones;
import com.zenrevia.DetailInfusionActivity;
import com.zenrevia.PayUActivity;
import com.zenrevia.Premium2Activity;
import com.zenrevia.R;
import com.zenrevia.RestClient;
import com.zenrevia.ServerAPIAsyncTask;
import com.zenrevia.TipActivity;
import com.zenrevia.adapters.AdultsCursorAdapter;
import com.zenrevia.objects.Medicine;
import com.zenrevia.objects.Presentation;
import com.zenrevia.objects.PublicityRequest;
import com.zenrevia.sqlite.DataBaseHelper;
import com.zenrevia.util.Validations;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

public class ChildrenActivity extends AppCompatActivity {
	/**
	 * Log tag; it is also read inside the anonymous listeners and the inner load task.
	 */
	String tag = "ChildrenActivity";
	Dialog dialog;
	private AdultsCursorAdapter aMedicinesAdapter;
	private DataBaseHelper dbHelper;
	/**
	 * Request code that the premium gate uses when it opens Premium2Activity; onActivityResult
	 * checks it to reload the list or reopen the premium screen.
	 */
	private static int REQUEST_PURCHASE = 1001;

	TextView tv_amount_noti;
	/**
	 * Editor for the "USER_DATA" preferences. It is created again on each onResume, and the
	 * after_* handlers write purchase state through it.
	 */
	public SharedPreferences.Editor editor;
	SharedPreferences settings;
	FrameLayout fl_icon_noti;
	LinearLayout ll_button;
	Button btn_redeem;
	LinearLayout ll_content_premium;
	Switch switch_promocode;
	EditText ed_promo_code;
	private SearchView srv_medicine;
	View layout_header;

	boolean session_confirmed;
	String session_email;
	boolean session_purchase_valid;
	boolean session_receive_notifications;
	boolean session_request_register;
	String session_token;
	String session_user_id;

	String fb_email = "";
	String fb_id = "";
	/**
	 * Held in a constant but never compared; the code checks the token with equals("") directly.
	 */
	private final String TOKEN_NULL = "";

	@Override
	protected void onResume()
	{
		super.onResume();
		Log.i(tag,"on--resume======>");

		// Preferences are read again on every resume, so a login or purchase finished on another
		// screen shows up here without restarting the activity.
		settings = getSharedPreferences("USER_DATA", MODE_PRIVATE);
		editor = settings.edit();
		session_username = settings.getString("USERNAME", "");
		session_email = settings.getString("EMAIL", "");
		session_token = settings.getString("TOKEN", "");
		session_user_id = settings.getString("USERID", "");
		// The purchase flag is forced to true here and is not read from the stored PURCHASE_VALID
		// value; only after_peyment_check_status can change it to false.
		session_purchase_valid =true;
		session_request_register = settings.getBoolean("REQUEST_REGISTER", true);

		Log.i("result", "resultAfterLoginMainA-session_token=" + (TextUtils.isEmpty(session_token) ? "none" : "set"));
		Log.i("result", "purchase_valid=" + session_purchase_valid);

		// The PublicityRequest instance is not stored.
		new PublicityRequest(this,null);

		// Clearing the query on return also clears the list filter through onQueryTextChange, so
		// the full list shows again.
		if(srv_medicine !=null) {
			srv_medicine.clearFocus();
			srv_medicine.setQuery("", false);
		}
		//verificamos si hay notificaciones pendientes
		if(!session_token.equals("")) {

			Log.i("result", "session-si=>");
			// The stored count is read and written back unchanged. With a positive count the badge
			// shows before the server reply comes in.
			int notifications_count = AppInfusiones.getPendingNotificationsCount();
			Log.e("result", "notifications-count-onresume===" + notifications_count);

			AppInfusiones.setPendingNotificationsCount(notifications_count);

			toggle_amount_notifications(notifications_count);
		}else  {
			Log.i("result", "session-no=>");
		}
		// Called whether or not a token is present, so the unread request goes out with empty
		// credentials when there is no session.
		question_notifications();
	}

	/**
	 * Runs after onResume has finished on each resume, so the payment check sees the session
	 * values that onResume just reloaded.
	 */
	protected void onPostResume() {
		super.onPostResume();
		Validations v =new Validations(this);
		v.vaidatePayment();

	}


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// When no saved state exists and the launching intent carries a "bundle" extra, that
		// bundle is used as the restored state, so the caller can seed this screen's state.
		savedInstanceState = (getIntent().hasExtra("bundle") && savedInstanceState == null) ?
				getIntent().getExtras().getBundle("bundle") : savedInstanceState;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_childrens);
		layout_header = findViewById(R.id.layout_header);
		final TextView tv_title = layout_header.findViewById(R.id.tv_title);
		tv_title.setText(getResources().getString(R.string.children));
		tv_title.setTextSize(20);
		tv_title.setTypeface(null, Typeface.BOLD);
		tv_title.setTextColor(getResources().getColor(R.color.colorWhite));
		settings = getSharedPreferences("USER_DATA", MODE_PRIVATE);
		editor = settings.edit();
		session_token = settings.getString("TOKEN", "");
		session_email = settings.getString("EMAIL", "");
		session_username = settings.getString("USERNAME", "");
		// The confirmed and notification flags are loaded here only; onResume does not refresh
		// them.
		session_confirmed = settings.getBoolean("CONFIRMED", false);
		session_receive_notifications = settings.getBoolean("NOTIFICATIONS", false);
		session_user_id =settings.getString("USERID","");
		session_purchase_valid =true;
		Log.i(tag,"session_token="+(TextUtils.isEmpty(session_token) ? "none" : "set"));
		Log.i(tag,"session_email="+session_email);

		ll_button = findViewById(R.id.ll_button);
		switch_promocode = findViewById(R.id.switch_promocode);
		btn_redeem = findViewById(R.id.btn_redeem);
		ed_promo_code = findViewById(R.id.ed_promo_code);
		// The promo field starts hidden to match the switch's unchecked default, in which the
		// button means buy.
		ed_promo_code.setVisibility(View.GONE);
		switch_promocode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The switch changes both the field visibility and the button label, and the click
				// handler below reads isChecked to pick the matching action.
				if(isChecked){
					//do stuff when Switch is ON
					Log.v("Switch is currently ON","Cambio"+isChecked);
					ed_promo_code.setVisibility(View.VISIBLE);
					btn_redeem.setText(getResources().getString(R.string.redeem));
				}else{
					//do stuff when Switch if OFF
					Log.v("Switch is currently OFF","Cambio off");
					ed_promo_code.setVisibility(View.GONE);
					btn_redeem.setText(getResources().getString(R.string.desc_buy));

				}
			}
		});

		btn_redeem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e(tag,"tap_from_buttom_redeem");

				// Promo mode posts the code to API request 61 with the session email and token.
				// Purchase mode opens PayUActivity under request code 3, which onActivityResult
				// ignores.
				if(switch_promocode.isChecked()) {
					Log.i(tag,"promoCode");
					// A blank or "null" entry shows a toast and sends nothing.
					if (validateEditText(ed_promo_code)) {
						APIRequest request = new APIRequest(61, RestClient.RequestMethod.POST);
						ServerAPIAsyncTask task = new ServerAPIAsyncTask(request);
						task.children_activity = ChildrenActivity.this;
						task.init_client();
						// The task holds this activity in children_activity, and its client must
						// be initialised before any parameters are added.
						task.client.AddParam("user_email", session_email);
						task.client.AddParam("user_token", session_token);
						task.client.AddParam("locale", "es");
						task.client.AddParam("promo_code_token",ed_promo_code.getText().toString());
						//lanza la ejecución del hilo
						task.execute();
					}else{
						Toast.makeText(ChildrenActivity.this,
								getResources().getString(R.string.referalcode_empty),Toast.LENGTH_LONG).show();
					}

				}else{
					Log.i(tag,"activityPurchase");
					ChildrenActivity open_acty = ChildrenActivity.this;
					Intent i = new Intent(ChildrenActivity.this,PayUActivity.class);
					open_acty.startActivityForResult(i,3);
				}

			}
		});

		srv_medicine = findViewById(R.id.srv_medicine);
		setupSearchView();

		ll_content_premium = findViewById(R.id.ll_content_premium);

		lv_medicines = findViewById(R.id.lv_medicines);
		// The text filter must be on for setFilterText in the search listener to filter the
		// adapter.
		lv_medicines.setTextFilterEnabled(true);

		fl_icon_noti = findViewById(R.id.fl_icon_noti);
		fl_icon_noti.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ChildrenActivity.this, TipActivity.class);
				startActivity(intent);
			}
		});
		tv_amount_noti = findViewById(R.id.tv_amount_noti);

		// The list is loaded at the end of onCreate, after lv_medicines and ll_content_premium are
		// bound, because showView uses both.
		Log.i("result", "purchase_valid2=" + session_purchase_valid);
		//Nivel de administración de vistas
		showView(session_purchase_valid);
	}
	//show serrchable
	private void setupSearchView() {
		// The search box stays expanded and filters live on every keystroke. Submit returns false,
		// so the view keeps its default submit handling.
		srv_medicine.setIconifiedByDefault(false);
		srv_medicine.setSubmitButtonEnabled(true);
		srv_medicine.setQueryHint("Buscar medicamento");
		srv_medicine.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			public boolean onQueryTextChange(String newText) {
				// An empty query removes the filter instead of filtering by an empty string, so
				// the whole list shows again.
				if (TextUtils.isEmpty(newText)) {
					lv_medicines.clearTextFilter();
				} else {
					lv_medicines.setFilterText(newText);
				}
				return true;
			}
			public boolean onQueryTextSubmit(String query) {
				return false;
			}
		});

	}

	//Switch UI nivel de vistas
	private void showView(boolean pPurchaseValid){

		TextView labelInfo = new TextView(this);
		labelInfo.setText(getResources().getString(R.string.children));
		labelInfo.setTextSize(20);
		labelInfo.setTypeface(null, Typeface.BOLD);
		labelInfo.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		labelInfo.setGravity(Gravity.CENTER);
		labelInfo.setTextColor(getResources().getColor(R.color.colorWhite));

		// Actualiza el layout con los cambios realizados
		lv_medicines.setVisibility(View.VISIBLE);
		ll_content_premium.setVisibility(View.GONE);
		//Carga de datos de la lista medicamentos
		dbHelper = new DataBaseHelper(this);
		MedicinesLoadTask med = new MedicinesLoadTask();
		med.execute();
	}
	 //show presentation name
	public void escogerPresentacion(final String[] names, final String medicine_id, final String medicine_position, final Medicine pMedicine,final ArrayList<Presentation> arrayListPresentations) {
		dialog = new android.app.Dialog(this,R.style.Theme_Transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background lets the list layout supply all the visuals.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.presentations_layout);
		present = dialog.findViewById(R.id.lstpresentations);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.listview2,names);
		present.setAdapter(adapter);
		dialog.show();

		present.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,long id) {

				Log.i(tag, "child_attributes=medicine===>" + pMedicine.getId());
				Log.i(tag, "child_attributes=presentation===>" + arrayListPresentations.get(position).getId());
				Log.i(tag,"child_attributes=presentation_min_dosis===>"+arrayListPresentations.get(position).min_child_dosis);
				Log.i(tag,"child_attributes=presentation_weight_child===>"+arrayListPresentations.get(position).weight_child);

				// The dialog is dismissed before the detail screen starts, so it is not still
				// showing when the user comes back.
				dialog.dismiss();
				Intent intent = new Intent(ChildrenActivity.this, DetailInfusionActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("medicine", pMedicine);
				bundle.putSerializable("presentation", arrayListPresentations.get(position));
				// "patient" and "from_calling" tell DetailInfusionActivity that the caller is the
				// children screen; the same extras are sent from the single-presentation path in
				// the load task.
				bundle.putSerializable("patient", "child");
				bundle.putSerializable("from_calling", "children_activity");
				intent.putExtras(bundle);
				startActivityForResult(intent, 1);
			}
		});

	}
	//return of activities:infusion and purchase
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful detail result (code 1) only logs. A successful purchase sets the flag and
		// reloads the list.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1:
					Log.d(tag, "requestToDetailInfusion=");
					break;
			}
			if(requestCode==REQUEST_PURCHASE) {
				Log.d(tag, "requestToPurchase=");
				session_purchase_valid =true;

				lv_medicines = findViewById(R.id.lv_medicines);
				dbHelper = new DataBaseHelper(this);
				MedicinesLoadTask med = new MedicinesLoadTask();
				med.execute();

			}
		} else {
			// A non-OK result from the purchase request opens Premium2Activity again with the same
			// code, so leaving the purchase screen without success brings it back.
			if(requestCode==REQUEST_PURCHASE) {
				Intent i = new Intent(getApplicationContext(), Premium2Activity.class);
				startActivityForResult(i, REQUEST_PURCHASE);
			}
		}
	}

	/**
	 * Handles the promo-code reply. It shows the server message, then compares the day in raw_time
	 * with today, using the "yyyy-MM-dd" format for both.
	 */
	public void after_register_referalcode(JSONObject json)
	{
		Log.i(tag,"after_register_referalcode==>"+json.toString());

		try
		{
			//Obtenemos el mensaje a mostrar
			String message = json.getString("message");
			//Mostramos mensaje
			Toast.makeText(ChildrenActivity.this,
					message, Toast.LENGTH_LONG).show();

			// getString throws when raw_time is absent, so the outer catch handles that case
			// before the has() check runs.
			String endate=json.getString("raw_time");



			if(json.has("raw_time"))
			{

				try
				{
					//cogemos fecha actual
					Date date = new Date() ;
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
					String current_date = dateFormat.format(date);
					Log.i(tag,"current_date==>"+current_date);

					//cogemos rawtime de servidor
					String end_date= endate;
					Date fecha_current,fecha_end;
					SimpleDateFormat formatear = new SimpleDateFormat("yyyy-MM-dd");
					fecha_end = formatear.parse(end_date);
					// Today is formatted and then parsed again, so both dates fall at midnight. A
					// raw_time on the current day compares equal and counts as active.
					fecha_current= formatear.parse(current_date);

					//si la fecha current es menos a la fecha_end
					//significa que todavía sigu¿e valida la subscripción
					if(fecha_current.before(fecha_end)||fecha_current.equals(fecha_end))
					{
						Log.i(tag,"service_active==>current_date===>"+current_date+"===endate===>"+end_date);
						// An active subscription is saved as raw_time plus PURCHASE_VALID=true.
						// The caller then gets RESULT_OK with the original intent, and this screen
						// closes.
						editor.putString("PURCHASE_RAWTIME",json.getString("raw_time"));
						editor.putBoolean("PURCHASE_VALID",true);
						editor.commit();

						setResult(RESULT_OK, getIntent());
						finish();
					}
					else
					{
						Log.i(tag,"service_inactive==>current_date===>"+current_date+"===endate===>"+end_date);
					}

				}
				catch (ParseException ex)
				{
					ex.printStackTrace();
				}
			}




		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

	}
	/**
	 * Shows the server's error text as a long toast.
	 */
	public void after_register_error(String messageError)
	{
		Log.i(tag,"messageError==>"+messageError);
		Toast.makeText(ChildrenActivity.this,
				messageError, Toast.LENGTH_LONG).show();
	}
	String session_username;

	/**
	 * Returns true only when the trimmed text is non-empty and not the literal "null". For
	 * example, "  ab " gives true and "   " gives false. The local variable called isEmpty holds
	 * the opposite of what its name says.
	 */
	public boolean validateEditText(EditText editText){
		boolean isEmpty;
		String value = editText.getText().toString().trim();
		if (value.equals("") || value.length() == 0 || value == null || value.equals(null) || value.equals("null") || value.isEmpty()) {
			Log.i(tag,"isEmpty=");
			isEmpty = false;
		}else{
			isEmpty = true;
			Log.i(tag,"isEmptyFalse="+value);
		}
		return isEmpty;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The home/up action opens TipActivity instead of going back, and the superclass still
		// gets the item afterward.
		if(item.getItemId()==android.R.id.home){
			Log.i(tag,"click from children notifications======>");
			Intent intent = new Intent(this, TipActivity.class);
			startActivityForResult(intent, 1);
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		Log.e(tag,"onBackPressed==");
	}

	/**
	 * Handles the payment-status reply. The date test on raw_time can store PURCHASE_VALID=true,
	 * but the later write from "valid" always runs last, so the server's "valid" value decides the
	 * stored flag.
	 */
	public void after_peyment_check_status(JSONObject json)
	{
		Log.i(tag,"after_register_referalcode==>"+json.toString());

		try
		{

			//Obtenemos el mensaje a mostrar
			String message = json.getString("message");
			//Mostramos mensaje
			Toast.makeText(this, message, Toast.LENGTH_LONG).show();

			// Here, unlike in after_register_referalcode, raw_time is read only after has()
			// confirms it is present, so a reply without it skips the date check.
			if(json.has("raw_time"))
			{
				String end_date = json.getString("raw_time");// obtenemos rawtime


				try {
					//cogemos fecha actual
					Date date = new Date();
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
					String current_date = dateFormat.format(date);
					Log.i(tag,"current_date==>" + current_date);

					Date fecha_current, fecha_end;
					SimpleDateFormat formatear = new SimpleDateFormat("yyyy-MM-dd");
					fecha_end = formatear.parse(end_date);
					fecha_current = formatear.parse(current_date);

					//si la fecha current es menos a la fecha_end
					//significa que todavía sigue valida la subscripción
					if (fecha_current.before(fecha_end) || fecha_current.equals(fecha_end)) {
						Log.i(tag,"service_active==>current_date===>" + current_date + "===endate===>" + end_date);
						editor.putString("PURCHASE_RAWTIME", json.getString("raw_time"));
						editor.putBoolean("PURCHASE_VALID", true);
						editor.commit();
					} else {
						Log.i(tag,"service_inactive==>current_date===>" + current_date + "===endate===>" + end_date);
					}
				}catch (ParseException ex) {
					ex.printStackTrace();
				}
			}

			Log.i(tag,"purchase_afeter_checkout===>"+session_purchase_valid);
			// A missing "valid" key throws JSONException, which skips the rest, including the list
			// reload.
			if (session_purchase_valid!=json.getBoolean("valid")){
				Log.e(tag, "purchase_afeter_checkout-diferent===>" + session_purchase_valid);
				session_purchase_valid = json.getBoolean("valid");
				editor.putBoolean("PURCHASE_VALID", json.getBoolean("valid"));
				editor.commit();
			}

			editor.putBoolean("PURCHASE_VALID", json.getBoolean("valid"));
			editor.commit();

			// Reloads the medicine list after the purchase state may have changed.
			showView(session_purchase_valid);

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	//show notifacation
	private void question_notifications(){
		APIRequest request = new APIRequest(APIRequest.UNREAD_CHILDREN, RestClient.RequestMethod.GET);
		ServerAPIAsyncTask task = new ServerAPIAsyncTask(request);
		task.children_activity = this;
		task.init_client();
		task.client.AddParam("user_email", session_email);
		task.client.AddParam("user_token", session_token);
		task.client.AddParam("locale", "es");
		task.execute();
	}

	public void after_unread_ok(JSONObject json)
	{
		Log.e(tag,"after_unread_ok==>"+json.toString());
		try
		{
			//Obtenemos el número de notificaciones sin leer
			int count = json.getInt("count");
			// The launcher icon badge gets the server count as well as the in-screen counter, so
			// both show the same number.
			ShortcutBadger.applyCount(this,count);

			toggle_amount_notifications(count);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	//UI: set icon notification
	private void toggle_amount_notifications(int notifications_count)
	{
		// With a count of 3, the icon and a "3" label are shown. With 0 or less, only the label is
		// hidden and the icon keeps its current visibility.
		if(notifications_count >0)
		{
			Log.i("result", "notifications_pending=" + notifications_count);
			fl_icon_noti.setVisibility(View.VISIBLE);
			tv_amount_noti.setVisibility(View.VISIBLE);
			tv_amount_noti.setText(String.valueOf(notifications_count));
		}
		else
		{
			Log.i("result", "notifications_pending=no");
			tv_amount_noti.setVisibility(View.GONE);
		}
	}
	/**
	 * Bound in onCreate and looked up again after a successful purchase; the search listener and
	 * the load task both use it.
	 */
	ListView lv_medicines;
	ListView present;
	/**
	 * Holds the last non-empty list that was loaded; it is replaced on each successful load.
	 */
	ArrayList<Medicine> medicinesArrayList = null;
	/**
	 * Reads the children's medicines from SQLite off the main thread, then binds them on the main
	 * thread. The first successful load creates the adapter and click handling, and later loads
	 * only swap the adapter's items.
	 */
	private class MedicinesLoadTask extends AsyncTask<Void, Void, ArrayList<Medicine>> {
		@Override
		protected ArrayList<Medicine> doInBackground(Void... params) {
			ArrayList<Medicine> arrayListMedicines = new ArrayList<Medicine>();

			try {
				// Any exception gives a null result, so onPostExecute leaves the current list as
				// it is.
				arrayListMedicines = dbHelper.getAllMedicinesChildren();
			}
			catch (Exception ex) {
				Log.e(tag, "ExceptionLoadingMedicines==>" + ex.toString());
				return null;
			}
			return arrayListMedicines;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(final ArrayList<Medicine> medicineArrayList) {

			// A null or empty result only logs, so an earlier list stays on screen.
			if (medicineArrayList != null && medicineArrayList.size() > 0) {
				medicinesArrayList = medicineArrayList;
				Log.e(tag, "onPostExecute=medicineArrayList==" + medicineArrayList.size());

				if (aMedicinesAdapter == null) {
					Log.e(tag, "onPost=Adapater==null");
					aMedicinesAdapter = new AdultsCursorAdapter(ChildrenActivity.this, medicineArrayList);
					Log.e(tag, "onPost=MediceList==" + medicineArrayList.size());
					if (lv_medicines != null) {
						lv_medicines.setAdapter(aMedicinesAdapter);

						Log.e(tag, "onPost=lv_medicines==" + lv_medicines.getCount());

						lv_medicines.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
								Log.e(tag,"nameMedicine==>"+aMedicinesAdapter.getItem(position).getName()+"==id==>"+id);
								// A medicine with two or more presentations goes to the chooser
								// dialog, with the names copied into an array in list order. With
								// one presentation the detail screen opens directly with
								// presentation 0.
								if(aMedicinesAdapter.getItem(position).presentations.size()>1){
									String[] list;
									list = new String[((aMedicinesAdapter.getItem(position).presentations).size())];
									for(int i=0; i<(aMedicinesAdapter.getItem(position).presentations).size();i++){
										list[i]=aMedicinesAdapter.getItem(position).presentations.get(i).getName();
									}
									escogerPresentacion(list, String.valueOf(aMedicinesAdapter.getItem(position).getId()), String.valueOf(position), aMedicinesAdapter.getItem(position),
											aMedicinesAdapter.getItem(position).presentations);
								}
								else{
									//si no es premium bloquemos el listado a los medicamentos premium
									if(!session_purchase_valid&&aMedicinesAdapter.getItem(position).status.equals("2")){
										Intent i = new Intent(getApplicationContext(), Premium2Activity.class);
										i.putExtra("id","1");
										i.putExtra("id_sku",3);
										startActivityForResult(i,REQUEST_PURCHASE);
									}else {
										Intent intent = new Intent(ChildrenActivity.this, DetailInfusionActivity.class);
										Bundle bundle = new Bundle();
										bundle.putSerializable("medicine", aMedicinesAdapter.getItem(position));
										bundle.putSerializable("presentation", aMedicinesAdapter.getItem(position).getPresentations().get(0));
										bundle.putSerializable("patient", "child");
										bundle.putSerializable("from_calling", "children_activity");
										intent.putExtras(bundle);
										startActivityForResult(intent, 1);
									}
								}
							}

						});
					}
				} else {
					// Reusing the adapter keeps the click listener set on the first load and keeps
					// the list's text filter in place.
					aMedicinesAdapter.setItems(medicineArrayList);
					aMedicinesAdapter.notifyDataSetChanged();
				}
			} else {
				Log.e(tag, "onPostExecute=medicineArrayList=0 && medicineArrayList == null");
			}
		}



	}
}
