/*
 * Blank activity whose job is to show an AdMob interstitial at most once per window and then
 * close. onCreate starts loading the ad and runs adsMAinProcess; onNewIntent reruns that check on
 * the same InterstitialAd without a new load. The time of the last shown ad is kept in
 * SharedPreferenceStorage. Every path ends in finish: at once inside the window, or after the ad
 * closes, fails to load, or pauses the activity.
 */
package com.selveria.screendimmernightmode;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class BlankScreen extends Activity {
    /**
     * Static reference set on each resume and cleared in onDestroy, so it outlives any pause in
     * between.
     */
    public static Activity activity_instance = null;
    private static String ACTIVITY_TAG = "ACTIVITY_BLANK";
    protected Integer getShareDrawable() {
        return R.attr.actionModeShareDrawable;
    }
    AdRequest adRequest;
    InterstitialAd miInterstitialAd;
    ImageView mImageListener;
    AdRequest adRequest2;
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;
    private boolean is_ad_showed = false;



    private long lastAdShownMillis = 0;
    /**
     * Captured when the check runs, so the listener stores that moment rather than the load time.
     */
    long currrent_millis;
    @Override
    protected void onNewIntent(final Intent newIntent) {
        super.onNewIntent(newIntent);
        adsMAinProcess();
    }
    public static boolean is_lolipop_above() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.blank);
        miInterstitialAd = new InterstitialAd(this);
        miInterstitialAd.setAdUnitId(ApplicationConstants.intrestialadmobID);
        adRequest = new AdRequest.Builder().build();
        is_ad_showed = false;
        miInterstitialAd.loadAd(adRequest);

        adsMAinProcess();
    }

    private void adsMAinProcess() {
        currrent_millis = System.currentTimeMillis();
        // The window is 1000*60*60*6 = 21,600,000 ms, which fits in an int. Example: with the last
        // save at 0, now = 21,600,001 passes the test, but exactly 21,600,000 does not.
        long last_millis = SharedPreferenceStorage.getActionShowed(this);
        // show at most one interstitial every six hours
        if (currrent_millis - last_millis > (1000 * 60 * 60 *6)) {

            miInterstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    BlankScreen.this.finish();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    BlankScreen.this.finish();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The timestamp is saved only here, so a failed load never starts a new
                    // window.
                    is_ad_showed = true;
                    SharedPreferenceStorage.setActionShowed(BlankScreen.this, currrent_millis);
                    miInterstitialAd.show();
                }



            });
        } else {
            finish();
            Log.v("showwww", "22222");
        }
    }

    @Override
    protected void onDestroy() {
        Log.v("onDestroy", "onDestroy");
        if (activity_instance != null) {
            activity_instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Once an ad has loaded, any pause, including the one caused when the interstitial opens
        // its own screen, finishes this activity.
        if (is_ad_showed == true) {
            finish();
        }
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        activity_instance = this;
    }

}
