package com.zenrevia;

import android.app.Application;

/**
 * The Application. Keeps the number of tips received and not yet seen.
 */
public class AppInfusiones extends Application {

    private static int pendingNotificationsCount = 0;

    public static int getPendingNotificationsCount() {
        return pendingNotificationsCount;
    }

    public static void setPendingNotificationsCount(int pendingNotificationsCount) {
        AppInfusiones.pendingNotificationsCount = pendingNotificationsCount;
    }
}
