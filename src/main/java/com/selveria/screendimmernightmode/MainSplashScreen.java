/*
 * Splash screen that waits two seconds and then routes the user based on stored flags and the
 * overlay permission. A first visit must get "draw over other apps" on API 23+ before
 * navigateIfFirstTimePermissionGranted writes the default dimmer settings and opens
 * WelcomeActivity. A returning user either goes straight to MainActivity or sees a power button
 * that turns night mode on. The settings screen for the permission is opened from a non-cancelable
 * dialog. Its outcome is checked both in onActivityResult (request 100) and in onResume through
 * is_permission_clicked, and if the permission is still missing the dialog comes back.
 */
package com.selveria.screendimmernightmode;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.startapp.android.publish.adsCommon.StartAppAd;

public class MainSplashScreen extends AppCompatActivity {

    /**
     * Set just before the overlay settings screen opens, so that onResume rechecks the permission
     * when the user comes back. onResume clears it first, so each visit to settings leads to one
     * check there.
     */
    boolean is_permission_clicked = false;
    ImageView im_power;
    /**
     * Created on the main thread during construction, so the delayed check runs on the UI thread.
     * onDestroy clears whatever is still queued on it.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off the StartApp SDK's own splash before this screen's layout is shown.
        StartAppAd.disableSplash();
        setContentView(R.layout.splash_screen);

        im_power = (ImageView) findViewById(R.id.im_splash_on);
        // Starts hidden. The delayed check shows it only for a returning user whose night mode is
        // not "T", or whose overlay service has no live instance.
        im_power.setVisibility(View.GONE);

        // Runs 2000 ms after onCreate. When getFirstVist is "F", night mode "T" with
        // OverlayService running goes straight to MainActivity; any other case shows the power
        // button. Otherwise, API 23+ must hold the overlay permission before moving on. Older
        // versions get it at install. Leaving the screen before then cancels it in onDestroy.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SharedPreferenceStorage.getFirstVist(MainSplashScreen.this).equalsIgnoreCase("F")) {

                    if (SharedPreferenceStorage.getNightModeStatus(MainSplashScreen.this).equalsIgnoreCase("T")) {
                        // A non-null static OverlayService.overlayService is taken to mean the
                        // overlay is running. If night mode is "T" but there is no instance, the
                        // user gets the power button instead.
                        if (OverlayService.overlayService != null) {
                            im_power.setVisibility(View.GONE);
                            Intent i = new Intent(getBaseContext(), MainActivity.class);
                            startActivity(i);
                            finish();

                        } else {
                            im_power.setVisibility(View.VISIBLE);

                        }

                    } else {

                        im_power.setVisibility(View.VISIBLE);

                    }

                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (Settings.canDrawOverlays(MainSplashScreen.this)) {
                        navigateIfFirstTimePermissionGranted();
                    } else {
                        askForPermission();
                    }

                } else {
                    navigateIfFirstTimePermissionGranted();

                }
            }
        }, 2000);

        // On API 23+ without the overlay permission, a tap asks again. Otherwise the tap stores
        // night mode "T" and opens MainActivity, the same result as the direct path in the delayed
        // check.
        im_power.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(MainSplashScreen.this)) {
                        askForPermission();

                    } else {
                        SharedPreferenceStorage.setNightModeStatus(MainSplashScreen.this, "T");
                        im_power.setVisibility(View.GONE);
                        Intent i = new Intent(getBaseContext(), MainActivity.class);
                        startActivity(i);
                        finish();
                    }
                } else {
                    SharedPreferenceStorage.setNightModeStatus(MainSplashScreen.this, "T");
                    im_power.setVisibility(View.GONE);
                    Intent i = new Intent(getBaseContext(), MainActivity.class);
                    startActivity(i);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message. This keeps the two-second
        // runnable from starting activities after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Called once the overlay can be drawn. On a first visit (getFirstVist "T") it writes the
     * default settings and opens WelcomeActivity. Otherwise it only sets night mode "T" and opens
     * MainActivity.
     */
    private void navigateIfFirstTimePermissionGranted() {
        if (SharedPreferenceStorage.getFirstVist(MainSplashScreen.this).equalsIgnoreCase("T")) {
            SharedMemory mem = new SharedMemory(this);
            SharedPreferenceStorage.setNightModeStatus(MainSplashScreen.this, "T");
            SharedPreferenceStorage.setNotificationStatus(MainSplashScreen.this, "T");

            // First-visit defaults: screen alpha 75, alpha 82, filter "c", and the candle_red,
            // candle_green and candle_blue constants as the colour.
            mem.setScreenAlpha(75);
            mem.setAlpha(82);
            SharedPreferenceStorage.setFilter(MainSplashScreen.this, "c");
            mem.setRed(ApplicationConstants.candle_red);
            mem.setGreen(ApplicationConstants.candle_green);
            mem.setBlue(ApplicationConstants.candle_blue);
            im_power.setVisibility(View.GONE);
            Intent i = new Intent(getBaseContext(), WelcomeActivity.class);
            startActivity(i);
            finish();

        } else {
            SharedPreferenceStorage.setNightModeStatus(MainSplashScreen.this, "T");
            im_power.setVisibility(View.GONE);
            Intent i = new Intent(getBaseContext(), MainActivity.class);
            startActivity(i);
            finish();
        }
    }

    private void askForPermission() {
        // A dialog that cannot be cancelled and has only a GRANT button. Back or an outside tap
        // cannot close it, so the user either grants or stays here.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainSplashScreen.this);

        // Setting Dialog Title
        alertDialog.setTitle(getResources().getString(R.string.app_name));

        // Setting Dialog Message
        alertDialog.setMessage("DRAW_OVERLAY_PERMISSION is mandatory for protecting you eyes, we dont collect any of you personal data.");
        alertDialog.setCancelable(false);

        // Setting Positive "GRANT" Button
        alertDialog.setPositiveButton("GRANT",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (!Settings.canDrawOverlays(MainSplashScreen.this)) {
                                // Set before the settings screen starts, so onResume rechecks even
                                // when onActivityResult gets a result other than RESULT_OK.
                                is_permission_clicked = true;
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                        Uri.parse("package:" + getApplicationContext().getPackageName()));
                                // Request code 100 is the value onActivityResult checks for.
                                startActivityForResult(intent, 100);
                            } else {
                                navigateIfFirstTimePermissionGranted();

                            }
                        } else {

                            navigateIfFirstTimePermissionGranted();
                        }
                    }
                });

        // Showing Alert Message
        alertDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            // Only RESULT_OK is handled here. Any other result is left to the
            // is_permission_clicked check in onResume.
            if (resultCode == RESULT_OK) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (!Settings.canDrawOverlays(MainSplashScreen.this)) {
                        askForPermission();
                    } else {
                        navigateIfFirstTimePermissionGranted();
                    }
                } else {

                    navigateIfFirstTimePermissionGranted();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Consumed at once, so later resumes (for example after a rotation) do not prompt again.
        if (is_permission_clicked) {
            is_permission_clicked = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(MainSplashScreen.this)) {
                    askForPermission();
                } else {
                    navigateIfFirstTimePermissionGranted();
                }
            } else {

                navigateIfFirstTimePermissionGranted();
            }
        }
    }
}
