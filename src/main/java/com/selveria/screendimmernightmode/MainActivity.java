/*
 * Runs the main screen of a screen-dimming overlay app. It binds switches, two seekbars, a row of
 * six colour filters, timer labels and a side drawer to settings kept in SharedPreferenceStorage
 * and SharedMemory, and starts or stops OverlayService and NotificationService to match them.
 * onCreate applies the saved locale and ad ids and fills six parallel lists that share one index
 * order. intializing then syncs the switches to stored state before any listener is attached, and
 * registers the listeners after that. Brightness, intensity and filter changes are always stored
 * first and reach a running overlay only while night mode status is "T". The timer stores start
 * and stop times and arms daily repeating alarms aimed at AlarmReceiver and ServiceStoper, and on
 * API 23 and up a switch turned on without overlay permission sends the user to system settings
 * and is re-checked in onResume.
 */
package com.selveria.screendimmernightmode;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.selveria.screendimmernightmode.animationbutton.SparkButton;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.sql.Time;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class MainActivity extends AppCompatActivity implements TimePickerDialog.OnTimeSetListener, View.OnClickListener {

    /**
     * Broadcast to AlarmReceiver that serves as the daily start alarm. It is created once in
     * intializing with request code 0, and armDailyAlarm and the cancel in timer_update_UI both
     * depend on an equal PendingIntent to replace or remove that alarm.
     */
    private PendingIntent pendingIntent_start;
    /**
     * Broadcast to ServiceStoper for the daily stop alarm. It also uses request code 0, but its
     * different target class keeps it distinct from pendingIntent_start, so the two alarms never
     * replace each other.
     */
    private PendingIntent pendingIntent_stop;
    /**
     * Fragment tag shared by both time pickers; onTimeSet tells start from stop through start_time
     * and end_time, not through this tag.
     */
    public static final String TIMEPICKER_TAG = "timepicker";

    /**
     * Set in onStart and cleared in onDestroy, so instance() returns null before the first onStart
     * and after destruction. The pause handler reaches switch_night_mode through it.
     */
    private static MainActivity inst = null;
    //  --------------------------------------------------------------------------------------------------- Declaration
    private InterstitialAd miInterstitialAd;
    private ImageView im_screen_dim, im_timer, im_time_on_off, im_pause, im_notification, im_help, im_night_shift, im_candle, im_dawn,
            im_incandscent, im_florocent, im_sunlight, im_active, im_slider;
    private TextView tv_screen_dim, tv_filters_header, tv_start, tv_notification_lable, tv_end, tv_pause, tv_intensity, tv_topbar, tv_settings, tv_adjustments, tv_slider_rate_us, tv_support, tv_refer, tv_more, tv_languages, tv_active_brightness, tv_active_name, tv_active_temp, tv_slider_favrts_count;

    private SeekBar seekbar_brightmess, seekbar_intensity;
    private Switch switch_notification, switch_timer;
    public Switch switch_night_mode;
    private RelativeLayout rl_screen_dim, rl_screen_dim_seekbar, rl_timings, rl_pause, rl_color_temp;
    private RelativeLayout rel_adview, rel_adview2;

    AlarmManager alarmManager;
    public static RemoteViews contentView;
    /**
     * Holds the overlay values this screen edits: screen alpha from the brightness bar, alpha from
     * the intensity bar, and the red, green and blue of the chosen filter.
     */
    private SharedMemory shared;

    private LinearLayout rl_filter_header;

    /**
     * Used only to format the start and stop labels. Its date part stays at the moment of
     * creation, and seconds are zeroed before each format.
     */
    Calendar labelCalendar = Calendar.getInstance();
    /**
     * Start and stop times as last picked or loaded from storage. They seed the pickers and are
     * reset to 0 when the timer is switched off.
     */
    int mHour = 0, mMinute = 0, mHour_stop = 0, mMinute_stop = 0;
    /**
     * Records which switch hit a missing overlay permission, "NS" for notification and "MS" for
     * night mode, so onResume can check that switch again. An empty value matches neither.
     */
    private String str_permission_type = "";
    private Typeface Font_TopBar = null, Font_Regular = null, Font_slab_regular = null;
    /**
     * Set by tapping the start or end label so onTimeSet knows which time it receives. At most one
     * is true, and onTimeSet clears both once the time is applied.
     */
    private boolean start_time = false, end_time = false;
    private String str_notification_status = "F";
    private String str_timer_status = "F";

    /**
     * Parallel lists filled in onCreate in one order: 0 night_mode, 1 candle, 2 dawn, 3
     * floroscent, 4 incandiscend, 5 sunlight. array_tags gives each index's stored code, so the
     * position found for a tag picks the toast text and the red, green and blue values from the
     * other lists.
     */
    private ArrayList<String> array_toast = new ArrayList<>();
    private ArrayList<String> array_tags = new ArrayList<>();
    private ArrayList<String> array_filter_values = new ArrayList<>();
    private ArrayList<Integer> array_red = new ArrayList<>();
    ArrayList<Integer> array_green = new ArrayList<>();
    ArrayList<Integer> array_blue = new ArrayList<>();
    private ArrayList<Integer> array_images = new ArrayList<>();

    private AdRequest adRequest1, adRequest2, adRequest3;

    private boolean notification_info = false;
    /**
     * Built with this activity at construction time and shared by ad loading and the back-key
     * handling.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    private AdView adView1, adView12;

    private CardView card_ads_primary = null;
    private BaseClass baseClass = null;
    private HorizontalScrollView horizontalScrollView;
    private LinearLayout ll_hsvw, ll_timings;

    private boolean doubleBackToExitPressedOnce = false;
    TextView tv_btm_txt, btncancel, btnokay;
    /**
     * The five rating icon ids from lowest to highest, matched index by index with the dimmed
     * images in array_emojies_off.
     */
    int array_emojies[] = {R.id.im_emoji_one, R.id.im_emoji_two, R.id.im_emoji_three, R.id.im_emoji_four, R.id.im_emoji_five};
    int array_emojies_off[] = {R.mipmap.emoji_one_off, R.mipmap.emoji_two_off, R.mipmap.emoji_three_off, R.mipmap.emoji_four_off, R.mipmap.emoji_five_off};
    /**
     * to_palystore decides where the rating dialog's OK leads: true only after the fifth icon,
     * which opens the store page, otherwise the support email. is_permission_clicked is set when
     * GRANT opens overlay settings and is consumed by the next onResume.
     */
    private boolean to_palystore = false, is_permission_clicked;
    /**
     * Set when the rating dialog is shown from the back key, so the next back press leaves the
     * screen instead of showing it again.
     */
    boolean clicked_back_once = false;

    /* Drawer Variables */
    private DrawerLayout sliding_drawer_layout;
    private RelativeLayout rl_drawer_main_layout;
    private LinearLayout linear_favrates_screen, linear_profile, linear_rate_us, linear_refer, linear_languages, linear_more, linear_support;
    private TextView tv_user_profile, tv_favrates_screen, tv_user_name, tv_user_locality;
    /**
     * rootRef and ads_root_reference are assigned in getFirebasedata, which attaches the one-time
     * read to ads_root_reference.
     */
    FirebaseDatabase database = null;
    DatabaseReference rootRef;
    DatabaseReference demoRef_banner;
    DatabaseReference demoRef_intestrial;
    DatabaseReference ads_root_reference;

    // ---------------------------------------------------------------------------------------------------- OnCreate
    public static MainActivity instance() {
        return inst;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Publishing the activity here means instance() sees it from its first start until
        // onDestroy clears it.
        inst = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Firebase has to be initialized before getFirebasedata reads the database later in this
        // method.
        FirebaseApp.initializeApp(this);
        try {
            // A StartApp id saved by an earlier Firebase read replaces the compiled default only
            // if it is non-blank and is neither the literal "STARTAPPID" nor the text "null". It
            // has to be in place before StartAppSDK.init below.
            String appid_startapp = SharedPreferenceStorage.getStartAppId(this);
            if (appid_startapp != null) {
                if (appid_startapp.trim().length() > 0
                        && !appid_startapp.equalsIgnoreCase("STARTAPPID")
                        && !appid_startapp.equalsIgnoreCase("null")) {
                    ApplicationConstants.AD_start_app_Appid = appid_startapp;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Takes whichever id survived the check above, either the saved one or the
        // ApplicationConstants default.
        StartAppSDK.init(this, ApplicationConstants.AD_start_app_Appid, false);
        String lang = SharedPreferenceStorage.getLanguage(this);
        // The saved language is applied to the default locale and to the base resources before
        // setContentView, so the layout and every getString below resolve in that language. If
        // this ran after inflation, the first layout would show the old locale.
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.main_layour);
        // Ads start with the ids held right now. The ids that getFirebasedata fetches next arrive
        // asynchronously, after this call has already used the current ones.
        startLoadingAds();

        getFirebasedata();

        // Every list filled below follows this same order of six filters.
        array_toast.add(getResources().getString(R.string.night_mode));
        array_toast.add(getResources().getString(R.string.candle));
        array_toast.add(getResources().getString(R.string.dawn));
        array_toast.add(getResources().getString(R.string.floroscent));
        array_toast.add(getResources().getString(R.string.incandiscend));
        array_toast.add(getResources().getString(R.string.sunlight));

        // Each colour list follows the array_toast order, so index 2 supplies dawn_red, dawn_green
        // and dawn_blue together when the dawn tag is chosen.
        array_red.add(ApplicationConstants.night_mode_red);
        array_red.add(ApplicationConstants.candle_red);
        array_red.add(ApplicationConstants.dawn_red);
        array_red.add(ApplicationConstants.floroscent_red);
        array_red.add(ApplicationConstants.incandescent_red);
        array_red.add(ApplicationConstants.sunlight_red);

        array_green.add(ApplicationConstants.night_mode_green);
        array_green.add(ApplicationConstants.candle_green);
        array_green.add(ApplicationConstants.dawn_green);
        array_green.add(ApplicationConstants.floroscent_green);
        array_green.add(ApplicationConstants.incandescent_green);
        array_green.add(ApplicationConstants.sunlight_green);

        array_blue.add(ApplicationConstants.night_mode_blue);
        array_blue.add(ApplicationConstants.candle_blue);
        array_blue.add(ApplicationConstants.dawn_blue);
        array_blue.add(ApplicationConstants.floroscent_blue);
        array_blue.add(ApplicationConstants.incandescent_blue);
        array_blue.add(ApplicationConstants.sunlight_blue);

        array_images.add(R.mipmap.night_off);
        array_images.add(R.mipmap.candle_light_off);
        array_images.add(R.mipmap.dawn_off);
        array_images.add(R.mipmap.floroscent_off);
        array_images.add(R.mipmap.incandescent_off);
        array_images.add(R.mipmap.sunlight_off);

        array_filter_values.add("3200K");
        array_filter_values.add("1800K");
        array_filter_values.add("2000K");
        array_filter_values.add("2700K");
        array_filter_values.add("3400K");
        array_filter_values.add("4500K");
        // These tags match the ones refresh_hsv sets on each button and the codes saved through
        // setFilter. The lookup compares them ignoring case.
        array_tags.add("n");
        array_tags.add("c");
        array_tags.add("d");
        array_tags.add("f");
        array_tags.add("i");
        array_tags.add("s");

        // intializing has to run after the lists above are filled, because the filter click
        // handlers it installs index into them.
        intializing();
        // Runs once per install because the flag is flipped to "F" first. Checking the
        // notification switch then runs its listener, which starts NotificationService if overlay
        // permission is present.
        if (SharedPreferenceStorage.getFirstVist(MainActivity.this).equalsIgnoreCase("T")) {
            SharedPreferenceStorage.setFirstVist(MainActivity.this, "F");
            str_notification_status = "T";
            SharedPreferenceStorage.setNotificationStatus(MainActivity.this, "T");
            notification_info = true;
            notification();
            DialogClass.createDAlertDialog(MainActivity.this, getResources().getString(R.string.dialog_msg_alert));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static reference keeps instance() from returning a destroyed activity.
        inst = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 turns the notification on the same way as the first visit does, whatever
        // the result code.
        if (requestCode == 1) {
            str_notification_status = "T";
            SharedPreferenceStorage.setNotificationStatus(MainActivity.this, "T");
            notification_info = true;
            notification();
            DialogClass.createDAlertDialog(MainActivity.this, getResources().getString(R.string.dialog_msg_alert));
        } else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    askForPermission();
                }
            }
        }
    }

    //  ------------------------------------------------------------------------------------------------- Intilizing
    private void intializing() {

        // Relies on the application object being a BaseClass; the cast fails otherwise.
        baseClass = (BaseClass) getApplication();
        baseClass.contractStatusBar();

        // alarmManager and both PendingIntents must exist before timer_update_UI and the listeners
        // below, which arm and cancel alarms with them.
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        shared = new SharedMemory(this);

        Intent myIntent_start = new Intent(this, AlarmReceiver.class);
        pendingIntent_start = PendingIntent.getBroadcast(this, 0, myIntent_start, 0);

        Intent myIntent_stop = new Intent(this, ServiceStoper.class);
        pendingIntent_stop = PendingIntent.getBroadcast(this, 0, myIntent_stop, 0);

        //  ----------------------------------------------------------------------------------------- Intializing Views
        card_ads_primary = (CardView) findViewById(R.id.card_primary_ads);
        im_active = (ImageView) findViewById(R.id.im_active_image);
        tv_active_name = (TextView) findViewById(R.id.tv_name);
        tv_active_temp = (TextView) findViewById(R.id.tv_value);
        tv_active_brightness = (TextView) findViewById(R.id.tv_brightness);
        rl_color_temp = (RelativeLayout) findViewById(R.id.rl_color_temp);
        rl_screen_dim = (RelativeLayout) findViewById(R.id.rl_screen_dim);
        rl_screen_dim_seekbar = (RelativeLayout) findViewById(R.id.rl_screen_dim_seekbar);
        rl_timings = (RelativeLayout) findViewById(R.id.rl_timings);
        rl_pause = (RelativeLayout) findViewById(R.id.rl_pause);
        rl_filter_header = (LinearLayout) findViewById(R.id.rl_filters_header);

        im_pause = (ImageView) findViewById(R.id.im_pause);
        im_timer = (ImageView) findViewById(R.id.im_timings);
        im_time_on_off = (ImageView) findViewById(R.id.im_timings_on_off);
        im_screen_dim = (ImageView) findViewById(R.id.im_screen_dim_seekbar);
        im_notification = (ImageView) findViewById(R.id.im_notification_on_off);
        im_help = (ImageView) findViewById(R.id.im_help);
        im_night_shift = (ImageView) findViewById(R.id.im_night_shift);
        im_candle = (ImageView) findViewById(R.id.im_candle_light);
        im_dawn = (ImageView) findViewById(R.id.im_dawn);
        im_incandscent = (ImageView) findViewById(R.id.im_incandecent);
        im_florocent = (ImageView) findViewById(R.id.im_floroscent);
        im_sunlight = (ImageView) findViewById(R.id.im_sunlight);
        im_slider = (ImageView) findViewById(R.id.im_app_icon);
        tv_screen_dim = (TextView) findViewById(R.id.tv_screen_dim);
        tv_start = (TextView) findViewById(R.id.tv_start_time);
        tv_end = (TextView) findViewById(R.id.tv_end_time);
        tv_pause = (TextView) findViewById(R.id.tv_pause);
        tv_topbar = (TextView) findViewById(R.id.tv_topbar);
        tv_notification_lable = (TextView) findViewById(R.id.tv_notification_lable);
        tv_filters_header = (TextView) findViewById(R.id.tv_filters_heder);
        tv_intensity = (TextView) findViewById(R.id.tv_filter);
        seekbar_brightmess = (SeekBar) findViewById(R.id.seekbar_screen_dim);
        seekbar_intensity = (SeekBar) findViewById(R.id.seekbar_filter);
        switch_notification = (Switch) findViewById(R.id.switch_notification);
        switch_timer = (Switch) findViewById(R.id.switch_timer);
        switch_night_mode = (Switch) findViewById(R.id.switch_main);
        tv_settings = (TextView) findViewById(R.id.tv_header_preferences);
        tv_adjustments = (TextView) findViewById(R.id.tv_header_adjustments);
        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalscroll_offers);
        ll_hsvw = (LinearLayout) findViewById(R.id.mygallery_offers);

        /*
        Drawer Layout
         */
        sliding_drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout_slide);

        sliding_drawer_layout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {

            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }
        });
        rl_drawer_main_layout = (RelativeLayout) findViewById(R.id.slider_root_layout);
        linear_rate_us = (LinearLayout) findViewById(R.id.linear_rate);
        linear_support = (LinearLayout) findViewById(R.id.linear_support);
        linear_refer = (LinearLayout) findViewById(R.id.linear_refer);
        linear_more = (LinearLayout) findViewById(R.id.linear_more);
        linear_languages = (LinearLayout) findViewById(R.id.linear_languages);
        tv_slider_rate_us = (TextView) findViewById(R.id.tv_rate);
        tv_support = (TextView) findViewById(R.id.tv_support);
        tv_refer = (TextView) findViewById(R.id.tv_refer);
        tv_more = (TextView) findViewById(R.id.tv_more);
        tv_languages = (TextView) findViewById(R.id.tv_languages);

        ll_timings = (LinearLayout) findViewById(R.id.ll_timings);
        linear_rate_us.setOnClickListener(this);
        linear_support.setOnClickListener(this);
        linear_refer.setOnClickListener(this);
        linear_more.setOnClickListener(this);
        linear_languages.setOnClickListener(this);
        rl_filter_header.setOnClickListener(this);

        // Builds the filter row and the active-filter header from the stored filter before any
        // click is possible.
        refresh_hsv();
        // Runs before any switch listener is registered below, so its setChecked calls only move
        // the switches. They do not open the animation screen, ask for permission or write any
        // status back, and afterPermsion starts or stops the services itself.
        afterPermsion();

        // Maximums are 150 for intensity and 165 for brightness, and getPercentage is given the
        // same totals so the labels read 0 to 100%.
        seekbar_intensity.setMax(150);
        seekbar_brightmess.setMax(165);
        int brightness = (int) shared.getScreenAlpha();
        int intensity = shared.getAlpha();
        // Progress is restored before the seekbar listeners exist, so this neither writes the
        // values back to SharedMemory nor touches the overlay.
        seekbar_intensity.setProgress(intensity);
        seekbar_brightmess.setProgress(brightness);
        // seekbar - to - percentage convertion
        int brightness_percent = (int) getPercentage(brightness, 165);
        int intensity_percent = (int) getPercentage(intensity, 150);
        tv_intensity.setText(intensity_percent + "%");
        tv_screen_dim.setText(brightness_percent + "%");
        tv_active_brightness.setText(getString(R.string.brightness_lable) + " " + brightness_percent + "%");
        // With the timer status "T", this also re-arms both daily alarms from the stored times on
        // every launch.
        timer_update_UI();
        // ----------------------------------------------------------------------------------------- OnClick Lisnter
        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seeds the picker with the current start time; the Calendar only carries hour and
                // minute into newInstance.
                start_time = true;
                end_time = false;
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, mHour);
                calendar.set(Calendar.MINUTE, mMinute);
                TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(MainActivity.this, calendar.get(Calendar.HOUR_OF_DAY),
                        calendar.get(Calendar.MINUTE), false, false);
                timePickerDialog.show(getSupportFragmentManager(), TIMEPICKER_TAG);

            }
        });

        tv_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the start label but seeds the picker with the stop time and flags the
                // result for the stop fields.
                start_time = false;
                end_time = true;
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, mHour_stop);
                calendar.set(Calendar.MINUTE, mMinute_stop);
                TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(MainActivity.this, calendar.get(Calendar.HOUR_OF_DAY),
                        calendar.get(Calendar.MINUTE), false, false);
                timePickerDialog.show(getSupportFragmentManager(), TIMEPICKER_TAG);
            }
        });

        switch_notification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The check shows the permission dialog on its own when it returns false, so the
                // else branch only has to undo the switch.
                if (isMarshMallowPermsssionGrantedCheck()) {
                    if (isChecked) {
                        // Turning the notification on also offers the CAMERA request if that
                        // permission is not granted yet.
                        checkCameraPermission();
                        str_notification_status = "T";
                        SharedPreferenceStorage.setNotificationStatus(MainActivity.this, "T");
                        notification_info = true;
                        Intent i = new Intent(MainActivity.this, NotificationService.class);
                        startService(i);

                    } else {
                        str_notification_status = "F";
                        notification_info = false;
                        SharedPreferenceStorage.setNotificationStatus(MainActivity.this, "F");
                        Intent i = new Intent(MainActivity.this, NotificationService.class);
                        stopService(i);
                    }
                } else {
                    // Marks the notification switch so onResume checks it again once the user
                    // returns from overlay settings.
                    str_permission_type = "NS";
                    // Unchecked without this listener, so the permission is not asked twice.
                    buttonView.setOnCheckedChangeListener(null);
                    switch_notification.setChecked(false);
                    buttonView.setOnCheckedChangeListener(this);
                }


            }
        });
        switch_timer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the status is stored here. timer_update_UI then either arms the alarms from
                // stored times or cancels both.
                if (isChecked) {
                    str_timer_status = "T";
                    SharedPreferenceStorage.setTimerStatus(MainActivity.this, "T");
                } else {
                    str_timer_status = "F";
                    SharedPreferenceStorage.setTimerStatus(MainActivity.this, "F");
                }
                timer_update_UI();
            }
        });

        switch_night_mode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isMarshMallowPermsssionGrantedCheck()) {
                    // From Lollipop on, the change is handed to OnOffAnimationScreen with a "T" or
                    // "F" extra and nothing is stored in this branch. Older versions store the
                    // status and start or stop OverlayService directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Intent i = new Intent(MainActivity.this, OnOffAnimationScreen.class);
                        if (isChecked) {
                            i.putExtra("status", "T");
                        } else {
                            i.putExtra("status", "F");
                        }
                        startActivity(i);
                    } else {
                        if (isChecked) {
                            SharedPreferenceStorage.setNightModeStatus(MainActivity.this, "T");
                            // A start is skipped while the static service instance is set, and a
                            // stop is sent only while it is set, so a toggle does not start a
                            // second copy.
                            if (OverlayService.overlayService == null) {
                                Intent i = new Intent(MainActivity.this, OverlayService.class);
                                startService(i);
                            }

                        } else {
                            SharedPreferenceStorage.setNightModeStatus(MainActivity.this, "F");
                            if (OverlayService.overlayService != null) {

                                Intent intent = new Intent(MainActivity.this, OverlayService.class);
                                stopService(intent);
                            }
                        }
                    }
                } else {
                    // Same reset as the notification switch, but marks night mode for onResume to
                    // check again.
                    str_permission_type = "MS";
                    buttonView.setOnCheckedChangeListener(null);
                    switch_night_mode.setChecked(false);
                    buttonView.setOnCheckedChangeListener(this);
                }

            }
        });
        rl_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pause acts only while the overlay service instance is set. It stops the service,
                // stores status "F", unchecks the switch and sets a one-shot alarm to
                // AlarmReceiver about a minute later.
                if (OverlayService.overlayService != null) {
                    Intent intent = new Intent(MainActivity.this, OverlayService.class);
                    stopService(intent);
                    SharedPreferenceStorage.setNightModeStatus(MainActivity.this, "F");
                    // When the switch was on, this also runs the night mode listener, which, with
                    // overlay permission present on Lollipop and later, opens OnOffAnimationScreen
                    // with "F".
                    instance().switch_night_mode.setChecked(false);
                    // Example: at 21:45:30 the alarm is set for 21:46:30 today, because seconds
                    // are kept from now. At 21:59 the minute becomes 60, which the lenient
                    // Calendar rolls over to 22:00.
                    int hours = new Time(System.currentTimeMillis()).getHours();
                    int mintus = new Time(System.currentTimeMillis()).getMinutes();
                    mintus = mintus + 1;

                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.HOUR_OF_DAY, hours);
                    calendar.set(Calendar.MINUTE, mintus);

                    Intent myIntent = new Intent(MainActivity.this, AlarmReceiver.class);
                    // Request code 1 keeps this PendingIntent apart from pendingIntent_start (code
                    // 0), so the daily repeating start alarm stays set beside this one-shot alarm.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(MainActivity.this, 1, myIntent, 0);
                    // RTC does not wake a sleeping device, so the broadcast arrives when the
                    // device next wakes.
                    alarmManager.set(AlarmManager.RTC, calendar.getTimeInMillis(), pendingIntent);
                }
            }
        });

        im_help.setVisibility(View.VISIBLE);
        im_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The help icon reopens WelcomeActivity on top of this screen.
                Intent i = new Intent(MainActivity.this, WelcomeActivity.class);
                startActivity(i);
            }
        });
        // An empty click listener makes the drawer panel consume taps, so they do not fall through
        // to the controls behind it.
        rl_drawer_main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        im_slider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The app icon toggles the left drawer open or closed.
                if (sliding_drawer_layout.isDrawerOpen(Gravity.LEFT)) {
                    sliding_drawer_layout.closeDrawer(Gravity.LEFT);
                } else {
                    sliding_drawer_layout.openDrawer(Gravity.LEFT);
                }
            }
        });
        seekbar_brightmess.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change is stored, whether it comes from the user or from code.
                // The overlay is updated directly only when the service instance exists and the
                // night mode status is "T"; otherwise the value simply waits in SharedMemory.
                shared.setScreenAlpha(progress);
                Log.v("progress", "" + progress);
                int percent = (int) getPercentage(progress, 165);
                tv_screen_dim.setText(percent + "%");
                tv_active_brightness.setText(getString(R.string.brightness_lable) + " " + percent + "%");
                Log.v("prcentage", "" + percent);

                if (OverlayService.overlayService != null) {
                    if (SharedPreferenceStorage.getNightModeStatus(MainActivity.this).equalsIgnoreCase("T")) {
                        OverlayService.overlayService.change_alpha(progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        seekbar_intensity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Unlike the brightness bar, change_intensity is given no argument, and the new
                // alpha is stored in SharedMemory before that call.
                int percent = (int) getPercentage(progress, 150);
                tv_intensity.setText(percent + "%");
                Log.v("prcentage", "" + percent);
                shared.setAlpha(progress);
                Log.v("progress", "" + progress);
                if (OverlayService.overlayService != null) {
                    if (SharedPreferenceStorage.getNightModeStatus(MainActivity.this).equalsIgnoreCase("T")) {
                        OverlayService.overlayService.change_intensity();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Fonts are applied last, and initializingTypeFace also runs the camera permission check.
        initializingTypeFace();
    }

    private void initializingTypeFace() {

        // Both typefaces come from SharedPreferenceStorage. Font_Regular is reused later by
        // timer_update_UI and the rating dialog buttons.
        Font_Regular = SharedPreferenceStorage.GetSlabRegular(MainActivity.this);
        Font_TopBar = SharedPreferenceStorage.GetLightFont(MainActivity.this);

        tv_pause.setTypeface(Font_Regular);
        tv_topbar.setTypeface(Font_Regular);
        tv_notification_lable.setTypeface(Font_Regular);
        tv_filters_header.setTypeface(Font_Regular);
        tv_screen_dim.setTypeface(Font_TopBar);
        tv_start.setTypeface(Font_Regular);
        tv_end.setTypeface(Font_Regular);
        tv_intensity.setTypeface(Font_TopBar);

        tv_slider_rate_us.setTypeface(Font_Regular);
        tv_support.setTypeface(Font_Regular);
        tv_refer.setTypeface(Font_Regular);
        tv_more.setTypeface(Font_Regular);

        tv_slider_rate_us.setTypeface(Font_Regular);
        tv_adjustments.setTypeface(Font_Regular);
        tv_settings.setTypeface(Font_Regular);

        // Because this runs on every onCreate, the camera explanation dialog appears on each
        // launch until CAMERA is granted.
        checkCameraPermission();

    }

    /**
     * Returns n as a percentage of total in float, and callers truncate it with an int cast. For
     * example, 100 of 150 gives 66.67, shown as 66. Both callers pass a total of 150 or 165, never
     * 0.
     */
    public static float getPercentage(int n, int total) {
        float proportion = (float) n / total;
        return proportion * 100;
    }

    /**
     * Appends six filter buttons to ll_hsvw, one for each index 0 to 5 with tags n, c, d, f, i and
     * s. The button whose tag matches the stored filter is checked, and its name, temperature text
     * and image are copied into the active-filter header. Callers must empty ll_hsvw first or the
     * row gains six more buttons. If the stored filter matches no tag, no button is checked and
     * the header keeps its earlier text.
     */
    private void refresh_hsv() {
        int array_images_on[] = {R.mipmap.night_shift_on, R.mipmap.candle_light_on, R.mipmap.dawn_on, R.mipmap.floroscent_on, R.mipmap.incandecent_on, R.mipmap.sunlight_on};
        int array_images_off[] = {R.mipmap.night_shift_off, R.mipmap.candle_light_off, R.mipmap.dawn_off, R.mipmap.floroscent_off, R.mipmap.incandescent_off, R.mipmap.sunlight_off};
        for (int l = 0; l < 6; l++) {
            LinearLayout layout_item = (LinearLayout) LayoutInflater.from(MainActivity.this).inflate(R.layout.horizontal_scrollview_item_new, null, false);
            final SparkButton im_selected_anim = (SparkButton) layout_item.findViewById(R.id.filter_button);
            LinearLayout layout = (LinearLayout) layout_item.findViewById(R.id.ll_main);
            // Read inside the loop, but each pass sees the same stored value, compared ignoring
            // case.
            String filter_type = SharedPreferenceStorage.getFilter(this);
            // Each button gets the off image as its inactive state and the on image as its active
            // state, both from the same index.
            im_selected_anim.setInactiveImage(array_images_off[l]);
            im_selected_anim.setActiveImage(array_images_on[l]);
            if (l == 0) {

                if (filter_type.equalsIgnoreCase("n")) {
                    tv_active_name.setText(getString(R.string.night_mode));
                    tv_active_temp.setText("3200k");
                    im_selected_anim.setChecked(true);
                    im_active.setImageResource(R.mipmap.night_shift_on);
                } else {
                    im_selected_anim.setChecked(false);
                }
                // The row and the button both carry the tag. The click handler reads the button's
                // tag to find its index in array_tags.
                layout_item.setTag("n");
                im_selected_anim.setTag("n");
            } else if (l == 1) {
                if (filter_type.equalsIgnoreCase("c")) {
                    tv_active_temp.setText("1800k");
                    tv_active_name.setText(getString(R.string.candle));
                    im_selected_anim.setChecked(true);
                    im_active.setImageResource(R.mipmap.candle_light_on);
                } else {
                    im_selected_anim.setChecked(false);
                }
                layout_item.setTag("c");
                im_selected_anim.setTag("c");
            } else if (l == 2) {
                if (filter_type.equalsIgnoreCase("d")) {
                    tv_active_temp.setText("2000k");
                    tv_active_name.setText(getString(R.string.dawn));
                    im_selected_anim.setChecked(true);
                    im_active.setImageResource(R.mipmap.dawn_on);
                } else {
                    im_selected_anim.setChecked(false);
                }
                layout_item.setTag("d");
                im_selected_anim.setTag("d");
            } else if (l == 3) {
                if (filter_type.equalsIgnoreCase("f")) {
                    tv_active_temp.setText("3400k");
                    tv_active_name.setText(getString(R.string.floroscent));
                    im_selected_anim.setChecked(true);
                    im_active.setImageResource(R.mipmap.floroscent_on);
                } else {
                    im_selected_anim.setChecked(false);
                }
                layout_item.setTag("f");
                im_selected_anim.setTag("f");
            } else if (l == 4) {
                if (filter_type.equalsIgnoreCase("i")) {
                    tv_active_temp.setText("2700k");
                    tv_active_name.setText(getString(R.string.incandiscend));
                    im_selected_anim.setChecked(true);
                    im_active.setImageResource(R.mipmap.incandecent_on);
                } else {
                    im_selected_anim.setChecked(false);
                }
                layout_item.setTag("i");
                im_selected_anim.setTag("i");
            } else if (l == 5) {
                if (filter_type.equalsIgnoreCase("s")) {
                    tv_active_temp.setText("4500k");
                    im_selected_anim.setChecked(true);
                    im_active.setImageResource(R.mipmap.sunlight_on);
                    tv_active_name.setText(getString(R.string.sunlight));
                } else {
                    im_selected_anim.setChecked(false);
                }
                layout_item.setTag("s");
                im_selected_anim.setTag("s");
            }
            // Each click plays the animation and then, 500 ms later, looks up the tag, saves the
            // filter and its colours, refreshes a running overlay while night mode is "T", and
            // rebuilds the row. The delay keeps this button on screen while it animates, because
            // removeAllViews drops it.
            im_selected_anim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    im_selected_anim.playAnimation();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            int pos = -1;
                            for (int l = 0; l < array_tags.size(); l++) {
                                // Example: a tag of "d" matches index 2, which gives the dawn
                                // toast and dawn_red, dawn_green and dawn_blue.
                                if (array_tags.get(l).equalsIgnoreCase(im_selected_anim.getTag().toString())) {
                                    pos = l;
                                    break;
                                }
                            }
                            // pos stays -1 only for a tag missing from array_tags, and in that
                            // case nothing is saved or rebuilt.
                            if (pos != -1) {
                                Toast.makeText(MainActivity.this, array_toast.get(pos), Toast.LENGTH_SHORT).show();
                                SharedPreferenceStorage.setFilter(MainActivity.this, array_tags.get(pos));
                                // The colours are stored before change_intensity is called, the
                                // same order the intensity bar uses.
                                shared.setRed(array_red.get(pos));
                                shared.setGreen(array_green.get(pos));
                                shared.setBlue(array_blue.get(pos));
                                if (OverlayService.overlayService != null) {
                                    if (SharedPreferenceStorage.getNightModeStatus(MainActivity.this).equalsIgnoreCase("T")) {
                                        OverlayService.overlayService.change_intensity();
                                    }
                                }
                                // The row is cleared before refresh_hsv appends a fresh set, so
                                // the checked state and the header follow the new filter.
                                ll_hsvw.removeAllViews();
                                refresh_hsv();
                            }

                        }
                    }, 500);

                }
            });
            ll_hsvw.addView(layout_item);
        }
    }

    /**
     * Brings the timer labels and alarms in line with the stored timer status. With "T", each
     * stored hour other than "00" is parsed, shown and armed as a daily alarm, and a stored "00"
     * shows the placeholder text and arms nothing. With "F", the times are zeroed, the end label
     * is hidden and both alarms are cancelled.
     */
    private void timer_update_UI() {
        if (SharedPreferenceStorage.getTimerStatus(MainActivity.this).equalsIgnoreCase("T"))
        {
            tv_start.setTextSize(14);

            if (!SharedPreferenceStorage.getStartHour(MainActivity.this).equalsIgnoreCase("00")) {

                // Stored hour and minute must be decimal strings, which is how onTimeSet writes
                // them with String.valueOf; Integer.parseInt throws on anything else.
                mHour = Integer.parseInt(SharedPreferenceStorage.getStartHour(MainActivity.this));
                mMinute = Integer.parseInt(SharedPreferenceStorage.getStartMin(MainActivity.this));

                labelCalendar.set(Calendar.HOUR_OF_DAY, mHour);
                labelCalendar.set(Calendar.MINUTE, mMinute);
                // Seconds are zeroed only for the label. armDailyAlarm builds its own Calendar and
                // keeps the current seconds.
                labelCalendar.set(Calendar.SECOND, 0);
                tv_start.setText("ON " + (DateTimeFormates.TimeFormat.format(labelCalendar.getTime())));

                // Runs on every call with the timer on, including each onCreate, so the next start
                // always moves to the next matching time of day.
                armDailyAlarm(mHour, mMinute, pendingIntent_start);

            } else {
                tv_start.setText(getResources().getString(R.string.strat_time));
            }
            if (!SharedPreferenceStorage.getStopHour(MainActivity.this).equalsIgnoreCase("00")) {


                mHour_stop = Integer.parseInt(SharedPreferenceStorage.getStopHour(MainActivity.this));
                mMinute_stop = Integer.parseInt(SharedPreferenceStorage.getStopMin(MainActivity.this));

                labelCalendar.set(Calendar.HOUR_OF_DAY, mHour_stop);
                labelCalendar.set(Calendar.MINUTE, mMinute_stop);
                labelCalendar.set(Calendar.SECOND, 0);

                armDailyAlarm(mHour_stop, mMinute_stop, pendingIntent_stop);
                tv_end.setText("OFF " + (DateTimeFormates.TimeFormat.format(labelCalendar.getTime())));

            } else {
                tv_end.setText(getResources().getString(R.string.end_time));
            }

            tv_end.setVisibility(View.VISIBLE);
            // The start label is shown in the dark green colour while the timer is on and in the
            // light description colour when it is off.
            tv_start.setTextColor(getResources().getColor(R.color.dark_green));
            tv_start.setTypeface(Font_Regular);


        } else {
            mHour = 0;
            mHour_stop = 0;
            mMinute = 0;
            mMinute_stop = 0;
            tv_end.setVisibility(View.GONE);
            tv_start.setText(getResources().getString(R.string.auto_timer_msg));
            tv_start.setTextSize(16);
            tv_start.setTypeface(Font_Regular);
            tv_start.setTextColor(getResources().getColor(R.color.light_description_text));
            // Cancelling an alarm that was never set does nothing, so once alarmManager exists
            // both are cancelled without further checks.
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent_start);
                alarmManager.cancel(pendingIntent_stop);
            }
        }

    }

    /**
     * Arms a daily alarm at the next time of day at this hour and minute, with the current seconds
     * left in: a time already past today moves to tomorrow, since AlarmManager fires a past trigger
     * time at once. Re-arming the same PendingIntent replaces the earlier alarm rather than adding
     * a second one.
     */
    private void armDailyAlarm(int hour, int minute, PendingIntent pendingIntent) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        // Example: at 22:30:15, a call for 7:00 first builds today at 07:00:15, which is before
        // now, so the Calendar moves to tomorrow at 07:00:15.
        if (calendar.before(Calendar.getInstance())) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
        // start_time or end_time, set by whichever label was tapped, decides whether the picked
        // time becomes the start or the stop. Either way the label is formatted, the time is
        // stored as strings and the alarm is armed immediately.
        if (start_time) {
            mHour = hourOfDay;
            mMinute = minute;
            labelCalendar.set(Calendar.HOUR_OF_DAY, mHour);
            labelCalendar.set(Calendar.MINUTE, mMinute);
            labelCalendar.set(Calendar.SECOND, 0);

            tv_start.setText("ON " + (DateTimeFormates.TimeFormat.format(labelCalendar.getTime())));
            // Stored with String.valueOf, so 7:05 is saved as "7" and "5", which timer_update_UI
            // parses back.
            SharedPreferenceStorage.setStartHour(MainActivity.this, String.valueOf(mHour));
            SharedPreferenceStorage.setStartMin(MainActivity.this, String.valueOf(mMinute));


            armDailyAlarm(mHour, mMinute, pendingIntent_start);


        }
        if (end_time) {


            mHour_stop = hourOfDay;
            mMinute_stop = minute;

            labelCalendar.set(Calendar.HOUR_OF_DAY, mHour_stop);
            labelCalendar.set(Calendar.MINUTE, mMinute_stop);
            labelCalendar.set(Calendar.SECOND, 0);

            tv_end.setText("OFF " + (DateTimeFormates.TimeFormat.format(labelCalendar.getTime())));

            SharedPreferenceStorage.setStopHour(MainActivity.this, String.valueOf(mHour_stop));
            SharedPreferenceStorage.setStopMin(MainActivity.this, String.valueOf(mMinute_stop));


            armDailyAlarm(mHour_stop, mMinute_stop, pendingIntent_stop);
        }

        // Both flags are cleared so a later callback without a fresh tap applies to neither time.
        start_time = false;
        end_time = false;
    }

    /**
     * Turns the notification switch on. Its listener starts NotificationService; a switch that is
     * already on is left as it is, so a running notification is not posted twice.
     */
    private void notification() {
        switch_notification.setChecked(true);
    }

    // ---------------------------------------------------------------------------------------------------- OnClick Lister

    @Override
    public void onClick(View v) {
        // Handles the drawer entries and the filter header. Every drawer action except languages
        // closes the drawer first.
        switch (v.getId()) {
            case R.id.linear_languages:
                Intent intent_languages = new Intent(MainActivity.this, LanguageSelection.class);
                startActivity(intent_languages);
                break;
            case R.id.rl_filters_header:
                // Tapping the filter header toggles the filter row between visible and gone.
                if (horizontalScrollView.getVisibility() == View.VISIBLE) {
                    horizontalScrollView.setVisibility(View.GONE);
                } else {
                    horizontalScrollView.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.linear_more:
                sliding_drawer_layout.closeDrawer(Gravity.LEFT);
                MainActivity.this.moreApps();
                break;
            case R.id.linear_rate:
                sliding_drawer_layout.closeDrawer(Gravity.LEFT);
                rateUs();
                break;
            case R.id.linear_refer:
                sliding_drawer_layout.closeDrawer(Gravity.LEFT);
                // Shares a plain-text message with the app's store link through any app that
                // accepts ACTION_SEND.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.app_name));
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Protect your eyes with Screen Dimmer - Night Mode : " + "https://play.google.com/store/apps/details?id=com.selveria.screendimmernightmode&h=en");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;
            case R.id.linear_support:
                sliding_drawer_layout.closeDrawer(Gravity.LEFT);
                MainActivity.this.SendEmail();
                break;
            default:
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // The rating dialog is shown on the first back press only while ShowRateDialog is "F".
        // rateUs sets that flag to "T", after which back leaves at once. Both leaving paths call
        // startAppAd.onBackPressed before the activity handles back.
        if (clicked_back_once) {
            startAppAd.onBackPressed();
            super.onBackPressed();
        } else if (SharedPreferenceStorage.getShowRateDialog(MainActivity.this).equalsIgnoreCase("F")) {
            clicked_back_once = true;
            MainActivity.this.ExitDialog(MainActivity.this);
        } else {
            startAppAd.onBackPressed();
            super.onBackPressed();
        }


    }

    /**
     * Builds a five-icon rating dialog. OK stays disabled and half transparent until an icon is
     * picked, and picking icon k shows that icon's image on icons 1 to k and dims the rest. Icon 5
     * sends OK to rateUs, and icons 1 to 4 send it to SendEmail. The dialog cannot be cancelled,
     * so only OK and Cancel close it.
     */
    public void ExitDialog(final MainActivity mainactivity) {
        try {
            Rect displayRectangle = new Rect();
            Window window = mainactivity.getWindow();
            // The visible display frame is measured here to size the dialog's width further down.
            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

            final Dialog customDialog = new Dialog(mainactivity);
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            customDialog.setCancelable(false);
            final View view = LayoutInflater.from(mainactivity).inflate(R.layout.rating_dialog, null);
            tv_btm_txt = (TextView) view.findViewById(R.id.tv_bottom);
            btncancel = (TextView) view.findViewById(R.id.alert_cancel);
            btnokay = (TextView) view.findViewById(R.id.alert_ok);
            btnokay.setTypeface(Font_Regular);
            btncancel.setTypeface(Font_Regular);
            btnokay.setEnabled(false);
            btnokay.setAlpha(.5f);

            String sample = mainactivity.getResources().getString(R.string.rate_dialog_btm_text) + "\n" + mainactivity.getResources().getString(R.string.rate_dialog_btm_text_two);
            tv_btm_txt.setText(sample.trim());

            ImageView im_one, im_two, im_three, im_four, im_five;
            im_one = (ImageView) view.findViewById(R.id.im_emoji_one);
            im_two = (ImageView) view.findViewById(R.id.im_emoji_two);
            im_three = (ImageView) view.findViewById(R.id.im_emoji_three);
            im_four = (ImageView) view.findViewById(R.id.im_emoji_four);
            im_five = (ImageView) view.findViewById(R.id.im_emoji_five);

            // The pressed-state backgrounds are applied only on Lollipop and later; older versions
            // keep the layout's default backgrounds.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                for (int i = 0; i < array_emojies.length; i++) {

                    ((ImageView) view.findViewById(array_emojies[i])).setBackground(mainactivity.getResources().getDrawable(R.drawable.select_edit_footer_item));
                    btncancel.setBackground(mainactivity.getResources().getDrawable(R.drawable.select_edit_footer_item));
                    btnokay.setBackground(mainactivity.getResources().getDrawable(R.drawable.select_edit_footer_item));
                }

            }

            im_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any rating below five clears to_palystore, so OK opens the support email
                    // instead of the store page.
                    to_palystore = false;
                    btnokay.setEnabled(true);
                    String sample = getResources().getString(R.string.after_rate_txt_fail) + "\n" + getResources().getString(R.string.after_rate_txt_fail_two);
                    tv_btm_txt.setText(sample.trim());
                    ((ImageView) view.findViewById(array_emojies[0])).setImageResource(R.mipmap.emoji_one);
                    ((ImageView) view.findViewById(array_emojies[0])).setAlpha(1f);
                    btnokay.setAlpha(1f);

                    for (int i = 1; i < array_emojies.length; i++) {

                        ((ImageView) view.findViewById(array_emojies[i])).setImageResource(array_emojies_off[i]);
                        ((ImageView) view.findViewById(array_emojies[i])).setAlpha(.5f);
                    }
                }
            });
            im_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    to_palystore = false;
                    btnokay.setEnabled(true);
                    String sample = getResources().getString(R.string.after_rate_txt_fail) + "\n" + getResources().getString(R.string.after_rate_txt_fail_two);
                    tv_btm_txt.setText(sample.trim());
                    btnokay.setAlpha(1f);

                    // Example: icon 2 puts the emoji_two image on icons 1 and 2 at full alpha, and
                    // the off images on icons 3 to 5 at half alpha.
                    for (int i = 0; i < 2; i++) {
                        ((ImageView) view.findViewById(array_emojies[i])).setImageResource(R.mipmap.emoji_two);
                        ((ImageView) view.findViewById(array_emojies[i])).setAlpha(1f);
                    }
                    for (int i = 2; i < array_emojies.length; i++) {

                        ((ImageView) view.findViewById(array_emojies[i])).setImageResource(array_emojies_off[i]);
                        ((ImageView) view.findViewById(array_emojies[i])).setAlpha(.5f);
                    }
                }
            });
            im_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    to_palystore = false;
                    btnokay.setEnabled(true);
                    String sample = getResources().getString(R.string.after_rate_txt_fail) + "\n" + getResources().getString(R.string.after_rate_txt_fail_two);
                    tv_btm_txt.setText(sample.trim());
                    btnokay.setAlpha(1f);
                    for (int i = 0; i < 3; i++) {
                        ((ImageView) view.findViewById(array_emojies[i])).setImageResource(R.mipmap.emoji_three);
                        ((ImageView) view.findViewById(array_emojies[i])).setAlpha(1f);
                    }
                    for (int i = 3; i < array_emojies.length; i++) {
                        ((ImageView) view.findViewById(array_emojies[i])).setImageResource(array_emojies_off[i]);
                        ((ImageView) view.findViewById(array_emojies[i])).setAlpha(.5f);
                    }
                }
            });
            im_four.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    to_palystore = false;
                    btnokay.setEnabled(true);
                    String sample = getResources().getString(R.string.after_rate_txt_fail) + "\n" + getResources().getString(R.string.after_rate_txt_fail_two);
                    tv_btm_txt.setText(sample.trim());
                    btnokay.setAlpha(1f);
                    for (int i = 0; i < 4; i++) {
                        ((ImageView) view.findViewById(array_emojies[i])).setImageResource(R.mipmap.emoji_four);
                        ((ImageView) view.findViewById(array_emojies[i])).setAlpha(1f);
                    }
                    for (int i = 4; i < array_emojies.length; i++) {
                        ((ImageView) view.findViewById(array_emojies[i])).setImageResource(array_emojies_off[i]);
                        ((ImageView) view.findViewById(array_emojies[i])).setAlpha(.5f);
                    }

                }
            });
            im_five.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the top rating sets to_palystore, which sends OK to the store page.
                    to_palystore = true;
                    btnokay.setEnabled(true);
                    String sample = getResources().getString(R.string.after_rate_txt_sucess) + "\n" + getResources().getString(R.string.after_rate_txt_sucess_two);
                    tv_btm_txt.setText(sample.trim());
                    btnokay.setAlpha(1f);
                    for (int i = 0; i < array_emojies.length; i++) {
                        ((ImageView) view.findViewById(array_emojies[i])).setImageResource(R.mipmap.emoji_five);
                        ((ImageView) view.findViewById(array_emojies[i])).setAlpha(1f);
                    }
                }
            });

            btnokay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // OK always dismisses the dialog after starting either the store page or the
                    // email chooser.
                    if (to_palystore) {
                        rateUs();
                    } else {
                        SendEmail();
                    }
                    customDialog.dismiss();
                }
            });

            btncancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customDialog.dismiss();
                    // clicked_back_once is already true at this point, so this back press leaves
                    // the screen.
                    MainActivity.this.onBackPressed();
                }
            });

            customDialog.setContentView(view);
            // The width is 90% of the visible frame, for example 972 px on a frame 1080 px wide,
            // and the height wraps the content.
            customDialog.getWindow().setLayout((int) ((displayRectangle.width() * 0.9)), WindowManager.LayoutParams.WRAP_CONTENT);
            customDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stores ShowRateDialog as "T" before opening the store page, so later back presses skip the
     * rating dialog.
     */
    private void rateUs() {
        Toast.makeText(this, getResources().getString(R.string.thanks_msg), Toast.LENGTH_SHORT).show();
        SharedPreferenceStorage.setShowRateDialog(MainActivity.this, "T");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.selveria.screendimmernightmode&h=en"));
        startActivity(intent);
    }

    final void SendEmail() {


        // ACTION_SENDTO with a mailto URI limits the chooser to email apps. The subject comes from
        // resources, and the body lists the app name, device name, app version and Android
        // release.
        Intent send = new Intent(Intent.ACTION_SENDTO);
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The version name is read from this app's own PackageInfo, looked up by its package name.
        String Appversion = pInfo.versionName;
        String androidOS = Build.VERSION.RELEASE;
        String uriText = "mailto:" + Uri.encode("support@mail.example") +
                "?subject=" + getResources().getString(R.string.email_subject) +
                "&body=" + "\n\n\n" + "App name : " + getResources().getString(R.string.app_name) +
                "\nMobile model : " + BaseClass.getDeviceName() + "\nApp version : " + Appversion + "\nAndroid version : " + androidOS;
        Uri uri = Uri.parse(uriText);
        send.setData(uri);
        startActivity(Intent.createChooser(send, "Send mail..."));

    }

    private void moreApps() {
        // Opens a market search for the publisher named by the dev_name string.
        Intent more = new Intent(Intent.ACTION_VIEW);
        more.setData(Uri.parse("market://search?q=pub:" + getResources().getString(R.string.dev_name)));
        startActivity(more);
    }

    /**
     * shows dialog
     */

    private void askForPermission() {
        // The dialog cannot be dismissed without pressing GRANT. On API 23 and up with overlays
        // still not allowed, GRANT sets is_permission_clicked and opens this app's overlay
        // settings with code 100; otherwise it syncs the switches and services through
        // afterPermsion.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
        alertDialog.setTitle(getResources().getString(R.string.app_name));
        alertDialog.setMessage("DRAW_OVERLAY_PERMISSION is mandatory for protecting you eyes, we dont collect any of you personal data.");
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("GRANT", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(MainActivity.this)) {
                        is_permission_clicked = true;
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getApplicationContext().getPackageName()));
                        startActivityForResult(intent, 100);
                    } else {
                        afterPermsion();
                    }
                } else {
                    afterPermsion();
                }
            }
        });

        alertDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After GRANT and a return to this screen, the switch named by str_permission_type is
        // checked again. Its listener repeats the permission check and, if overlays are now
        // allowed, continues as if the user had turned that switch on.
        if (is_permission_clicked) {
            is_permission_clicked = false;
            if (str_permission_type.equalsIgnoreCase("NS")) {
                if (switch_notification != null) {
                    switch_notification.setChecked(true);
                }
            } else if (str_permission_type.equalsIgnoreCase("MS")) {
                if (switch_night_mode != null) {
                    switch_night_mode.setChecked(true);
                }
            }
        }

    }

    /**
     * Returns true below API 23. From 23 on, it returns whether this app may draw overlays and,
     * when it may not, also shows the permission dialog, so callers only have to undo the switch
     * change.
     */
    private boolean isMarshMallowPermsssionGrantedCheck() {
        boolean is_granted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                is_granted = false;
                askForPermission();
            }
        }

        return is_granted;
    }

    /**
     * Sets all three switches from the stored statuses and starts or stops OverlayService and
     * NotificationService to match. Once the listeners exist, as when askForPermission calls this,
     * setChecked runs them too, but only for a switch whose state actually changes, since setting
     * the current state notifies nothing.
     */
    private void afterPermsion() {
        if (SharedPreferenceStorage.getNightModeStatus(MainActivity.this).equalsIgnoreCase("T")) {
            switch_night_mode.setChecked(true);
            if (OverlayService.overlayService == null) {
                Intent i = new Intent(MainActivity.this, OverlayService.class);
                startService(i);
            }

        } else {
            switch_night_mode.setChecked(false);
            if (OverlayService.overlayService != null) {
                Intent intent = new Intent(MainActivity.this, OverlayService.class);

                stopService(intent);
            }
        }
        // Checking the timer switch here only restores its position. timer_update_UI, called later
        // in intializing, arms the alarms.
        if (SharedPreferenceStorage.getTimerStatus(MainActivity.this).equalsIgnoreCase("T")) {
            switch_timer.setChecked(true);
        } else {
            switch_timer.setChecked(false);
        }
        if (SharedPreferenceStorage.getNotificationStatus(MainActivity.this).equalsIgnoreCase("T")) {
            notification_info = true;
            switch_notification.setChecked(true);
            // NotificationService is started only when its static instance is null and stopped
            // only when it is set.
            if (NotificationService.notificationService == null) {
                Intent i = new Intent(MainActivity.this, NotificationService.class);
                startService(i);
            }
        } else {
            notification_info = false;
            switch_notification.setChecked(false);
            if (NotificationService.notificationService != null) {
                Intent i = new Intent(MainActivity.this, NotificationService.class);
                stopService(i);
            }
        }
    }

    /**
     * Only explains and offers the request. The system request itself is made from the dialog's
     * GRANT button with code 102.
     */
    private void checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionDialogCameraIntial();
        }
    }

    /**
     * Code 102 matches the camera request in permissionDialogCameraIntial. A denial with no
     * rationale to show means the system will not ask again, so only the app settings screen can
     * grant the permission. An interrupted request, with empty arrays, shows nothing.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 102: {
                // With empty arrays, showRationale is true, so the condition below is false.
                boolean showRationale = permissions.length == 0 || shouldShowRequestPermissionRationale(permissions[0]);
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) && !showRationale) {
                    permissionDialog();
                }

                break;
            }
        }
    }

    private void permissionDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
        alertDialog.setTitle(getResources().getString(R.string.app_name));
        alertDialog.setCancelable(true);
        alertDialog.setMessage("CAMERA  permission is mandatory to enable torch option in notification.");
        alertDialog.setPositiveButton("GRANT", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Opens this app's details page in system settings. NO_HISTORY and
                // EXCLUDE_FROM_RECENTS keep that page out of the back stack and out of the recents
                // list.
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        });
        alertDialog.setNegativeButton("DENY", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        AlertDialog dialog = alertDialog.create();
        dialog.show();

    }

    private void permissionDialogCameraIntial() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
        alertDialog.setTitle(getResources().getString(R.string.app_name));
        alertDialog.setCancelable(true);
        alertDialog.setMessage("CAMERA  permission is mandatory to enable torch option in notification.");
        alertDialog.setPositiveButton("GRANT", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // GRANT checks again before requesting, so a permission granted while the dialog
                // was open is not requested a second time. The result arrives in
                // onRequestPermissionsResult with code 102.
                if (ContextCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{android.Manifest.permission.CAMERA}, 102);
                }
            }
        });
        alertDialog.setNegativeButton("DENY", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        AlertDialog dialog = alertDialog.create();
        dialog.show();

    }

    // -------------------------------------------------------------------------------------- Ads condition Checking

    private void startLoadingAds() {
        // Loads the saved ad type, banner id and interstitial id into ApplicationConstants, each
        // only when it is non-blank and is neither its literal default word nor "null". It then
        // hands the rel_adview container and startAppAd to AppUtils for the main screen.
        rel_adview = (RelativeLayout) findViewById(R.id.adsLayout);

        try {
            // Separate try blocks let the ids load even if reading the type throws. In the second
            // block, an exception on the banner also skips the interstitial.
            String adtype = SharedPreferenceStorage.getAdsType(this);
            Log.v("lsknsacsdclasd ", "type preference " + adtype);
            if (adtype != null) {
                if (adtype.trim().length() > 0
                        && !adtype.equalsIgnoreCase("ADTYPE")
                        && !adtype.equalsIgnoreCase("null")) {
                    ApplicationConstants.AD_TYPE = adtype;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String banner = SharedPreferenceStorage.getBannerAd(this);
            if (banner != null) {
                if (banner.trim().length() > 0
                        && !banner.equalsIgnoreCase("BANNER")
                        && !banner.equalsIgnoreCase("null")) {
                    ApplicationConstants.AD_Banner = banner;
                }
            }

            String intestrial = SharedPreferenceStorage.getIntestrialAd(this);
            if (intestrial != null) {
                if (intestrial.trim().length() > 0
                        && !intestrial.equalsIgnoreCase("INTESTRIAL")
                        && !intestrial.equalsIgnoreCase("null")) {
                    ApplicationConstants.AD_Intestirial = intestrial;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.v("lsknsacsdclasd ", "type final " + ApplicationConstants.AD_TYPE);

        // Runs after both blocks, so AppUtils sees whichever values the checks kept.
        AppUtils.startLoadingAds(ApplicationConstants.MAIN_SCRREN, this, rel_adview, startAppAd);

    }

//------------------------------------------------------------------------------------------- firebase part

    private void getFirebasedata() {
        // Reads the ads node once. Nodes with children are "Admob", holding Intestrial, Banner1
        // and AppId, and "StartApp", holding AppId, while a leaf "MediationType" gives the ad
        // type. Each accepted value, non-blank and not "null", is written to ApplicationConstants
        // and to SharedPreferenceStorage, where a later onCreate reads it back before loading ads.
        // Keys are compared ignoring case, and unknown keys are skipped.
        try {
            database = FirebaseDatabase.getInstance();
            rootRef = database.getReference();
            ads_root_reference = rootRef.child(ApplicationConstants.KEY_ROOT_ADS);
            ads_root_reference.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Log.v("lsknclassdfsdd c", " entered");
                    // The outer loop separates grouped settings from single values with
                    // hasChildren, so a node with children is never read as MediationType.
                    for (DataSnapshot ads_node : dataSnapshot.getChildren()) {
                        Log.v("lsknsacsdclasd", "key " + ads_node.getKey());
                        Log.v("lsknsacsdclasd", "value " + ads_node.getValue());

                        if (ads_node.hasChildren()) {
                            if (ads_node.getKey() != null) {
                                if (ads_node.getKey().equalsIgnoreCase("Admob")) {
                                    if (ads_node.getValue() != null) {
                                        if (ads_node.getValue().toString().trim().length() > 0 && !ads_node.getValue().toString().equalsIgnoreCase("null")) {
                                            if (ads_node.hasChildren()) {
                                                for (DataSnapshot ad_setting : ads_node.getChildren()) {
                                                    Log.v("lsknsacsdclasd", "Admob key " + ad_setting.getKey());
                                                    Log.v("lsknsacsdclasd", "Admob  value " + ad_setting.getValue());

                                                    // Each key gets its own try block, so a failure on
                                                    // one setting does not stop the others in the same
                                                    // group.
                                                    try {
                                                        if (ad_setting.getKey() != null) {
                                                            if (ad_setting.getKey().equalsIgnoreCase("Intestrial")) {
                                                                if (ad_setting.getValue() != null) {
                                                                    if (ad_setting.getValue().toString().trim().length() > 0 && !ad_setting.getValue().toString().equalsIgnoreCase("null")) {
                                                                        ApplicationConstants.AD_Intestirial = ad_setting.getValue().toString();
                                                                        SharedPreferenceStorage.setIntestrialAd(MainActivity.this, ApplicationConstants.AD_Intestirial);

                                                                    }
                                                                }
                                                            }
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                    try {
                                                        if (ad_setting.getKey() != null) {
                                                            if (ad_setting.getKey().equalsIgnoreCase("Banner1")) {
                                                                if (ad_setting.getValue() != null) {
                                                                    if (ad_setting.getValue().toString().trim().length() > 0 && !ad_setting.getValue().toString().equalsIgnoreCase("null")) {
                                                                        ApplicationConstants.AD_Banner = ad_setting.getValue().toString();
                                                                        SharedPreferenceStorage.setBannerAd(MainActivity.this, ApplicationConstants.AD_Banner);

                                                                    }
                                                                }
                                                            }
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                    try {
                                                        if (ad_setting.getKey() != null) {
                                                            if (ad_setting.getKey().equalsIgnoreCase("AppId")) {
                                                                if (ad_setting.getValue() != null) {
                                                                    if (ad_setting.getValue().toString().trim().length() > 0 && !ad_setting.getValue().toString().equalsIgnoreCase("null")) {
                                                                        ApplicationConstants.AD_Appid = ad_setting.getValue().toString();
                                                                        SharedPreferenceStorage.setAppId(MainActivity.this, ApplicationConstants.AD_Appid);

                                                                    }
                                                                }
                                                            }
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else if (ads_node.getKey().equalsIgnoreCase("StartApp")) {
                                    if (ads_node.getValue() != null) {
                                        if (ads_node.getValue().toString().trim().length() > 0 && !ads_node.getValue().toString().equalsIgnoreCase("null")) {
                                            if (ads_node.hasChildren()) {
                                                // Only AppId is read from the StartApp group, and it
                                                // is saved so that onCreate can pass it to
                                                // StartAppSDK.init on a later launch.
                                                for (DataSnapshot ad_setting : ads_node.getChildren()) {
                                                    Log.v("lsknsacsdclasd", "Startapp key " + ad_setting.getKey());
                                                    Log.v("lsknsacsdclasd", "Startapp  value " + ad_setting.getValue());

                                                    try {
                                                        if (ad_setting.getKey() != null) {
                                                            if (ad_setting.getKey().equalsIgnoreCase("AppId")) {
                                                                if (ad_setting.getValue() != null) {
                                                                    if (ad_setting.getValue().toString().trim().length() > 0 && !ad_setting.getValue().toString().equalsIgnoreCase("null")) {
                                                                        ApplicationConstants.AD_start_app_Appid = ad_setting.getValue().toString();
                                                                        SharedPreferenceStorage.setStartAppId(MainActivity.this, ApplicationConstants.AD_start_app_Appid);

                                                                    }
                                                                }
                                                            }
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            if (ads_node.getKey() != null) {
                                // A leaf MediationType replaces AD_TYPE and is saved for
                                // startLoadingAds to read back on the next launch.
                                if (ads_node.getKey().equalsIgnoreCase("MediationType")) {
                                    if (ads_node.getValue() != null) {
                                        if (ads_node.getValue().toString().trim().length() > 0 && !ads_node.getValue().toString().equalsIgnoreCase("null")) {
                                            Log.v("lsknsacsdclasd", "Mediation key " + ads_node.getKey());
                                            Log.v("lsknsacsdclasd", "Mediation  value " + ads_node.getValue());
                                            ApplicationConstants.AD_TYPE = ads_node.getValue().toString();
                                            SharedPreferenceStorage.setAdsType(MainActivity.this, ApplicationConstants.AD_TYPE);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // A failed read only logs its message, details and code. The ids and type already
                // in ApplicationConstants and in storage stay as they were.
                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.v("lsknclassdfsdd", " entered Error");
                    Log.v("lsknclassdfsdd", " " + databaseError.getMessage());
                    Log.v("lsknclassdfsdd", " " + databaseError.getDetails());
                    Log.v("lsknclassdfsdd", " " + databaseError.getCode());
                }
            });
        } catch (Exception e) {
            // An exception while setting up the read is printed and onCreate carries on without
            // the remote values.
            e.printStackTrace();
        }

    }
}
