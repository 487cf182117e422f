package com.zenrevia.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.zenrevia.APIRequest;
import com.zenrevia.RestClient;
import com.zenrevia.ServerAPIAsyncTask;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks the payment status of the session user (step 30) and stores the answer in USER_DATA as
 * PURCHASE_VALID and PURCHASE_RAWTIME.
 */
public class Validations {
    String tag = "Validations";
    Activity activity;
    SharedPreferences settings;
    SharedPreferences.Editor editor;

    public Validations(Activity activity) {
        this.activity = activity;
        settings = activity.getSharedPreferences("USER_DATA", 0);
        editor = settings.edit();
    }

    /**
     * Sends the payment check-status request; the answer comes back in responseValidatePayment.
     */
    public void vaidatePayment() {
        APIRequest apiRequest = new APIRequest(APIRequest.VALIDATE_PAYMENT, RestClient.RequestMethod.GET);
        ServerAPIAsyncTask task = new ServerAPIAsyncTask(apiRequest);
        task.context = activity;
        task.validations = this;
        task.init_client();
        task.client.AddParam("user_email", settings.getString("EMAIL", ""));
        task.client.AddParam("user_token", settings.getString("TOKEN", ""));
        task.client.AddParam("locale", "es");
        task.execute();
    }

    /**
     * PURCHASE_VALID becomes true, with PURCHASE_RAWTIME, only when "valid" is true and raw_time
     * is today or later. "valid" false stores false. Anything else leaves both as they were.
     */
    public void responseValidatePayment(JSONObject json) {
        Log.i(tag, "responseValidatePayment==>" + json.toString());

        try {
            if (json.getBoolean("valid")) {
                if (json.has("raw_time")) {
                    String end_date = json.getString("raw_time");
                    try {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String current_date = dateFormat.format(new Date());
                        Date d_endate = dateFormat.parse(end_date);
                        Date d_current = dateFormat.parse(current_date);

                        // Active while the current date is not after the end date
                        if (d_current.before(d_endate) || d_current.equals(d_endate)) {
                            Log.i(tag, "service_active==>current_date===>" + current_date + "===endate===>" + end_date);
                            editor.putString("PURCHASE_RAWTIME", end_date);
                            editor.putBoolean("PURCHASE_VALID", true);
                            editor.commit();
                        } else {
                            Log.i(tag, "service_inactive==>current_date===>" + current_date + "===endate===>" + end_date);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                editor.putBoolean("PURCHASE_VALID", false);
                editor.commit();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The answer to a purchase token (step 31) carries the same status, stored the same way.
     */
    public void setPurchaseTokenOk(JSONObject json) {
        Log.i(tag, "setPurchaseTokenOk==>" + json.toString());
        responseValidatePayment(json);
    }
}
