/*
 * Checks the rules and error paths under the app's jobs: how analytics keys are built, which ad
 * provider is chosen, how the splash routes first and returning users, how missing permissions are
 * asked for, when the blank screen may show, how remote ad values are filtered, and how the timer
 * turns times into alarms. Each test sets the stored preferences and permissions it needs, builds
 * the screens, services or receivers directly, and checks what was stored, started or shown.
 * Static changes such as the ad type, the camera and the flash status are put back by AppTestBase
 * after each test.
 */
package com.selveria.screendimmernightmode;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.startapp.android.publish.ads.banner.bannerstandard.BannerStandard;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules, branches and error paths that the jobs rest on.
 */
public class RulesTest extends AppTestBase {
    /**
     * One hour in milliseconds, 3,600,000, used to place stored timestamps before or after now.
     */
    private static final long HOUR = 60 * 60 * 1000;

    @Test
    public void adEventKeysFollowScreenOutcomeAndProvider() {
        // The main screen maps to "home", the languages screen to "languages" and the welcome
        // screen to "welcome_screen". A successful load ends in "_main" and a failure in
        // "_main_fail". A "startapp" provider adds the "startapp_" prefix, and a screen not in the
        // mapping gives "ads_unknown".
        assertEquals("banner_home_main", AppUtils.contextBasedFirebaseBannerKeys(ApplicationConstants.MAIN_SCRREN, true, "admob"));
        assertEquals("startapp_banner_languages_main_fail", AppUtils.contextBasedFirebaseBannerKeys("languaes_screen", false, "startapp"));
        assertEquals("banner_welcome_screen_main_fail", AppUtils.contextBasedFirebaseBannerKeys(ApplicationConstants.WELCOME_SCREEN, false, "AdMob"));
        assertEquals("ads_unknown", AppUtils.contextBasedFirebaseBannerKeys("SETTINGS_SCREEN", true, "admob"));
        // For the interstitial, the main screen with "startapp" is expected to give
        // "startapp_home_main" without the "intestrial_" part, and provider "other" still gets the
        // "startapp_" prefix.
        assertEquals("startapp_home_main", AppUtils.contextBasedFirebaseIntestrialKeys(ApplicationConstants.MAIN_SCRREN, true, "startapp"));
        assertEquals("intestrial_languages_main", AppUtils.contextBasedFirebaseIntestrialKeys(ApplicationConstants.LANGUAES_SCREEN, true, "admob"));
        assertEquals("startapp_intestrial_welcome_screen_main_fail", AppUtils.contextBasedFirebaseIntestrialKeys(ApplicationConstants.WELCOME_SCREEN, false, "other"));
        assertEquals("ads_unknown", AppUtils.contextBasedFirebaseIntestrialKeys("", false, "startapp"));
    }

    @Test
    public void adTypeChoosesTheProvider() {
        // Mixed-case "StartApp" is expected to give a StartApp BannerStandard banner and a failed
        // StartApp interstitial.
        ApplicationConstants.AD_TYPE = "StartApp";
        WelcomeActivity welcome = start(WelcomeActivity.class);
        idle();
        assertTrue(((ViewGroup) welcome.findViewById(R.id.adsLayout)).getChildAt(0) instanceof BannerStandard);
        assertTrue(events().containsAll(Arrays.asList("startapp_banner_total_showed", "startapp_banner_welcome_screen_main",
                "startapp_intestrial_total_fail", "startapp_intestrial_welcome_screen_main_fail")));

        // Any other ad type falls back to the unprefixed keys, and both loads are expected to
        // fail.
        ApplicationConstants.AD_TYPE = "anything else";
        start(WelcomeActivity.class);
        idle();
        assertTrue(events().containsAll(Arrays.asList("intestrial_total_fail", "intestrial_welcome_screen_main_fail",
                "banner_total_fail", "banner_welcome_screen_main_fail")));
    }

    @Test
    public void splashRoutesReturningUsers() {
        returningUser();
        // With an overlay service running, the splash goes straight to the main screen after its 2
        // second delay.
        Robolectric.buildService(OverlayService.class).create();
        MainSplashScreen splash = start(MainSplashScreen.class);
        idleFor(2000);
        assertEquals(MainActivity.class.getName(), className(shadowOf(splash).getNextStartedActivity()));

        // With no running overlay and night mode "F", the splash shows its power button and starts
        // nothing until it is tapped; the tap stores "T" and opens the main screen.
        OverlayService.overlayService = null;
        SharedPreferenceStorage.setNightModeStatus(app, "F");
        splash = start(MainSplashScreen.class);
        idleFor(2000);
        View power = splash.findViewById(R.id.im_splash_on);
        assertEquals(View.VISIBLE, power.getVisibility());
        assertNull(shadowOf(splash).getNextStartedActivity());
        power.performClick();
        assertEquals("T", SharedPreferenceStorage.getNightModeStatus(app));
        assertEquals(MainActivity.class.getName(), className(shadowOf(splash).getNextStartedActivity()));
    }

    @Test
    public void splashLeftWithinTwoSecondsOpensNothing() {
        ShadowSettings.setCanDrawOverlays(true);
        // Built without controller(), because the activity is destroyed here and must not be
        // destroyed again in teardown; leaving before the delay ends must cancel the pending
        // start.
        ActivityController<MainSplashScreen> controller = Robolectric.buildActivity(MainSplashScreen.class).setup();
        controller.pause().stop().destroy();
        idleFor(2000);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void firstVisitWithoutOverlayPermissionAsksAndGoesOnWhenGranted() {
        // A fresh install has no first-visit flag and no overlay permission, so after the delay a
        // dialog asks for it and its button opens the overlay settings with request code 100.
        MainSplashScreen splash = start(MainSplashScreen.class);
        idleFor(2000);
        clickPositive(latestDialog());
        ShadowActivity.IntentForResult settings = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.getAction());
        assertEquals(100, settings.requestCode);

        ShadowSettings.setCanDrawOverlays(true);
        // A RESULT_OK with the permission granted sends the first visit on to the welcome screen.
        shadowOf(splash).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertEquals(WelcomeActivity.class.getName(), className(shadowOf(splash).getNextStartedActivity()));
    }

    @Test
    public void returningUserWhoGrantsOverlayAgainKeepsSettings() {
        SharedPreferenceStorage.setFirstVist(app, "F");
        // A stored filter "s" checks that asking for the permission again does not reset the
        // user's settings.
        SharedPreferenceStorage.setFilter(app, "s");
        ActivityController<MainSplashScreen> controller = controller(MainSplashScreen.class, new Intent(app, MainSplashScreen.class));
        idleFor(2000);
        controller.get().findViewById(R.id.im_splash_on).performClick();
        clickPositive(latestDialog());
        ShadowSettings.setCanDrawOverlays(true);
        // Returning from settings is simulated by pause and resume: the main screen opens, filter
        // "s" is kept and night mode is stored as "T".
        controller.pause().resume();

        assertEquals(MainActivity.class.getName(), className(shadowOf(controller.get()).getNextStartedActivity()));
        assertEquals("s", SharedPreferenceStorage.getFilter(app));
        assertEquals("T", SharedPreferenceStorage.getNightModeStatus(app));
    }

    @Test
    public void animationScreenSwitchesOffWithoutStatusT() throws Exception {
        // A missing extra, a blank one and any value other than "T" all store night mode "F".
        for (String status : new String[]{null, " ", "yes"}) {
            SharedPreferenceStorage.setNightModeStatus(app, "T");
            Intent intent = new Intent(app, OnOffAnimationScreen.class);
            if (status != null) {
                intent.putExtra("status", status);
            }
            OnOffAnimationScreen screen = controller(OnOffAnimationScreen.class, intent).get();
            assertEquals(status, "F", SharedPreferenceStorage.getNightModeStatus(app));
            // Each screen is run to its end before the next one is built, so the background
            // threads of two screens never overlap.
            waitUntilFinished(screen);
        }
    }

    @Test
    public void overlayOnFreshInstallDrawsClearLayers() {
        OverlayService overlay = Robolectric.buildService(OverlayService.class).create().get();
        SharedMemory shared = new SharedMemory(overlay);
        // On a fresh install each stored channel reads "", which parse turns into 0, so
        // getColor(0, 0, 0, 0) gives 0, a fully clear layer; creating the overlay still stores
        // night mode "T".
        assertEquals(0, SharedMemory.getColor(shared.getAlpha(), shared.getRed(), shared.getGreen(), shared.getBlue()));
        assertEquals("T", SharedPreferenceStorage.getNightModeStatus(app));
    }

    @Test
    public void blankScreenShowsNothingWithinSixHours() {
        long hourAgo = System.currentTimeMillis() - HOUR;
        // A showing one hour ago is inside the window, so the screen finishes without showing
        // anything and the stored time stays unchanged.
        SharedPreferenceStorage.setActionShowed(app, hourAgo);
        BlankScreen blank = start(BlankScreen.class);
        idle();

        assertTrue(blank.isFinishing());
        assertEquals(hourAgo, SharedPreferenceStorage.getActionShowed(app));
    }

    @Test
    public void overlayOpensBlankScreenOnlyAfterFirstLaunchWindow() {
        long now = System.currentTimeMillis();
        ServiceController<OverlayService> first = Robolectric.buildService(OverlayService.class).create();
        // The first creation stores a time 48 hours ahead, within 5000 ms, and clears the
        // first-launch flag, so the first destroy opens no blank screen.
        assertEquals(now + 48 * HOUR, SharedPreferenceStorage.getActionShowed(app), 5000);
        assertFalse(SharedPreferenceStorage.getAppFirstTimeLaunched(app));
        first.destroy();
        assertNull(shadowOf(app).getNextStartedActivity());

        // A time seven hours in the past is outside the window, so the next overlay creation opens
        // BlankScreen.
        SharedPreferenceStorage.setActionShowed(app, now - 7 * HOUR);
        Robolectric.buildService(OverlayService.class).create();
        assertEquals(BlankScreen.class.getName(), className(shadowOf(app).getNextStartedActivity()));
    }

    @Test
    public void remoteAdSettingsSkipBlankAndNullValues() throws Exception {
        File database = File.createTempFile("database", ".json");
        // Every value in this Ads tree is blank, empty or the text "null" in some letter case.
        Files.write(database.toPath(), ("{\"Ads\":{\"MediationType\":\"null\",\"Admob\":{\"Banner1\":\" \","
                + "\"Intestrial\":\"null\",\"AppId\":\"\"},\"StartApp\":{\"AppId\":\"NULL\"}}}").getBytes("UTF-8"));
        System.setProperty("firebase.database.file", database.getPath());
        SharedPreferenceStorage.setAdsType(app, "startapp");
        SharedPreferenceStorage.setBannerAd(app, "kept");
        SharedPreferenceStorage.setIntestrialAd(app, "null");
        String interstitial = ApplicationConstants.AD_Intestirial;
        returningUser();
        MainActivity main = start(MainActivity.class);
        // Before the looper runs, the statics are already loaded from preferences: AD_TYPE and
        // AD_Banner take the stored values, while a stored "null" interstitial leaves the constant
        // as it was.
        assertEquals("startapp", ApplicationConstants.AD_TYPE);
        assertEquals("kept", ApplicationConstants.AD_Banner);
        assertEquals(interstitial, ApplicationConstants.AD_Intestirial);
        idle();

        // After the remote values arrive, the type and banner keep "startapp" and "kept", and both
        // app ids read "".
        assertEquals("startapp", SharedPreferenceStorage.getAdsType(main));
        assertEquals("kept", SharedPreferenceStorage.getBannerAd(main));
        assertEquals("", SharedPreferenceStorage.getAppId(main));
        assertEquals("", SharedPreferenceStorage.getStartAppId(main));
    }

    @Test
    public void timerTreatsHour00AsUnsetAndCancelsAlarmsWhenOff() {
        returningUser();
        SharedPreferenceStorage.setTimerStatus(app, "T");
        // Only a stop time of 0:00 is stored: the start label keeps its placeholder and has no
        // alarm, while the stop is armed and shown as "OFF 12:00 AM".
        SharedPreferenceStorage.setStopHour(app, "0");
        SharedPreferenceStorage.setStopMin(app, "0");
        MainActivity main = start(MainActivity.class);
        assertEquals(app.getString(R.string.strat_time), text(main, R.id.tv_start_time));
        assertNull(alarmFor(AlarmReceiver.class));
        assertEquals("OFF 12:00 AM", text(main, R.id.tv_end_time));
        assertNotNull(alarmFor(ServiceStoper.class));

        ((Switch) main.findViewById(R.id.switch_timer)).setChecked(false);
        // Turning the timer off stores "F", cancels every scheduled alarm, hides the end time and
        // shows the timer hint in the start label.
        assertEquals("F", SharedPreferenceStorage.getTimerStatus(app));
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertEquals(View.GONE, main.findViewById(R.id.tv_end_time).getVisibility());
        assertEquals(app.getString(R.string.auto_timer_msg), text(main, R.id.tv_start_time));
    }

    @Test
    public void timerArmsATimeAlreadyPastTodayForTomorrow() {
        returningUser();
        SharedPreferenceStorage.setTimerStatus(app, "T");
        // Midnight has always passed by the time the test runs, so both alarms, from stored values
        // and from the picker, must be armed for a later time rather than one already gone.
        SharedPreferenceStorage.setStartHour(app, "0");
        SharedPreferenceStorage.setStartMin(app, "0");
        SharedPreferenceStorage.setStopHour(app, "0");
        SharedPreferenceStorage.setStopMin(app, "0");
        MainActivity main = start(MainActivity.class);
        assertTrue(alarmFor(AlarmReceiver.class).triggerAtTime > System.currentTimeMillis());
        assertTrue(alarmFor(ServiceStoper.class).triggerAtTime > System.currentTimeMillis());

        main.findViewById(R.id.tv_start_time).performClick();
        main.onTimeSet(null, 0, 0);
        main.findViewById(R.id.tv_end_time).performClick();
        main.onTimeSet(null, 0, 0);
        assertTrue(alarmFor(AlarmReceiver.class).triggerAtTime > System.currentTimeMillis());
        assertTrue(alarmFor(ServiceStoper.class).triggerAtTime > System.currentTimeMillis());
    }

    @Test
    public void timerStopStoresNightModeOffSoNextStartTurnsItOn() {
        SharedPreferenceStorage.setNightModeStatus(app, "T");
        ServiceController<OverlayService> overlay = Robolectric.buildService(OverlayService.class).create();
        // The receivers are called directly, without an alarm: the stop receiver stores "F" and
        // stops the overlay.
        new ServiceStoper().onReceive(app, new Intent(app, ServiceStoper.class));
        assertEquals("F", SharedPreferenceStorage.getNightModeStatus(app));
        assertEquals(OverlayService.class.getName(), className(shadowOf(app).getNextStoppedService()));

        // The overlay is destroyed so that it is not running when the start receiver starts it
        // again.
        overlay.destroy();
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));
        assertEquals(OverlayService.class.getName(), className(nextStartedService()));
    }

    @Test
    public void firstVisitTurnsNotificationsOnAndShowsIntro() {
        // Both permissions are granted and no first-visit flag is stored, so the only dialog
        // expected is the intro message.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        MainActivity main = start(MainActivity.class);

        // The first visit stores "F", turns notifications on, ticks their switch and starts
        // NotificationService.
        assertEquals("F", SharedPreferenceStorage.getFirstVist(app));
        assertEquals("T", SharedPreferenceStorage.getNotificationStatus(app));
        assertTrue(((Switch) main.findViewById(R.id.switch_notification)).isChecked());
        assertEquals(NotificationService.class.getName(), className(nextStartedService()));
        assertEquals(app.getString(R.string.dialog_msg_alert), message(latestDialog()));
    }

    @Test
    public void notificationSwitchWaitsForOverlayPermission() {
        SharedPreferenceStorage.setFirstVist(app, "F");
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        ActivityController<MainActivity> controller = controller(MainActivity.class, new Intent(app, MainActivity.class));
        // Without overlay permission, turning notifications on is undone and "F" stays stored;
        // after the permission dialog, granting and resuming, the switch turns on, "T" is stored
        // and the service starts.
        Switch notification = controller.get().findViewById(R.id.switch_notification);
        notification.setChecked(true);
        assertFalse(notification.isChecked());
        assertEquals("F", SharedPreferenceStorage.getNotificationStatus(app));

        clickPositive(latestDialog());
        ShadowSettings.setCanDrawOverlays(true);
        controller.pause().resume();
        assertTrue(notification.isChecked());
        assertEquals("T", SharedPreferenceStorage.getNotificationStatus(app));
        assertEquals(NotificationService.class.getName(), className(nextStartedService()));
    }

    @Test
    public void cameraPermissionIsAskedAndDenialLeadsToSettings() {
        SharedPreferenceStorage.setFirstVist(app, "F");
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = start(MainActivity.class);
        // Without camera permission the main screen shows a dialog starting with "CAMERA", whose
        // button requests the permission with code 102.
        assertTrue(message(latestDialog()).startsWith("CAMERA"));
        clickPositive(latestDialog());
        assertEquals(102, shadowOf(main).getLastRequestedPermission().requestCode);

        // A denial is answered with a second dialog whose button opens this app's details in
        // system settings.
        main.onRequestPermissionsResult(102, new String[]{android.Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        clickPositive(latestDialog());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void torchNeedsCameraPermissionThenTurnsFlashOn() {
        SharedPreferenceStorage.setNotificationStatus(app, "T");
        // Starting the notification service registers the button receivers, so the "torch"
        // broadcast reaches them.
        Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
        app.sendBroadcast(new Intent("torch"));
        idle();
        // Without camera permission the torch only shows the toast with this exact text.
        assertEquals("Enable camera permission from settings to use torch option.", ShadowToast.getTextOfLatestToast());

        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        // The camera shared in CameraAccess is first set to flash off, so the check below shows
        // that the broadcast switched it to torch and stored flash status "on".
        Camera.Parameters flashOff = CameraAccess.setAccess().getParameters();
        flashOff.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        CameraAccess.cam.setParameters(flashOff);
        app.sendBroadcast(new Intent("torch"));
        idle();
        assertEquals("on", ApplicationConstants.flash_status_notification);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, CameraAccess.cam.getParameters().getFlashMode());
    }

    @Test
    public void exitRatingBelowFiveFacesSendsMail() {
        returningUser();
        MainActivity main = start(MainActivity.class);
        main.onBackPressed();
        Dialog rating = latestDialog();
        // The OK button stays disabled until a face is chosen.
        assertFalse(rating.findViewById(R.id.alert_ok).isEnabled());
        rating.findViewById(R.id.im_emoji_three).performClick();
        rating.findViewById(R.id.alert_ok).performClick();

        // Three faces open a chooser for mail instead of the store and store "F", and the second
        // back press still finishes the activity.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
        assertEquals("F", SharedPreferenceStorage.getShowRateDialog(app));
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
