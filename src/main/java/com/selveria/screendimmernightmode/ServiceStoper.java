package com.selveria.screendimmernightmode;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

/**
 * Stops the overlay service by explicit class name, but only when its static reference shows it
 * running, and stores night mode as "F" as every other path that stops it does.
 */
public class ServiceStoper extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("AlarmReceiver", "Alarm On");

        if (OverlayService.overlayService != null) {
            SharedPreferenceStorage.setNightModeStatus(context, "F");
            Intent i = new Intent();
            i.setClassName(ApplicationConstants.package_name, ApplicationConstants.package_name_main_sevice);

            context.stopService(i);
        }
    }
}
