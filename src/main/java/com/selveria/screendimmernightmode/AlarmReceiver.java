/*
 * Toggles the overlay service when the alarm fires. It starts the service by explicit class name
 * only when none is running and the stored night-mode status is "F". In every other case it stores
 * "F", unchecks the main screen's switch if that screen exists, and stops the service.
 */
package com.selveria.screendimmernightmode;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

public class AlarmReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // Example: a running service with status "T" falls to the else branch, so night mode is
        // turned off.
        if (OverlayService.overlayService == null && SharedPreferenceStorage.getNightModeStatus(context).equalsIgnoreCase("F")) {
            Intent pushIntent = new Intent();
            pushIntent.setClassName(ApplicationConstants.package_name,
                    ApplicationConstants.package_name_main_sevice);
            context.startService(pushIntent);
        } else {
            SharedPreferenceStorage.setNightModeStatus(context, "F");
            if (MainActivity.instance() != null) {
                MainActivity.instance().switch_night_mode.setChecked(false);
            }
            Intent pushIntent = new Intent();
            pushIntent.setClassName(ApplicationConstants.package_name,
                    ApplicationConstants.package_name_main_sevice);
            context.stopService(pushIntent);
        }


    }
}
