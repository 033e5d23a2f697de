/*
 * Persists the app's user settings and ad configuration as key-value pairs in one private
 * SharedPreferences file named "SCREENDIM", through static setter and getter pairs that reopen
 * that file by name on each call, plus two helpers that load bundled fonts. Each setter writes one
 * key and commits synchronously, and each getter reads the same key with its own default. Every
 * accessor first checks its Context or Activity for null: a setter then does nothing, and a getter
 * returns a fixed fallback without touching storage. Most values are kept as strings, including
 * "T"/"F" flags, hours, minutes and intensity, so callers must parse them. The class holds no
 * state of its own, so calls can come in any order, and a key that was never written just yields
 * its default.
 */
package com.selveria.screendimmernightmode;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

/**
 * Holds only static members and no instance state; because every accessor opens the same file by
 * name, a value written from one component is visible to the matching getter from any other.
 */
public class SharedPreferenceStorage
{


    /**
     * Key for the long value written by setActionShowed and read by getActionShowed, which returns
     * 0 when nothing has been stored.
     */
    private static final String IS_ACTION_SHOWN="IS_ACTION_SHOWN";
    /**
     * Key for a boolean read with a default of true, so a fresh install reports true until
     * setAppFirstTimeLaunched stores false.
     */
    private static final String IS_APP_FIRST_LAUNCH="IS_APP_FIRST_LAUNCH";

    /**
     * Builds a Typeface from the asset RobotoSlab-Regular.ttf; createFromAsset throws a runtime
     * exception if the asset is absent, and each call repeats the asset load rather than reusing
     * an earlier result.
     */
    public static Typeface GetSlabRegular(Context myContext) {
        return Typeface.createFromAsset(myContext.getAssets(), "RobotoSlab-Regular.ttf");
    }

    /**
     * Same pattern as GetSlabRegular, loading Roboto-Light.ttf from assets instead.
     */
    public static Typeface GetLightFont(Context myContext)
    {
        return Typeface.createFromAsset(myContext.getAssets(), "Roboto-Light.ttf");
    }

    /**
     * Stores the notification flag under the key from ApplicationConstants.ENABLE_NOTIFICATION;
     * with a null context nothing is saved and no error is raised.
     */
    public static void setNotificationStatus(Context context, String response) {
        if(context!=null) {
            // Mode 0 is Context.MODE_PRIVATE, so the file is private to this app; every method
            // here uses the same name and mode, and changing the name in one place would split
            // that setting into a separate file.
            SharedPreferences sharedPreferences = context.getSharedPreferences("SCREENDIM", 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(ApplicationConstants.ENABLE_NOTIFICATION, response);
            // commit writes to disk synchronously, blocking the calling thread until done, and
            // returns a success boolean that is ignored here.
            editor.commit();
        }
    }

    /**
     * Returns "F" when the key was never written but "" when the context is null, so an equality
     * check against "T" is false in both cases.
     */
    public static String getNotificationStatus(Context context) {
        String keyval="";
        if(context!=null)
        {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SCREENDIM", 0);
            keyval=sharedPreferences.getString(ApplicationConstants.ENABLE_NOTIFICATION,"F");
        }
        return keyval;
    }

    /**
     * Mirrors setNotificationStatus for the key from ApplicationConstants.ENABLE_NIGHT_MODE.
     */
    public static void setNightModeStatus(Context context, String response) {
        if(context!=null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SCREENDIM", 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(ApplicationConstants.ENABLE_NIGHT_MODE, response);
            editor.commit();
        }
    }

    /**
     * Defaults to "F" for an unset key and to "" for a null context.
     */
    public static String getNightModeStatus(Context context) {
        String keyval="";
        if(context!=null)
        {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SCREENDIM", 0);
            keyval=sharedPreferences.getString(ApplicationConstants.ENABLE_NIGHT_MODE,"F");
        }
        return keyval;
    }

    /**
     * Each of the three colour setters stores one channel as a string under COLOR_RED, COLOR_GREEN
     * or COLOR_BLUE; the value is not checked, so any range or format is up to the caller.
     */
    public static void setRedColor(Context context, String response) {
        if(context!=null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SCREENDIM", 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("COLOR_RED", response);
            editor.commit();
        }
    }

    /**
     * Unlike the flag getters, the default here is the empty string, so an unset colour and a null
     * context both yield "", which Integer.parseInt would reject with a NumberFormatException.
     */
    public static String getRedColor(Context context) {
        String keyval="";
        if(context!=null)
        {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SCREENDIM", 0);
            keyval=sharedPreferences.getString("COLOR_RED","");
        }
        return keyval;
    }

    public static void setGreenColor(Context context, String response) {
        if(context!=null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SCREENDIM", 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("COLOR_GREEN", response);
            editor.commit();
        }
    }

    /**
     * Same behaviour as getRedColor for the green channel, defaulting to "".
     */
    public static String getGreenColor(Context context) {
        String keyval="";
        if(context!=null)
        {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SCREENDIM", 0);
            keyval=sharedPreferences.getString("COLOR_GREEN","");
        }
        return keyval;
    }

    public static void setBlueColor(Context context, String response) {
        if(context!=null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SCREENDIM", 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("COLOR_BLUE", response);
            editor.commit();
        }
    }

    /**
     * Same behaviour as getRedColor for the blue channel, defaulting to "".
     */
    public static String getBlueColor(Context context) {
        String keyval="";
        if(context!=null)
        {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SCREENDIM", 0);
            keyval=sharedPreferences.getString("COLOR_BLUE","");
        }
        return keyval;
    }


    /**
     * Stores the rate-dialog flag string under "RATE_DIALOG".
     */
    public static void setShowRateDialog(Context context, String response) {
        if(context!=null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SCREENDIM", 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("RATE_DIALOG", response);
            editor.commit();
        }
    }

    /**
     * Defaults to "F" when the flag was never written.
     */
    public static String getShowRateDialog(Context context) {
        String keyval="";
        if(context!=null)
        {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SCREENDIM", 0);
            keyval=sharedPreferences.getString("RATE_DIALOG","F");
        }
        return keyval;
    }

    /**
     * Stores the timer flag under the key from ApplicationConstants.ENABLE_TIMER.
     */
    public static void setTimerStatus(Context context, String response) {
        if(context!=null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SCREENDIM", 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(ApplicationConstants.ENABLE_TIMER, response);
            editor.commit();
        }
    }

    /**
     * Defaults to "F" when unset and "" for a null context.
     */
    public static String getTimerStatus(Context context) {
        String keyval="";
        if(context!=null)
        {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SCREENDIM", 0);
            keyval=sharedPreferences.getString(ApplicationConstants.ENABLE_TIMER,"F");
        }
        return keyval;
    }

    /**
     * The four schedule setters store hour and minute strings under START_HOUR, START_MIN,
     * END_HOUR and END_MIN; the stop values use the END_ keys, so a rename here must also change
     * getStopHour and getStopMin.
     */
    public static void setStartHour(Context context, String response) {
        if(context!=null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SCREENDIM", 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("START_HOUR", response);
            editor.commit();
        }
    }

    /**
     * Returns "00" when never set, so an unconfigured schedule reads as start 00:00 and stop
     * 00:00; a null context still yields "".
     */
    public static String getStartHour(Context context) {
        String keyval="";
        if(context!=null)
        {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SCREENDIM", 0);
            keyval=sharedPreferences.getString("START_HOUR","00");
        }
        return keyval;
    }

    public static void setStartMin(Context context, String response) {
        if(context!=null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SCREENDIM", 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("START_MIN", response);
            editor.commit();
        }
    }
    /**
     * Defaults to "00" for an unset start minute.
     */
    public static String getStartMin(Context context) {
        String keyval="";
        if(context!=null)
        {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SCREENDIM", 0);
            keyval=sharedPreferences.getString("START_MIN","00");
        }
        return keyval;
    }
    /**
     * Writes the stop hour under END_HOUR, not a STOP_ key.
     */
    public static void setStopHour(Context context, String response) {
        if(context!=null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SCREENDIM", 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("END_HOUR", response);
            editor.commit();
        }
    }
    /**
     * Reads END_HOUR, the key written by setStopHour, with default "00".
     */
    public static String getStopHour(Context context) {
        String keyval="";
        if(context!=null)
        {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SCREENDIM", 0);
            keyval=sharedPreferences.getString("END_HOUR","00");
        }
        return keyval;
    }
    /**
     * Writes the stop minute under END_MIN.
     */
    public static void setStopMin(Context context, String response) {
        if(context!=null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SCREENDIM", 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("END_MIN", response);
            editor.commit();
        }
    }
    /**
     * Reads END_MIN with default "00".
     */
    public static String getStopMin(Context context) {
        String keyval="";
        if(context!=null)
        {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SCREENDIM", 0);
            keyval=sharedPreferences.getString("END_MIN","00");
        }
        return keyval;
    }

    /**
     * Stores the intensity as a string under "INTENSITY" without checking its range.
     */
    public static void setIntensity(Context context, String response)
    {
        if(context!=null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SCREENDIM", 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("INTENSITY", response);
            editor.commit();
        }
    }

    /**
     * Defaults to "0" when unset, so parsing gives 0 on a fresh install; a null context returns ""
     * instead, which does not parse as a number.
     */
    public static String getIntensity(Context context)
    {
        String keyval="";
        if(context!=null)
        {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SCREENDIM", 0);
            keyval=sharedPreferences.getString("INTENSITY","0");
        }
        return keyval;
    }

    /**
     * Stores the brightness as a string under "BRIGHTNESS".
     */
    public static void setBrightness(Context context, String response) {
        if(context!=null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SCREENDIM", 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("BRIGHTNESS", response);
            editor.commit();
        }
    }

    /**
     * Same defaults as getIntensity: "0" when unset, "" for a null context.
     */
    public static String getBrightness(Context context) {
        String keyval="";
        if(context!=null)
        {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SCREENDIM", 0);
            keyval=sharedPreferences.getString("BRIGHTNESS","0");
        }
        return keyval;
    }

    /**
     * Stores the filter choice under "FILTER".
     */
    public static void setFilter(Context context, String response)
    {
        if(context!=null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SCREENDIM", 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("FILTER", response);
            editor.commit();
        }
    }

    /**
     * Defaults to "n" when no filter has been saved.
     */
    public static String getFilter(Context context)
    {
        String keyval="";
        if(context!=null)
        {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SCREENDIM", 0);
            keyval=sharedPreferences.getString("FILTER","n");
        }
        return keyval;
    }

    /**
     * Stores a first-visit marker string under "FIRST_TIME_TO_APP"; this key is separate from the
     * boolean IS_APP_FIRST_LAUNCH, so the two values never affect each other.
     */
    public static void setFirstVist(Context context, String response) {
        if(context!=null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SCREENDIM", 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("FIRST_TIME_TO_APP", response);
            editor.commit();
        }
    }

    /**
     * Defaults to "T", so a fresh install reads as a first visit until some other string is saved.
     */
    public static String getFirstVist(Context context) {
        String keyval="";
        if(context!=null)
        {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SCREENDIM", 0);
            keyval=sharedPreferences.getString("FIRST_TIME_TO_APP","T");
        }
        return keyval;
    }

    /**
     * The key itself is the literal "en", and the chosen language is its stored value.
     */
    public static void setLanguage(Context context, String response)
    {
        if(context!=null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SCREENDIM", 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("en", response);
            editor.commit();
        }
    }

    /**
     * Reads key "en" with default "en", so an unset language yields "en" while a null context
     * yields "".
     */
    public static String getLanguage(Context context)
    {
        String keyval="";
        if(context!=null)
        {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SCREENDIM", 0);
            keyval=sharedPreferences.getString("en","en");
        }
        return keyval;
    }



    /**
     * Stores a long via putLong; reading this key with getString would throw ClassCastException,
     * so it must stay paired with getActionShowed.
     */
    public static void setActionShowed(Context context,long action_millis) {
        if(context!=null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SCREENDIM", 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong(IS_ACTION_SHOWN, action_millis);
            editor.commit();
        }
    }

    /**
     * Returns 0 both when the key is unset and when the context is null.
     */
    public static long getActionShowed(Context context) {
        long action_milis=0;
        if(context!=null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SCREENDIM", 0);
             action_milis = sharedPreferences.getLong(IS_ACTION_SHOWN, 0);
        }
        return action_milis;
    }

    /**
     * Boolean counterpart of the first-visit marker, stored with putBoolean under
     * IS_APP_FIRST_LAUNCH.
     */
    public static void setAppFirstTimeLaunched(Context context, boolean is_app_first_time) {
        if(context!=null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SCREENDIM", 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(IS_APP_FIRST_LAUNCH, is_app_first_time);
            editor.commit();
        }
    }

    /**
     * Starts at true and reads with default true, so a null context and an unset key give the same
     * result, as in getActionShowed.
     */
    public static boolean getAppFirstTimeLaunched(Context context) {
        boolean is_app_first_launch=true;
        if(context!=null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SCREENDIM", 0);
            is_app_first_launch = sharedPreferences.getBoolean(IS_APP_FIRST_LAUNCH, true);
        }
        return is_app_first_launch;
    }

    /**
     * The ad setters take a Context while their getters need an Activity; any Context can write
     * these values, but only an Activity can read them back through this class.
     */
    public static void setBannerAd(Context context, String banner) {
        if(context!=null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SCREENDIM", 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("BANNER", banner);
            editor.commit();
        }
    }

    /**
     * Returns "" when no banner value is stored or the activity is null.
     */
    public static String getBannerAd(Activity activity) {
        String is_app_rated="";
        if(activity!=null)
        {
            SharedPreferences sharedPreferences = activity.getSharedPreferences("SCREENDIM", 0);
            is_app_rated=sharedPreferences.getString("BANNER","");
        }
        return is_app_rated;
    }

    /**
     * Stores the value under the key spelled "INTESTRIAL", which getIntestrialAd must match
     * exactly.
     */
    public static void setIntestrialAd(Context context, String intestrial) {
        if(context!=null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SCREENDIM", 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("INTESTRIAL", intestrial);
            editor.commit();
        }
    }

    /**
     * Defaults to "" when unset or when the activity is null.
     */
    public static String getIntestrialAd(Activity activity) {
        String intestrial="";
        if(activity!=null)
        {
            SharedPreferences sharedPreferences = activity.getSharedPreferences("SCREENDIM", 0);
            intestrial=sharedPreferences.getString("INTESTRIAL","");
        }
        return intestrial;
    }


    /**
     * Stores the app id under "APPID", a key separate from "STARTAPPID".
     */
    public static void setAppId(Context context, String app_id) {
        if(context!=null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SCREENDIM", 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("APPID", app_id);
            editor.commit();
        }
    }

    /**
     * Defaults to "" when unset or when the activity is null.
     */
    public static String getAppId(Activity activity) {
        String app_id="";
        if(activity!=null)
        {
            SharedPreferences sharedPreferences = activity.getSharedPreferences("SCREENDIM", 0);
            app_id=sharedPreferences.getString("APPID","");
        }
        return app_id;
    }


    /**
     * Stores the ad type string under "ADTYPE".
     */
    public static void setAdsType(Context context, String ad_type) {
        if(context!=null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SCREENDIM", 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("ADTYPE", ad_type);
            editor.commit();
        }
    }

    /**
     * Defaults to "admob" when unset, while a null activity gives "", so an unconfigured install
     * and a missing activity report different types.
     */
    public static String getAdsType(Activity activity) {
        String ad_type="";
        if(activity!=null)
        {
            SharedPreferences sharedPreferences = activity.getSharedPreferences("SCREENDIM", 0);
            ad_type=sharedPreferences.getString("ADTYPE","admob");
        }
        return ad_type;
    }







    /**
     * Stores a second id under "STARTAPPID", independent of the value kept by setAppId.
     */
    public static void setStartAppId(Context context, String app_id) {
        if(context!=null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("SCREENDIM", 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("STARTAPPID", app_id);
            editor.commit();
        }
    }

    /**
     * Defaults to "" when unset or when the activity is null.
     */
    public static String getStartAppId(Activity activity) {
        String app_id="";
        if(activity!=null)
        {
            SharedPreferences sharedPreferences = activity.getSharedPreferences("SCREENDIM", 0);
            app_id=sharedPreferences.getString("STARTAPPID","");
        }
        return app_id;
    }


















}
