/*
 * Holds the string keys, identifiers and preset values shared across the app. It covers the screen
 * names that AppUtils maps to analytics events and the class name that AlarmReceiver uses to start
 * and stop the overlay service. It also holds ad identifiers, the ad network switch, the Firebase
 * event names and red/green/blue filter presets. Fields without final can be reassigned at runtime
 * by any code; AD_TYPE, for one, is read afresh on every AppUtils.startLoadingAds call.
 */
package com.selveria.screendimmernightmode;

public class ApplicationConstants {


    public static final String RATE_DIALOG = "RATE_DIALOG";

    public static String ENABLE_NOTIFICATION = "ENABLE_NOTIFICATION";
    public static String ENABLE_NIGHT_MODE = "ENABLE_NIGHT_MODE";
    public static String ENABLE_TIMER = "ENABLE_TIMER";
    public static String flash_status_notification = "off";


    /**
     * These three values must equal the screenname passed to AppUtils, compared ignoring case.
     * With any other name, the per-screen event logged is "ads_unknown".
     */
    public static final String WELCOME_SCREEN = "WELCOME_SCREEN";
    public static final String MAIN_SCRREN = "MAIN_SCRREN";
    public static final String LANGUAES_SCREEN = "LANGUAES_SCREEN";


    public static final String INTENSITY = "INTENSITY";
    public static final String FILTER = "FILTER";
    public static final String COLOR_RED = "COLOR_RED";
    public static final String COLOR_GREEN = "COLOR_GREEN";
    public static final String COLOR_BLUE = "COLOR_BLUE";
    public static final String BRIGHTNESS = "BRIGHTNESS";

    /**
     * package_name and package_name_main_sevice are the pair that AlarmReceiver passes to
     * setClassName. If either stops matching the real application ID or service class, the
     * explicit intent resolves to no service.
     */
    public static String package_name = "com.selveria.screendimmernightmode";
    public static String package_name_main_sevice = "com.selveria.screendimmernightmode.OverlayService";
    public static String package_name_main_screen = "com.selveria.screendimmernightmode.MainActivity";

    public static final String LOG_IN = "SCREENDIM";

    public static String banadmobID ="ca-app-pub-3940256099942544/6300978111";
    public static String banadmobID2 ="ca-app-pub-3940256099942544/6300978111";
    /**
     * Interstitial unit used by BlankScreen. AppUtils uses AD_Intestirial and AD_Banner instead.
     */
    public static String intrestialadmobID = "ca-app-pub-3940256099942544/1033173712";

    /**
     * Selects the network in AppUtils: "startapp" in any case picks StartApp, and every other
     * value picks AdMob.
     */
    public static String AD_TYPE = "admob";
    /**
     * Read by AppUtils.adMobAdsLoading for each banner it creates.
     */
    public static String AD_Banner = "YOUR_ADMOB_BANNER_UNIT_ID";
    public static String AD_Intestirial = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    public static String AD_Appid = "YOUR_ADMOB_APP_ID";


    public static String AD_start_app_Appid = "YOUR_STARTAPP_APP_ID";
    public static String KEY_ROOT_ADS = "Ads";

    public static final String FIRST_TIME_TO_APP = "FIRST_TIME_TO_APP";

    public static final String STARTAPPID = "STARTAPPID";
    public static final String APPID = "APPID";
    public static final String INTESTRIAL = "INTESTRIAL";
    public static final String ADTYPE = "ADTYPE";
    public static final String BANNER = "BANNER";

    public static final String START_HOUR = "START_HOUR";
    public static final String START_MIN = "START_MIN";
    public static final String END_HOUR = "END_HOUR";
    public static final String END_MIN = "END_MIN";


    /**
     * Firebase event names. For each ad outcome, AppUtils logs one network-wide name containing
     * "total" and one per-screen name. Names prefixed "startapp_" are logged only on the StartApp
     * path.
     */
    public static final String fire_base_event_intestrial_home_main_fail = "intestrial_home_main_fail";
    public static final String fire_base_event_intestrial_home_main_fail_startapp = "startapp_intestrial_home_main_fail";

    public static final String fire_base_event_intestrial_home_main = "intestrial_home_main";
    public static final String fire_base_event_intestrial_home_main_startapp = "startapp_home_main";


    public static final String fire_base_event_intestrial_languages_main = "intestrial_languages_main";
    public static final String fire_base_event_intestrial_languages_main_startapp = "startapp_languages_main";

    public static final String fire_base_event_intestrial_welcome_screen_main = "intestrial_welcome_screen_main";
    public static final String fire_base_event_intestrial_welcome_screen_main_startapp = "startapp_welcome_screen_main";


    public static final String fire_base_event_banner_home_main = "banner_home_main";
    public static final String fire_base_event_banner_home_main_start_App = "startapp_banner_home_main";


    public static final String fire_base_event_banner_languages_main = "banner_languages_main";
    public static final String fire_base_event_banner_languages_main_start_App = "startapp_banner_languages_main";





    public static final String fire_base_event_banner_total_fail = "banner_total_fail";
    public static final String fire_base_event_banner_total_showed_startapp = "startapp_banner_total_showed";
    public static final String fire_base_event_banner_total_showed = "banner_total_showed";

    public static final String fire_base_event_banner_welcome_screen_main = "banner_welcome_screen_main";
    public static final String fire_base_event_banner_welcome_screen_main_start_App = "startapp_banner_welcome_screen_main";


    /**
     * Per-screen fallback returned by both AppUtils key helpers when the screen name matches none
     * of the three screen constants.
     */
    public static final String fire_base_event_ads_unknown = "ads_unknown";


    public static final String fire_base_event_banner_home_main_fail_start_App = "startapp_banner_home_main_fail";
    public static final String fire_base_event_banner_languages_main_fail_start_App = "startapp_banner_languages_main_fail";
    public static final String fire_base_event_banner_welcome_screen_main_fail_start_App = "startapp_banner_welcome_screen_main_fail";
    public static final String fire_base_event_banner_welcome_screen_main_fail = "banner_welcome_screen_main_fail";
    public static final String fire_base_event_banner_languages_main_fail = "banner_languages_main_fail";
    public static final String fire_base_event_banner_home_main_fail = "banner_home_main_fail";


    public static final String fire_base_event_intestrial_languages_main_fail = "intestrial_languages_main_fail";
    public static final String fire_base_event_intestrial_welcome_screen_main_fail = "intestrial_welcome_screen_main_fail";
    /**
     * Logged from AdMob's onAdOpened, not when the interstitial finishes loading.
     */
    public static final String fire_base_event_intestrial_tatal_showed = "intestrial_total_showed";
    public static final String fire_base_event_intestrial_total_fail = "intestrial_total_fail";
    public static final String fire_base_event_intestrial_languages_main_fail_startapp = "startapp_intestrial_languages_main_fail";
    public static final String fire_base_event_intestrial_welcome_screen_main_fail_startapp = "startapp_intestrial_welcome_screen_main_fail";

    /**
     * Logged right after StartApp's showAd call inside the receive callback.
     */
    public static final String fire_base_event_intestrial_tatal_showed_startapp = "startapp_intestrial_total_showed";
    public static final String fire_base_event_intestrial_total_fail_startapp = "startapp_intestrial_total_fail";


    /**
     * Each preset below is a red, green, blue triple of ints within 0 to 255 plus a label string.
     * The label is a separate constant and is not computed from the three numbers.
     */
    public static final int incandescent_red = 255;
    public static final int incandescent_green = 124;
    public static final int incandescent_blue = 0;
    public static final String incandescent_value = "2700K";

    public static final int sunlight_red = 86;
    public static final int sunlight_green = 236;
    public static final int sunlight_blue = 236;
    public static final String sunlight_value = "4500K";



    public static final int night_mode_red = 108;
    public static final int night_mode_green = 68;
    public static final int night_mode_blue = 28;
    public static final String night_mode_value = "3200K";




    public static final int floroscent_red = 255;
    public static final int floroscent_green = 175;
    public static final int floroscent_blue = 0;
    public static final String flourscent_value = "3400K";

    public static final int dawn_red = 235;
    public static final int dawn_green = 65;
    public static final int dawn_blue = 0;
    public static final String dawn_value = "2000K";


    public static final int candle_red = 251;
    public static final int candle_green = 56;
    public static final int candle_blue = 0;
    public static final String candle_value = "1800K";

    public static final String language_selected = "en";


}
