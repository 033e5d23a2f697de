/*
 * When the broadcast arrives, starts the overlay service if the stored night-mode status is "T"
 * and no instance exists. Independently, it starts the notification service if that service's
 * status is "T".
 */
package com.selveria.screendimmernightmode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootCompletedReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
        if(SharedPreferenceStorage.getNightModeStatus(context).equalsIgnoreCase("T") && OverlayService.overlayService == null){
            context.startService(new Intent(context, OverlayService.class));
        }
        if(SharedPreferenceStorage.getNotificationStatus(context).equalsIgnoreCase("T")){
            context.startService(new Intent(context, NotificationService.class));
        }
	}
}
