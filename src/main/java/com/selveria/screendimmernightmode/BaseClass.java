package com.selveria.screendimmernightmode;

import android.app.Application;
import android.content.Intent;
import android.os.Build;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The application class named in the manifest. AppUtils fills firebaseAnalytics lazily.
 */
public class BaseClass extends Application {
    public static FirebaseAnalytics firebaseAnalytics;

    /**
     * ACTION_CLOSE_SYSTEM_DIALOGS collapses the notification shade.
     */
    public void contractStatusBar() {
        Intent closeIntent = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        sendBroadcast(closeIntent);
    }

    /**
     * Maker and model, e.g. "Google Pixel 7", for the support e-mail.
     */
    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
