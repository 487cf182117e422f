/*
 * Loads the saved session and purchase state from the "USER_DATA" preferences and checks whether
 * the stored purchase end date is still current. The constructor fills static state (context,
 * preferences, editor, raw end date) that the static validateRawTime reads, so an instance must
 * exist before that call, and each new instance overwrites this state for every caller.
 */
package com.zenrevia;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class ControllerPayment {
    private static String tag = "ControllerPayment";
    private static final String TOKEN_NULL = "";
    private static Context _context;
    private static SharedPreferences settings;
    private static SharedPreferences.Editor editor;
    String session_token;
    String session_email;
    String session_username;
    boolean session_confirmed;
    boolean session_receive_notifications;
    String session_user_id;
    private static String session_purchase_rawtime;
    private static boolean session_purchase_valid;

    public ControllerPayment(Context context) {
        _context = context;
        settings = _context.getSharedPreferences("USER_DATA", Context.MODE_PRIVATE);
        editor = settings.edit();
        session_token = settings.getString("TOKEN", TOKEN_NULL);
        session_email = settings.getString("EMAIL", TOKEN_NULL);
        session_username = settings.getString("USERNAME", TOKEN_NULL);
        session_confirmed = settings.getBoolean("CONFIRMED", false);
        session_receive_notifications = settings.getBoolean("NOTIFICATIONS", false);
        session_user_id = settings.getString("USERID", TOKEN_NULL);
        session_purchase_rawtime = settings.getString("PURCHASE_RAWTIME", TOKEN_NULL);
        session_purchase_valid = settings.getBoolean("PURCHASE_VALID", false);
    }


    /**
     * Returns true when today is on or before the stored end date and then saves PURCHASE_VALID as
     * true; it never writes false, so a saved true outlives the end date.
     */
    public static boolean validateRawTime() {
        String input = session_purchase_rawtime;
        boolean result = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Formatting today and parsing it back drops the time of day, so both dates are midnight
        // and the check works in whole days: an end date equal to today still counts as active.
        String currentDateandTime = sdf.format(new Date());

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

        try {
            Date dateInput = df.parse(input);
            Date current_date = df.parse(currentDateandTime);

            if (current_date.before(dateInput) || current_date.equals(dateInput)) {
                result = true;
                Log.i(tag,"service_active==>current_date===>" + currentDateandTime + "===endate===>" + input);
                editor.putBoolean("PURCHASE_VALID", true);
                editor.commit();
            } else {
                Log.i(tag,"service_inactive==>current_date===>" + currentDateandTime + "===endate===>" + input);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }
}
