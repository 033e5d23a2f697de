/*
 * Loads and shows ads for a named screen from one of two networks, chosen by
 * ApplicationConstants.AD_TYPE, and records each outcome in Firebase Analytics. Each loader puts
 * up a progress dialog, requests an interstitial that is shown as soon as it arrives, and, when a
 * layout is given, fills it with a banner. Every logged outcome produces two events through
 * logingFirebaseEvent: a network-wide total, and a screen-specific name that one of the two key
 * helpers picks from screen, success flag and network. The dialog lives in one static field that
 * each load call replaces.
 */
package com.selveria.screendimmernightmode;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.startapp.android.publish.ads.banner.bannerstandard.BannerStandard;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class AppUtils {
    /**
     * Shared by both loaders and all their callbacks, which dismiss whatever dialog the field
     * holds when they run; a load started before an earlier callback fires replaces the reference
     * it will dismiss.
     */
    public static ProgressDialog progressDialog;
    /**
     * Compared ignoring case, both against AD_TYPE and against the ad_type argument of the key
     * helpers.
     */
    public static String admob_type = "admob";
    public static String start_app_type = "startapp";

    /**
     * Any AD_TYPE other than "startapp" (ignoring case) takes the AdMob path, and the StartAppAd
     * argument is used only on the StartApp path. A null view skips the banner on either path.
     */
    public static void startLoadingAds(final String screenname, final Activity context, final RelativeLayout view, StartAppAd startAppAd) {

        if (ApplicationConstants.AD_TYPE.equalsIgnoreCase(start_app_type)) {


            startAppAdsLoading(screenname,context,view,startAppAd);
        } else {

            adMobAdsLoading(screenname,context,view);

        }


    }

    /**
     * The dialog is shown before the request so it covers the wait. Both callbacks and the
     * exception handler dismiss it.
     */
    public static void startAppAdsLoading(final String screenname, final Activity context, final RelativeLayout view, final StartAppAd startAppAd) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getResources().getString(R.string.please_wait_lable));
        progressDialog.show();
        try {
            startAppAd.loadAd(new AdEventListener() {
                @Override
                public void onReceiveAd(Ad ad) {
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    // The interstitial is shown straight from the receive callback, and the shown
                    // event is logged right after showAd returns, not from a separate open
                    // callback.
                    startAppAd.showAd();
                    logingFirebaseEvent(context, ApplicationConstants.fire_base_event_intestrial_tatal_showed_startapp,
                            contextBasedFirebaseIntestrialKeys(screenname, true, start_app_type));

                }

                @Override
                public void onFailedToReceiveAd(Ad ad) {
                    if (progressDialog != null)
                        progressDialog.dismiss();

                    logingFirebaseEvent(context, ApplicationConstants.fire_base_event_intestrial_total_fail_startapp,
                            contextBasedFirebaseIntestrialKeys(screenname, false, start_app_type));


                }
            });
        } catch (Exception e) {
            if (progressDialog != null)
                progressDialog.dismiss();
            e.printStackTrace();
        }

        if (view != null) {

            try {
                // The banner replaces whatever the layout held and is counted as shown as soon as
                // showBanner returns. Exceptions here are only printed, so this path logs no
                // banner failure event.
                BannerStandard startAppBanner = new BannerStandard(context);
                view.removeAllViews();
                view.addView(startAppBanner);
                startAppBanner.showBanner();
                logingFirebaseEvent(context, ApplicationConstants.fire_base_event_banner_total_showed_startapp,
                        contextBasedFirebaseBannerKeys(screenname, true, start_app_type));
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }


    /**
     * Unlike the StartApp path, the interstitial shown event is logged from onAdOpened rather than
     * on load, and the banner is attached only after it has loaded.
     */
    public static void adMobAdsLoading(final String screenname, final Activity context, final RelativeLayout view) {


        try {
            final InterstitialAd miInterstitialAd = new InterstitialAd(context);
            miInterstitialAd.setAdUnitId(ApplicationConstants.AD_Intestirial);

            final AdRequest adRequest = new AdRequest.Builder().build();
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getResources().getString(R.string.please_wait_lable));
            progressDialog.show();


            miInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                    if (progressDialog != null)
                        progressDialog.dismiss();

                    logingFirebaseEvent(context, ApplicationConstants.fire_base_event_intestrial_total_fail,
                            contextBasedFirebaseIntestrialKeys(screenname, false, admob_type));


                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdLoaded() {
                    // Loading only dismisses the dialog and shows the ad; the shown event waits
                    // for onAdOpened below.
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    try {

                        miInterstitialAd.show();

                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdOpened() {
                    // onAdLoaded dismisses too, but a later load may have put a new dialog into
                    // the shared field in between.
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    logingFirebaseEvent(context, ApplicationConstants.fire_base_event_intestrial_tatal_showed,
                            contextBasedFirebaseIntestrialKeys(screenname, true, admob_type));
                }


            });


            miInterstitialAd.loadAd(adRequest);
        } catch (Exception e) {

            e.printStackTrace();
        }


        if (view != null) {
            final AdView adView = new AdView(context);
            adView.setAdUnitId(ApplicationConstants.AD_Banner);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdListener(new AdListener() {

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    logingFirebaseEvent(context, ApplicationConstants.fire_base_event_banner_total_fail,
                            contextBasedFirebaseBannerKeys(screenname, false, admob_type));
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                    // The layout is cleared only after a successful load, so a failed banner
                    // leaves the layout's earlier children in place.
                    view.removeAllViews();
                    view.addView(adView);
                    logingFirebaseEvent(context, ApplicationConstants.fire_base_event_banner_total_showed,
                            contextBasedFirebaseBannerKeys(screenname, true, admob_type));
                }

            });
            adView.loadAd(new AdRequest.Builder().build());
        }
    }




    /**
     * The outer test picks the screen. Then "admob" (ignoring case) selects the AdMob name, any
     * other ad_type selects the StartApp name, and is_sucess picks success or failure. Example:
     * (MAIN_SCRREN, false, "startapp") gives "startapp_banner_home_main_fail". A screen matching
     * none of the three gives "ads_unknown" whatever the other arguments are.
     */
    public static String contextBasedFirebaseBannerKeys(String screen_name, boolean is_sucess, String ad_type) {

        if (screen_name.equalsIgnoreCase(ApplicationConstants.MAIN_SCRREN)) {



            return ad_type.equalsIgnoreCase(admob_type) ? is_sucess ? ApplicationConstants.fire_base_event_banner_home_main :
                    ApplicationConstants.fire_base_event_banner_home_main_fail :
                    is_sucess ? ApplicationConstants.fire_base_event_banner_home_main_start_App :
                            ApplicationConstants.fire_base_event_banner_home_main_fail_start_App;


        } else if (screen_name.equalsIgnoreCase(ApplicationConstants.LANGUAES_SCREEN)) {


            return ad_type.equalsIgnoreCase(admob_type) ? is_sucess ? ApplicationConstants.fire_base_event_banner_languages_main :
                    ApplicationConstants.fire_base_event_banner_languages_main_fail :
                    is_sucess ? ApplicationConstants.fire_base_event_banner_languages_main_start_App :
                            ApplicationConstants.fire_base_event_banner_languages_main_fail_start_App;


        } else if (screen_name.equalsIgnoreCase(ApplicationConstants.WELCOME_SCREEN)) {


            return ad_type.equalsIgnoreCase(admob_type) ? is_sucess ? ApplicationConstants.fire_base_event_banner_welcome_screen_main :
                    ApplicationConstants.fire_base_event_banner_welcome_screen_main_fail :
                    is_sucess ? ApplicationConstants.fire_base_event_banner_welcome_screen_main_start_App :
                            ApplicationConstants.fire_base_event_banner_welcome_screen_main_fail_start_App;



        } else {
            return ApplicationConstants.fire_base_event_ads_unknown;
        }

    }

    /**
     * Same mapping for interstitial events. Example: (WELCOME_SCREEN, true, "admob") gives
     * "intestrial_welcome_screen_main", and (WELCOME_SCREEN, true, "startapp") gives
     * "startapp_welcome_screen_main".
     */
    public static String contextBasedFirebaseIntestrialKeys(String screen_name, boolean is_sucess, String ad_type) {

        if (screen_name.equalsIgnoreCase(ApplicationConstants.MAIN_SCRREN)) {


            return ad_type.equalsIgnoreCase(admob_type) ? is_sucess ? ApplicationConstants.fire_base_event_intestrial_home_main :
                    ApplicationConstants.fire_base_event_intestrial_home_main_fail :
                    is_sucess ? ApplicationConstants.fire_base_event_intestrial_home_main_startapp :
                            ApplicationConstants.fire_base_event_intestrial_home_main_fail_startapp;



        } else if (screen_name.equalsIgnoreCase(ApplicationConstants.LANGUAES_SCREEN)) {



            return ad_type.equalsIgnoreCase(admob_type) ? is_sucess ? ApplicationConstants.fire_base_event_intestrial_languages_main :
                    ApplicationConstants.fire_base_event_intestrial_languages_main_fail :
                    is_sucess ? ApplicationConstants.fire_base_event_intestrial_languages_main_startapp :
                            ApplicationConstants.fire_base_event_intestrial_languages_main_fail_startapp;


        } else if (screen_name.equalsIgnoreCase(ApplicationConstants.WELCOME_SCREEN)) {



            return ad_type.equalsIgnoreCase(admob_type) ? is_sucess ? ApplicationConstants.fire_base_event_intestrial_welcome_screen_main :
                    ApplicationConstants.fire_base_event_intestrial_welcome_screen_main_fail :
                    is_sucess ? ApplicationConstants.fire_base_event_intestrial_welcome_screen_main_startapp :
                            ApplicationConstants.fire_base_event_intestrial_welcome_screen_main_fail_startapp;


        } else {
            return ApplicationConstants.fire_base_event_ads_unknown;
        }

    }


    /**
     * Builds the shared BaseClass.firebaseAnalytics instance on first use, from the application
     * context rather than the passed one. It then logs the two names as separate events, both with
     * the same empty parameter bundle.
     */
    public static void logingFirebaseEvent(Context context,String key,String key2) {

        if (BaseClass.firebaseAnalytics == null) {
            BaseClass.firebaseAnalytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
        }

        Bundle bundle = new Bundle();
        BaseClass.firebaseAnalytics.logEvent(key, bundle);
        BaseClass.firebaseAnalytics.logEvent(key2, bundle);
    }

}
