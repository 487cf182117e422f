package com.zenrevia.util.notifications;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Push messaging (FCM) is a service not present in this build, so this is a plain class and not a
 * messaging service. It only hands out the device token stored in USER_DATA.
 */
public class MyFirebaseMessagingService {

    /**
     * The device token stored under DEVICE_TOKEN, or "" when none is stored.
     */
    public static String getToken_2(Context context) {
        SharedPreferences settings = context.getSharedPreferences("USER_DATA", Context.MODE_PRIVATE);
        return settings.getString("DEVICE_TOKEN", "");
    }
}
