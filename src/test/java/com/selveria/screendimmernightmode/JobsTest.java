/*
 * Drives each user-visible job of the app from its own entry point and checks the stored
 * preferences, started activities and services, overlay windows, alarms, notifications and
 * analytics events it leaves behind. Most tests begin with returningUser() so the main screen
 * skips its first-visit and permission dialogs. Some start a real OverlayService or
 * NotificationService so that later broadcasts and alarms have a running service to act on.
 * Started services and activities are read from Robolectric's queues in the order the app started
 * them.
 */
package com.selveria.screendimmernightmode;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Switch;

import com.google.android.gms.ads.AdView;
import com.selveria.screendimmernightmode.animationbutton.SparkButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One test for each job of the app, from the job's own start.
 */
public class JobsTest extends AppTestBase {

    /** Also the README's start command: it prints the screen the launcher reaches. */
    @Test
    public void launch() throws Exception {
        // Only the overlay permission is granted, so the splash goes on after its delay. The
        // launcher activity is looked up from the manifest rather than named.
        ShadowSettings.setCanDrawOverlays(true);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Class<? extends Activity> launcherClass = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity splash = controller(launcherClass, launcher).get();
        // The splash opens its next screen only after a delay; advancing the looper 2000 ms lets
        // that happen.
        idleFor(2000);

        Intent next = shadowOf(splash).getNextStartedActivity();
        // Prints, for example, "MainSplashScreen -> WelcomeActivity": the short class name with
        // its leading dot removed.
        System.out.println(launcherClass.getSimpleName() + " -> " + next.getComponent().getShortClassName().substring(1));
        assertEquals(WelcomeActivity.class.getName(), className(next));
        SharedMemory shared = new SharedMemory(app);
        // First-run defaults: brightness 75, tint alpha 82 and tint colour rgb(251, 56, 0), which
        // together make the tint 0x52FB3800, filter "c", and both night mode and notifications
        // stored as "T".
        assertEquals(75f, shared.getScreenAlpha(), 0);
        assertEquals(82, shared.getAlpha());
        assertEquals("c", SharedPreferenceStorage.getFilter(app));
        assertEquals(Color.rgb(251, 56, 0), Color.rgb(shared.getRed(), shared.getGreen(), shared.getBlue()));
        assertEquals("T", SharedPreferenceStorage.getNightModeStatus(app));
        assertEquals("T", SharedPreferenceStorage.getNotificationStatus(app));
    }

    @Test
    public void welcomeLeadsToMainScreen() {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        welcome.findViewById(R.id.tv_get_started).performClick();

        // On a first visit no main screen is open, so the button starts one and the welcome screen
        // finishes.
        assertEquals(MainActivity.class.getName(), className(shadowOf(welcome).getNextStartedActivity()));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void mainScreenRestoresStoredState() {
        returningUser();
        SharedPreferenceStorage.setFilter(app, "d");
        // A stored screen alpha of 33 is expected to show as "20%" in the brightness label, filter
        // "d" as the dawn name, and a stored night-mode "T" to check the switch and start the
        // overlay at once.
        new SharedMemory(app).setScreenAlpha(33);
        SharedPreferenceStorage.setNightModeStatus(app, "T");
        MainActivity main = start(MainActivity.class);

        assertEquals(app.getString(R.string.dawn), text(main, R.id.tv_name));
        assertEquals(app.getString(R.string.brightness_lable) + " 20%", text(main, R.id.tv_brightness));
        assertTrue(main.switch_night_mode.isChecked());
        // The notification switch stays off because no notification status was stored.
        assertFalse(((Switch) main.findViewById(R.id.switch_notification)).isChecked());
        assertEquals(OverlayService.class.getName(), className(nextStartedService()));
    }

    @Test
    public void nightModeSwitchStartsOverlayThroughAnimationScreen() throws Exception {
        returningUser();
        MainActivity main = start(MainActivity.class);
        // Turning the switch on with permissions granted does not start the overlay directly; it
        // opens OnOffAnimationScreen, which must finish before the service is started.
        main.switch_night_mode.setChecked(true);
        Intent animation = shadowOf(main).getNextStartedActivity();
        assertEquals(OnOffAnimationScreen.class.getName(), className(animation));

        waitUntilFinished(controller(OnOffAnimationScreen.class, animation).get());
        assertEquals(OverlayService.class.getName(), className(nextStartedService()));
        assertEquals("T", SharedPreferenceStorage.getNightModeStatus(app));

        SharedPreferenceStorage.setNightModeStatus(app, "F");
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static field shared by every test in the JVM, so it is forced to KITKAT
        // only inside try and restored in finally.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.KITKAT);
        try {
            // On that level the animation screen is expected to finish at once, still starting the
            // overlay and storing "T" although the status was just set to "F".
            assertTrue(controller(OnOffAnimationScreen.class, animation).get().isFinishing());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals(OverlayService.class.getName(), className(nextStartedService()));
        assertEquals("T", SharedPreferenceStorage.getNightModeStatus(app));
    }

    @Test
    public void overlayDrawsStoredLayersAndSeekBarsRedrawIt() {
        returningUser();
        SharedMemory shared = new SharedMemory(app);
        // The first-run values are written explicitly so the overlay has known layers to draw.
        shared.setAlpha(82);
        shared.setScreenAlpha(75);
        shared.setRed(251);
        shared.setGreen(56);
        shared.setBlue(0);
        Robolectric.buildService(OverlayService.class).create();
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        // The first view added to the window manager is the overlay root: its background is the
        // tint at the intensity alpha, and its first child is the black layer at the brightness
        // alpha, e.g. argb(75, 0, 0, 0).
        ViewGroup overlay = (ViewGroup) windows.getViews().get(0);
        assertEquals(Color.argb(82, 251, 56, 0), color(overlay));
        assertEquals(Color.argb(75, 0, 0, 0), color(overlay.getChildAt(0)));

        MainActivity main = start(MainActivity.class);
        ((SeekBar) main.findViewById(R.id.seekbar_screen_dim)).setProgress(33);
        ((SeekBar) main.findViewById(R.id.seekbar_filter)).setProgress(30);
        // Screen-dim progress 33 and filter progress 30 are both expected to read "20%". The dim
        // value is also stored as the screen alpha, and both layers of the running overlay are
        // redrawn with the new alphas while the stored rgb(251, 56, 0) is kept.
        assertEquals("20%", text(main, R.id.tv_screen_dim));
        assertEquals("20%", text(main, R.id.tv_filter));
        assertEquals(33f, shared.getScreenAlpha(), 0);
        assertEquals(Color.argb(30, 251, 56, 0), color(overlay));
        assertEquals(Color.argb(33, 0, 0, 0), color(overlay.getChildAt(0)));
    }

    @Test
    public void filterButtonStoresFilterAndMovesCheckedState() {
        returningUser();
        MainActivity main = start(MainActivity.class);
        // The filter buttons are found by tag inside the filters row; tag "s" is the button whose
        // active image is sunlight_on.
        filterButton(main, "s").performClick();
        // Advances the looper half a second so that any work the click posts with a delay has run
        // before the checks.
        idleFor(500);

        assertEquals("s", SharedPreferenceStorage.getFilter(app));
        SharedMemory shared = new SharedMemory(app);
        // Choosing "s" stores rgb(86, 236, 236) as the tint, shows the filter name in a toast, and
        // leaves only the chosen button in its active image; "c" falls back to candle_light_off.
        assertEquals(Color.rgb(86, 236, 236), Color.rgb(shared.getRed(), shared.getGreen(), shared.getBlue()));
        assertEquals(app.getString(R.string.sunlight), ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.sunlight_on, image(filterButton(main, "s")));
        assertEquals(R.mipmap.candle_light_off, image(filterButton(main, "c")));

        // Tapping the row header hides the filters row.
        main.findViewById(R.id.rl_filters_header).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.horizontalscroll_offers).getVisibility());
    }

    @Test
    public void timerArmsDailyAlarmsThatStartAndStopOverlay() {
        returningUser();
        MainActivity main = start(MainActivity.class);
        ((Switch) main.findViewById(R.id.switch_timer)).setChecked(true);
        // Each time label is tapped before onTimeSet so the activity knows whether the picked time
        // is the start or the end.
        main.findViewById(R.id.tv_start_time).performClick();
        main.onTimeSet(null, 7, 0);
        main.findViewById(R.id.tv_end_time).performClick();
        main.onTimeSet(null, 22, 15);

        // 22:15 is shown in 12-hour form as "OFF 10:15 PM", 7:00 as "ON 07:00 AM". Each alarm must
        // trigger at the picked hour and minute and repeat every INTERVAL_DAY.
        assertEquals("ON 07:00 AM", text(main, R.id.tv_start_time));
        assertEquals("OFF 10:15 PM", text(main, R.id.tv_end_time));
        assertEquals("7", SharedPreferenceStorage.getStartHour(app));
        assertTime(alarmFor(AlarmReceiver.class), 7, 0);
        assertTime(alarmFor(ServiceStoper.class), 22, 15);

        // Firing the start alarm starts the overlay; a real overlay is then created so that the
        // stop alarm has a running service to stop.
        alarms().fireAlarm(alarmFor(AlarmReceiver.class));
        idle();
        assertEquals(OverlayService.class.getName(), className(nextStartedService()));
        Robolectric.buildService(OverlayService.class).create();
        alarms().fireAlarm(alarmFor(ServiceStoper.class));
        idle();
        assertEquals(OverlayService.class.getName(), className(shadowOf(app).getNextStoppedService()));
    }

    @Test
    public void pauseStopsOverlayAndResumesItAMinuteLater() {
        returningUser();
        SharedPreferenceStorage.setTimerStatus(app, "T");
        SharedPreferenceStorage.setStartHour(app, "7");
        SharedPreferenceStorage.setStartMin(app, "0");
        // With the timer on and a start time of 7:00, a daily start alarm already exists before
        // the pause.
        ServiceController<OverlayService> overlay = Robolectric.buildService(OverlayService.class).create();
        MainActivity main = start(MainActivity.class);
        // Taken just before the click; the resume alarm must fall 60000 ms later, give or take
        // 5000 ms.
        long now = System.currentTimeMillis();
        main.findViewById(R.id.rl_pause).performClick();

        // Pausing stops the overlay, stores night mode "F" and unticks the switch, while the
        // timer's own daily alarm stays, so two alarms are expected.
        assertEquals(OverlayService.class.getName(), className(shadowOf(app).getNextStoppedService()));
        assertEquals("F", SharedPreferenceStorage.getNightModeStatus(app));
        assertFalse(main.switch_night_mode.isChecked());
        ShadowAlarmManager.ScheduledAlarm resume = alarmFor(AlarmReceiver.class);
        assertEquals(now + 60000, resume.triggerAtTime, 5000);
        assertEquals("the timer's daily start alarm stays", 2, alarms().getScheduledAlarms().size());

        // The overlay is destroyed before the resume alarm fires, so the alarm has to start it
        // again.
        overlay.destroy();
        alarms().fireAlarm(resume);
        idle();
        assertEquals(OverlayService.class.getName(), className(nextStartedService()));
    }

    @Test
    public void notificationPostsButtonsThatWork() {
        SharedPreferenceStorage.setNotificationStatus(app, "T");
        // Two start commands still give exactly four receivers, each an inner class of
        // NotificationService and each registered with RECEIVER_NOT_EXPORTED, so a repeated start
        // does not add receivers.
        Robolectric.buildService(NotificationService.class).create().startCommand(0, 1).startCommand(0, 2);
        int buttons = 0;
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            if (receiver.broadcastReceiver.getClass().getEnclosingClass() == NotificationService.class) {
                buttons++;
                assertTrue((receiver.flags & Context.RECEIVER_NOT_EXPORTED) != 0);
            }
        }
        assertEquals(4, buttons);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is read back by the id the service posts it under and must carry a
        // custom content view.
        Notification notification = shadowOf(manager).getNotification(143);
        assertNotNull(notification.contentView);

        // The button actions are sent as plain broadcasts with those action strings: "settings"
        // opens the main screen, and "filter" stores "T" and starts the overlay.
        app.sendBroadcast(new Intent("settings"));
        idle();
        assertEquals(MainActivity.class.getName(), className(shadowOf(app).getNextStartedActivity()));

        app.sendBroadcast(new Intent("filter"));
        idle();
        assertEquals("T", SharedPreferenceStorage.getNightModeStatus(app));
        assertEquals(OverlayService.class.getName(), className(nextStartedService()));

        // A running overlay is created first so "pause" has something to stop; it stores "F" and
        // arms a resume alarm for AlarmReceiver.
        Robolectric.buildService(OverlayService.class).create();
        app.sendBroadcast(new Intent("pause"));
        idle();
        assertEquals("F", SharedPreferenceStorage.getNightModeStatus(app));
        assertNotNull(alarmFor(AlarmReceiver.class));
    }

    @Test
    public void bootRestartsOverlayAndNotification() {
        SharedPreferenceStorage.setNightModeStatus(app, "T");
        SharedPreferenceStorage.setNotificationStatus(app, "T");
        // With night mode and notifications both stored as "T", boot starts the overlay first and
        // the notification service second; the queue is read in that order.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();

        assertEquals(OverlayService.class.getName(), className(nextStartedService()));
        assertEquals(NotificationService.class.getName(), className(nextStartedService()));
    }

    @Test
    public void languageChoiceReopensMainScreenInThatLanguage() {
        returningUser();
        LanguageSelection languages = start(LanguageSelection.class);
        ListView list = languages.findViewById(R.id.listView_popup_tasks);
        // The third row of the language list is built through the adapter and tapped directly.
        list.getAdapter().getView(2, null, list).performClick();

        // The choice stores "hi" and reopens the main screen with FLAG_ACTIVITY_CLEAR_TOP.
        // Building a new main screen from that intent shows the adjustments header in the chosen
        // language, which also changes the default locale that restoreStatics puts back.
        assertEquals("hi", SharedPreferenceStorage.getLanguage(app));
        Intent main = shadowOf(languages).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), className(main));
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("समायोजन", text(controller(MainActivity.class, main).get(), R.id.tv_header_adjustments));
    }

    @Test
    public void drawerLinksOpenStoreShareSearchAndMail() {
        returningUser();
        MainActivity main = start(MainActivity.class);
        // Each drawer row starts one activity: rating opens the store listing for this package,
        // sharing puts a store link in EXTRA_TEXT, "more" searches the store by developer name,
        // and support opens a chooser.
        main.findViewById(R.id.linear_rate).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.selveria.screendimmernightmode&h=en",
                shadowOf(main).getNextStartedActivity().getDataString());
        main.findViewById(R.id.linear_refer).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).contains("id=com.selveria.screendimmernightmode"));
        main.findViewById(R.id.linear_more).performClick();
        assertEquals("market://search?q=pub:" + app.getString(R.string.dev_name), shadowOf(main).getNextStartedActivity().getDataString());
        main.findViewById(R.id.linear_support).performClick();
        // The chooser wraps the real mail intent in EXTRA_INTENT; its mailto data carries the
        // encoded address and the line "App version : 1.0".
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(mail.getDataString().startsWith("mailto:support%40mail.example"));
        assertTrue(mail.getDataString().contains("App version : 1.0"));
    }

    @Test
    public void exitRatingWithFiveFacesOpensStoreThenBackExits() {
        returningUser();
        MainActivity main = start(MainActivity.class);
        // The first back press does not leave but shows the rating dialog; choosing five faces and
        // pressing OK opens an ACTION_VIEW intent and stores "T".
        main.onBackPressed();
        Dialog rating = latestDialog();
        rating.findViewById(R.id.im_emoji_five).performClick();
        rating.findViewById(R.id.alert_ok).performClick();

        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
        assertEquals("T", SharedPreferenceStorage.getShowRateDialog(app));
        // The second back press finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void overlayPermissionRoundTripTurnsSwitchOn() {
        // Only the first-visit flag is set, so the overlay permission is missing when the switch
        // is turned on.
        SharedPreferenceStorage.setFirstVist(app, "F");
        ActivityController<MainActivity> controller = controller(MainActivity.class, new Intent(app, MainActivity.class));
        MainActivity main = controller.get();
        main.switch_night_mode.setChecked(true);
        // The switch is turned back off and a dialog whose message begins with
        // "DRAW_OVERLAY_PERMISSION" is shown; its positive button opens the system overlay
        // settings for a result.
        assertFalse(main.switch_night_mode.isChecked());
        Dialog dialog = latestDialog();
        assertTrue(message(dialog).startsWith("DRAW_OVERLAY_PERMISSION"));
        clickPositive(dialog);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(main).getNextStartedActivityForResult().intent.getAction());

        ShadowSettings.setCanDrawOverlays(true);
        // Pausing and resuming stands for coming back from settings; with the permission now
        // granted, the switch is expected on and the animation screen started.
        controller.pause().resume();
        assertTrue(main.switch_night_mode.isChecked());
        assertEquals(OnOffAnimationScreen.class.getName(), className(shadowOf(main).getNextStartedActivity()));
    }

    @Test
    public void adsLoadForScreenAndBlankScreenShowsInterstitial() {
        // Both ad-unit fields are set to the constants the app keeps for AdMob, and restoreStatics
        // puts the old values back.
        ApplicationConstants.AD_Intestirial = ApplicationConstants.intrestialadmobID;
        ApplicationConstants.AD_Banner = ApplicationConstants.banadmobID;
        LanguageSelection languages = start(LanguageSelection.class);
        idle();
        // Both a total event and a screen-specific event are expected for the interstitial and for
        // the banner.
        assertTrue(events().containsAll(java.util.Arrays.asList("intestrial_total_showed", "intestrial_languages_main",
                "banner_total_showed", "banner_languages_main")));
        assertTrue(((ViewGroup) languages.findViewById(R.id.adsLayout)).getChildAt(0) instanceof AdView);
        // The progress dialog shown while the ad loads must be dismissed again.
        assertFalse(AppUtils.progressDialog.isShowing());

        long now = System.currentTimeMillis();
        // No time of the last blank-screen showing has been stored, so BlankScreen is expected to
        // record the current time, within 5000 ms, and then finish.
        BlankScreen blank = start(BlankScreen.class);
        idle();
        assertEquals(now, SharedPreferenceStorage.getActionShowed(app), 5000);
        assertTrue(blank.isFinishing());
    }

    @Test
    public void remoteAdSettingsAreStored() throws Exception {
        // The Ads tree written here, with a provider, three AdMob values and a StartApp id, is
        // named by the firebase.database.file property; the main screen is expected to store each
        // value in preferences after the looper runs.
        File database = File.createTempFile("database", ".json");
        Files.write(database.toPath(), ("{\"Ads\":{\"MediationType\":\"startapp\",\"Admob\":{\"Banner1\":\"b\","
                + "\"Intestrial\":\"i\",\"AppId\":\"a\"},\"StartApp\":{\"AppId\":\"s\"}}}").getBytes("UTF-8"));
        System.setProperty("firebase.database.file", database.getPath());
        returningUser();
        MainActivity main = start(MainActivity.class);
        idle();

        assertEquals("startapp", SharedPreferenceStorage.getAdsType(main));
        assertEquals("b", SharedPreferenceStorage.getBannerAd(main));
        assertEquals("i", SharedPreferenceStorage.getIntestrialAd(main));
        assertEquals("a", SharedPreferenceStorage.getAppId(main));
        assertEquals("s", SharedPreferenceStorage.getStartAppId(main));
    }

    /**
     * The overlay layers are drawn as plain colour backgrounds, so the background is read back as
     * a ColorDrawable.
     */
    private static int color(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static SparkButton filterButton(MainActivity main, String tag) {
        // Each filter item in the row is tagged with its filter letter and holds its SparkButton
        // under the id filter_button.
        return main.findViewById(R.id.mygallery_offers).findViewWithTag(tag).findViewById(R.id.filter_button);
    }

    private static int image(SparkButton button) {
        // The resource id the button's drawable was created from tells whether the active or the
        // inactive image is showing.
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    private static void assertTime(ShadowAlarmManager.ScheduledAlarm alarm, int hour, int minute) {
        // The trigger time is read back in the default time zone, so the check compares wall-clock
        // hour and minute, not absolute milliseconds.
        Calendar trigger = Calendar.getInstance();
        trigger.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(hour, trigger.get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, trigger.get(Calendar.MINUTE));
        assertEquals(android.app.AlarmManager.INTERVAL_DAY, alarm.interval);
    }
}
