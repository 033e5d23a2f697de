/*
 * Runs the app under Robolectric and resets, after each test, the static state its classes keep
 * between tests. Each test's setup records the current ad settings and default locale, and every
 * activity built through controller() is remembered. After the test, those activities are
 * destroyed, the static service and camera references are cleared, and the saved values are
 * written back, so one test's changes cannot reach the next. The helpers drive the main looper,
 * read started services, dialogs, logged analytics events and scheduled alarms, and set up a
 * returning user for the tests that subclass this base.
 */
package com.selveria.screendimmernightmode;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric and puts back the static state that its classes share between
 * tests: the running services, the open main screen, the ad settings and the default locale.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;
    /**
     * Every controller built by controller() is added here so that restoreStatics can destroy it;
     * activities built directly with Robolectric are not tracked.
     */
    private final List<ActivityController<?>> activities = new ArrayList<>();
    /**
     * Values taken before each test, because tests assign to the ApplicationConstants ad fields
     * and the locale is changed by the language test.
     */
    private String[] adSettings;
    private Locale locale;

    @Before
    public void saveStatics() {
        app = RuntimeEnvironment.getApplication();
        adSettings = new String[]{ApplicationConstants.AD_TYPE, ApplicationConstants.AD_Banner,
                ApplicationConstants.AD_Intestirial, ApplicationConstants.AD_Appid, ApplicationConstants.AD_start_app_Appid};
        locale = Locale.getDefault();
    }

    @After
    public void restoreStatics() {
        // Destroying the activities before clearing the statics lets their teardown run while the
        // services and constants still hold the values of this test.
        for (ActivityController<?> controller : activities) {
            controller.destroy();
        }
        // Static fields live for the whole test JVM, so an instance left by one test would make
        // the next test see its service as already running.
        OverlayService.overlayService = null;
        NotificationService.notificationService = null;
        ApplicationConstants.AD_TYPE = adSettings[0];
        ApplicationConstants.AD_Banner = adSettings[1];
        ApplicationConstants.AD_Intestirial = adSettings[2];
        ApplicationConstants.AD_Appid = adSettings[3];
        ApplicationConstants.AD_start_app_Appid = adSettings[4];
        // The torch test turns flash_status_notification to "on" and sets a camera; both go back
        // to their starting values here.
        ApplicationConstants.flash_status_notification = "off";
        CameraAccess.cam = null;
        Locale.setDefault(locale);
        // Some tests point this property at a temporary JSON file of ad settings; clearing it
        // keeps later tests from reading that file.
        System.clearProperty("firebase.database.file");
    }

    /** A user who has been through the first visit, with the overlay and camera permissions. */
    protected void returningUser() {
        // The stored first-visit flag "F" means the intro has been seen. Overlay and camera
        // permissions are granted so the main screen opens without permission dialogs.
        SharedPreferenceStorage.setFirstVist(app, "F");
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
    }

    protected <T extends Activity> ActivityController<T> controller(Class<T> activityClass, Intent intent) {
        // setup() takes the activity through create, start and resume; the controller is stored so
        // the activity is destroyed after the test.
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        activities.add(controller);
        return controller;
    }

    protected <T extends Activity> T start(Class<T> activityClass) {
        return controller(activityClass, new Intent(app, activityClass)).get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main looper until the activity finishes, for OnOffAnimationScreen, whose steps
     * come back to the main thread from threads of its own.
     */
    protected static void waitUntilFinished(Activity activity) throws InterruptedException {
        // At most 100 rounds of a 50 ms sleep and a looper pass, about 5 seconds. If the activity
        // is still running then, the method returns without failing and the caller's own
        // assertions decide.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    protected Intent nextStartedService() {
        // Each call removes one service intent from the queue, so tests that expect several
        // services read them in the order they were started.
        return shadowOf(app).getNextStartedService();
    }

    protected static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The cast works only for dialogs built with the support AlertDialog; the idle afterwards runs
     * any work the click posts to the main thread.
     */
    protected static void clickPositive(Dialog dialog) {
        ((android.support.v7.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    protected static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The names of the analytics events logged so far. */
    protected static List<String> events() {
        List<String> names = new ArrayList<>();
        // Takes the messages logged under the FirebaseAnalytics tag, which the tests treat as
        // event names.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            names.add(item.msg);
        }
        return names;
    }

    protected ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** The alarm scheduled for the given receiver, or null. */
    protected ShadowAlarmManager.ScheduledAlarm alarmFor(Class<?> receiver) {
        // Matches on the class of the intent saved in each alarm's PendingIntent and returns the
        // first match, so with two alarms for the same receiver the list order decides which one
        // is returned.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            if (className(shadowOf(alarm.operation).getSavedIntent()).equals(receiver.getName())) {
                return alarm;
            }
        }
        return null;
    }
}
