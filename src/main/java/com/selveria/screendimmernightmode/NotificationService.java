/*
 * Started service that posts a sticky notification with id 143. Its custom layout has buttons for
 * settings, torch, night-mode toggle and pause. Each start request calls notification(), which
 * removes the previous button receivers, rebuilds the notification, and registers one dynamic
 * receiver per button action. The receivers share state through statics:
 * OverlayService.overlayService, MainActivity.instance(),
 * ApplicationConstants.flash_status_notification and the stored night-mode flag. They update the
 * layout's icons and re-post the same notification. If the notification status is not "T", the
 * service cancels all of the app's notifications instead of posting one.
 */
package com.selveria.screendimmernightmode;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.sql.Time;
import java.util.ArrayList;
import java.util.Calendar;

public class NotificationService extends Service {
    /**
     * Assigned in onStart after the first notification() call, so it stays null until a start
     * request has been handled.
     */
    public static NotificationService notificationService = null;
    /**
     * Set on every notification() call. onDestroy checks it for null in case the service is
     * destroyed before any start request.
     */
    NotificationManager mNotificationManager = null;
    /**
     * The button receivers of the latest notification() call, unregistered before the next call
     * registers its own and when the service is destroyed.
     */
    private final ArrayList<BroadcastReceiver> receivers = new ArrayList<>();
    private void notification() {
        Log.v("111", "1111");
        // Drops the receivers from the previous call before new ones are registered. Without this,
        // repeated start requests would stack several receivers on the same action, and one tap
        // would run the toggle more than once.
        unregisterReceivers();
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Any value other than "T" skips building the notification and goes to the cancelAll
        // branch.
        if (SharedPreferenceStorage.getNotificationStatus(NotificationService.this).equalsIgnoreCase("T")) {

            // Notification channels exist only from API 26. The id created here must equal the
            // "service_channel" passed to the builder below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                assert mNotificationManager != null;
                mNotificationManager.createNotificationChannelGroup
                        (new NotificationChannelGroup("services_group", "services"));

                // The id of the channel.
                String id = "service_channel";
                // The user-visible name of the channel.
                CharSequence name = "Service Notifications";
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel(id, name, importance);
                mNotificationManager.createNotificationChannel(mChannel);
            }
            // On versions before API 26, NotificationCompat ignores the channel id.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "service_channel");

            mBuilder.setSmallIcon(R.drawable.notification_icon);


            RemoteViews contentView = new RemoteViews(getPackageName(),R.layout.notification_layout);
            contentView.setImageViewResource(R.id.im_settings, R.mipmap.notification_settings_off);

            // The night-mode icon shows "off" only when there is no overlay instance and the
            // stored status is "F". For example, a running overlay with status "F" still shows
            // "on". The filter receiver uses the same test to decide which way to toggle.
            if (OverlayService.overlayService == null && SharedPreferenceStorage.getNightModeStatus(NotificationService.this).equalsIgnoreCase("F")) {
                contentView.setImageViewResource(R.id.im_n_m, R.mipmap.notification_service_off);
            } else {
                contentView.setImageViewResource(R.id.im_n_m, R.mipmap.notification_service_on);
            }

                // The torch icon follows the static flag that the torch receiver writes after each
                // switch.
                if (ApplicationConstants.flash_status_notification.equalsIgnoreCase("off")) {
                    contentView.setImageViewResource(R.id.im_torch, R.mipmap.notification_torch_off);
                } else {
                    contentView.setImageViewResource(R.id.im_torch, R.mipmap.notification_torch_on);

                }


                mBuilder.setCustomContentView(contentView);


            // Built once per notification() call. Each receiver changes contentView icons and then
            // re-posts this same Notification object under id 143.
            final Notification notification = mBuilder.build();


            final String BROADCAST_INTENT_SETTINGS = "settings";
            // All four PendingIntents use request code 0 but have different actions. Intent
            // matching compares actions and ignores extras, so they stay separate and do not
            // overwrite one another.
            final PendingIntent pendingSettingsIntent = PendingIntent.getBroadcast(this, 0,
                    new Intent(BROADCAST_INTENT_SETTINGS).putExtra("type", "settings"), 0);
            contentView.setOnClickPendingIntent(R.id.rl_settings, pendingSettingsIntent);
            // Each call to notification() replaces the set of these receivers, and it runs once per
            // start request.
            register(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // If a MainActivity instance exists, it is finished and a fresh one is
                    // started. FLAG_ACTIVITY_NEW_TASK is needed because the start comes from a
                    // receiver context, not from an activity.
                    if (MainActivity.instance() == null) {
                        Intent i = new Intent();
                        i.setClassName(ApplicationConstants.package_name, ApplicationConstants.package_name_main_screen);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    } else {
                        MainActivity.instance().finish();
                        Intent i = new Intent();
                        i.setClassName(ApplicationConstants.package_name, ApplicationConstants.package_name_main_screen);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        context.startActivity(i);
                    }
                    // Collapses the status bar shade after the tap by broadcasting
                    // ACTION_CLOSE_SYSTEM_DIALOGS.
                    contractStatusBar();
                }

            }, BROADCAST_INTENT_SETTINGS);


            final String BROADCAST_INTENT_TORCH = "torch";
            final PendingIntent pendingTorchIntent = PendingIntent.getBroadcast(this, 0,
                    new Intent(BROADCAST_INTENT_TORCH).putExtra("type", "torch"), 0);
            contentView.setOnClickPendingIntent(R.id.rl_torch, pendingTorchIntent);
            register(new BroadcastReceiver() {
                @Override
                public void onReceive(final Context context, Intent intent) {

                    // The camera permission is checked at tap time. Without it, a toast appears
                    // and the notification is not re-posted.
                    if (ContextCompat.checkSelfPermission(NotificationService.this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {


                        Camera camera = CameraAccess.setAccess();
                        Camera.Parameters params = camera.getParameters();
                        // Loads an interstitial ad five seconds after the tap, on a Handler bound
                        // to the thread that runs the receiver.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                final InterstitialAd miInterstitialAd = new InterstitialAd(context);
                                miInterstitialAd.setAdUnitId(ApplicationConstants.intrestialadmobID);
                                miInterstitialAd.loadAd(new AdRequest.Builder().build());
                            }
                        }, 5000);
                        // The torch is switched only on devices that report a camera flash.
                        // Otherwise the notification is just re-posted unchanged.
                        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                            // A flash mode of "off" switches to torch mode, starts the preview and
                            // sets the flag to "on". Any other mode switches to off, stops the
                            // preview and sets the flag to "off".
                            if (params.getFlashMode().equalsIgnoreCase(Camera.Parameters.FLASH_MODE_OFF)) {
                                if (camera == null || params == null) {
                                    return;
                                }
                                params = camera.getParameters();

                                params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                                camera.setParameters(params);
                                camera.startPreview();
                                ApplicationConstants.flash_status_notification = "on";
                                contentView.setImageViewResource(R.id.im_torch, R.mipmap.notification_torch_on);
                            } else {
                                if (camera == null || params == null) {
                                    return;
                                }
                                params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                                camera.setParameters(params);
                                camera.stopPreview();
                                ApplicationConstants.flash_status_notification = "off";
                                contentView.setImageViewResource(R.id.im_torch, R.mipmap.notification_torch_off);
                            }
                        }

                        // Cancelling and then notifying with the same id 143 replaces the shown
                        // notification with the one carrying the updated icon.
                        mNotificationManager.cancel(143);
                        mNotificationManager.notify(143, notification);
                        contractStatusBar();
                    } else {
                        Toast.makeText(context, "Enable camera permission from settings to use torch option.", Toast.LENGTH_SHORT).show();

                    }
                }

            }, BROADCAST_INTENT_TORCH);

            final String BROADCAST_INTENT_FILTER = "filter";
            final PendingIntent pendingFilterIntent = PendingIntent.getBroadcast(this, 0,
                    new Intent(BROADCAST_INTENT_FILTER).putExtra("type", "filter"), 0);
            contentView.setOnClickPendingIntent(R.id.rl_night_mode, pendingFilterIntent);
            register(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // If night mode is currently shown as off, the tap stores "T" and starts the
                    // night-mode service by class name. Otherwise it stores "F", clears
                    // MainActivity's switch if that screen is open, and stops the service.
                    if (OverlayService.overlayService == null && SharedPreferenceStorage.getNightModeStatus(context).equalsIgnoreCase("F")) {
                        SharedPreferenceStorage.setNightModeStatus(context, "T");
                        Intent i = new Intent();
                        i.setClassName(ApplicationConstants.package_name, ApplicationConstants.package_name_main_sevice);
                        context.startService(i);

                        contentView.setImageViewResource(R.id.im_n_m, R.mipmap.notification_service_on);
                    } else {
                        SharedPreferenceStorage.setNightModeStatus(context, "F");
                        if (MainActivity.instance() != null) {
                            MainActivity.instance().switch_night_mode.setChecked(false);
                        }
                        Intent i = new Intent();
                        i.setClassName(ApplicationConstants.package_name, ApplicationConstants.package_name_main_sevice);
                        context.stopService(i);
                        contentView.setImageViewResource(R.id.im_n_m, R.mipmap.notification_service_off);

                    }
                    mNotificationManager.cancel(143);
                    mNotificationManager.notify(143, notification);
                    contractStatusBar();

                }

            }, BROADCAST_INTENT_FILTER);


            final String BROADCAST_INTENT_PAUSE = "pause";
            PendingIntent pendingPauseIntent = PendingIntent.getBroadcast(this, 0,
                    new Intent(BROADCAST_INTENT_PAUSE).putExtra("type", "pause"), 0);
            contentView.setOnClickPendingIntent(R.id.rl_pause, pendingPauseIntent);
            register(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Does nothing unless an overlay instance exists. In that case the shade is
                    // not collapsed either.
                    if (OverlayService.overlayService != null) {
                        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                        SharedPreferenceStorage.setNightModeStatus(context, "F");
                        if (MainActivity.instance() != null) {
                            MainActivity.instance().switch_night_mode.setChecked(false);
                        }
                        Intent i = new Intent();
                        i.setClassName(ApplicationConstants.package_name, ApplicationConstants.package_name_main_sevice);
                        context.stopService(i);

                        // Schedules a restart one minute later, with the seconds and milliseconds
                        // left at their current values. For example, a tap at 10:20:35 sets the
                        // alarm for 10:21:35. At 14:59 the minute becomes 60, and the lenient
                        // Calendar rolls that over to 15:00.
                        int hours = new Time(System.currentTimeMillis()).getHours();
                        int mintus = new Time(System.currentTimeMillis()).getMinutes();
                        mintus = mintus + 1;
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.HOUR_OF_DAY, hours);
                        calendar.set(Calendar.MINUTE, mintus);

                        // Request code 1 keeps this one-shot alarm apart from the timer's daily
                        // start alarm, which has code 0.
                        Intent myIntent = new Intent(context, AlarmReceiver.class);
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1,
                                myIntent, 0);
                        // An RTC alarm fires at that wall-clock time without waking the device and
                        // sends the broadcast to AlarmReceiver.
                        alarmManager.set(AlarmManager.RTC, calendar.getTimeInMillis(), pendingIntent);
                        contractStatusBar();

                    }
                }

            }, BROADCAST_INTENT_PAUSE);

            // FLAG_NO_CLEAR stops the user's "clear all" action from removing the notification.
            notification.flags = notification.flags | Notification.FLAG_NO_CLEAR;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Priority affects only versions before API 26. From API 26 the channel's
                // IMPORTANCE_HIGH applies instead.
                notification.priority = Notification.PRIORITY_MAX;
            }
            mNotificationManager.cancel(143);
            mNotificationManager.notify(143, notification);
        } else {
            // Removes every notification this app has posted, not just id 143.
            mNotificationManager.cancelAll();
        }
    }


    /**
     * From API 33 the receiver is not exported, so only this app, through the notification's
     * PendingIntents, can send it these generic actions.
     */
    private void register(BroadcastReceiver receiver, String action) {
        // Recorded before registering, so unregisterReceivers can undo every registration made
        // through this method.
        receivers.add(receiver);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, new IntentFilter(action));
        }
    }

    /**
     * Unregisters each recorded receiver and empties the list. Receivers must be added only
     * through register(), or they will be missed here.
     */
    private void unregisterReceivers() {
        for (BroadcastReceiver receiver : receivers) {
            unregisterReceiver(receiver);
        }
        receivers.clear();
    }

    private void contractStatusBar() {

            Intent closeIntent = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            sendBroadcast(closeIntent);
    }
    @Override
    public void onStart(Intent intent, int startId) {
        // handle start request
        super.onStart(intent, startId);
        // notification() runs on every startService call. The static instance is set only after
        // the notification has been built.
        notification();
        notificationService = this;
        Log.v("entered", "start");
    }
    @Override
    public void onCreate() {
            super.onCreate();


    }
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported. The service is used only through start and stop requests.
        return null;
    }
    @Override
    public void onDestroy() {
        Log.v("notification 333333", "destroy");
        // Receivers are released before super.onDestroy(). The cancel runs only if a start request
        // created the manager.
        unregisterReceivers();
        if (mNotificationManager != null) {
            mNotificationManager.cancelAll();
            Log.v("notification service", "destroy");
        }

        super.onDestroy();
    }
}
