/*
 * Draws a full-screen tint over all apps as a window of two nested layouts: the outer one filled
 * with the stored colour, the inner one with black at the stored screen alpha. onCreate builds and
 * adds the window, stores night mode as "T" and publishes the instance in a static field. Other
 * code checks that field to see whether the overlay is running and uses it to call
 * change_intensity or change_alpha. onDestroy clears the field and removes the window, and both
 * lifecycle methods may run the timed check in adsCode.
 */
package com.selveria.screendimmernightmode;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class OverlayService extends Service {

    private RelativeLayout rl_color_view;
    private WindowManager wm;
    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null from creation until destruction.
     */
    public static OverlayService overlayService = null;
    private RelativeLayout rl_alpha_view;
    /**
     * params is kept so later colour changes can pass it back to updateViewLayout.
     */
    WindowManager.LayoutParams params, params2;
    SharedMemory shared;
    long currrent_millis;
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        overlayService = OverlayService.this;
        shared = new SharedMemory(this);
        rl_alpha_view = new RelativeLayout(this);
        rl_color_view = new RelativeLayout(this);
        SharedPreferenceStorage.setNightModeStatus(OverlayService.this, "T");
        if (MainActivity.instance() != null) {
            MainActivity.instance().switch_night_mode.setChecked(true);
        }else
        {
            adsCode();
        }
        wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        params = new WindowManager.LayoutParams();
        rl_color_view.setFocusable(false);
        rl_color_view.setClickable(false);
        rl_color_view.setKeepScreenOn(false);
        rl_color_view.setLongClickable(false);
        rl_color_view.setFocusableInTouchMode(false);
        rl_alpha_view.setFocusable(false);
        rl_alpha_view.setClickable(false);
        rl_alpha_view.setKeepScreenOn(false);
        rl_alpha_view.setLongClickable(false);
        rl_alpha_view.setFocusableInTouchMode(false);

        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        params.format = PixelFormat.TRANSLUCENT;
        params.windowAnimations = android.R.style.Animation_Toast;

        // From Android O, apps must use TYPE_APPLICATION_OVERLAY for windows drawn over other
        // apps.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
        }

        params.gravity = Gravity.BOTTOM;
        params.x = 0;
        params.y = 0;
        params.verticalWeight = 0;
        params.horizontalWeight = 0;
        params.verticalMargin = 0;
        params.horizontalMargin = 0;

        // Replaces the flags set above. Not focusable and not touchable let input pass to the apps
        // beneath, and FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen bounds.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;

        // The MATCH_PARENT width and height make the inner layer fill the outer one.
        rl_alpha_view.setLayoutParams(params);

        int color = shared.getColor(shared.getAlpha(), shared.getRed(), shared.getGreen(), shared.getBlue());
        ColorDrawable cd = new ColorDrawable(color);
        rl_color_view.setBackgroundDrawable(cd);


        // The float screen alpha is truncated, so 120.7 becomes 120.
        int color2 = shared.getColor((int) shared.getScreenAlpha(), 0, 0, 0);
        ColorDrawable cd2 = new ColorDrawable(color2);
        rl_alpha_view.setBackgroundDrawable(cd2);

        rl_color_view.addView(rl_alpha_view);

        wm.addView(rl_color_view, params);
        change_alpha(shared.getScreenAlpha());
    }

    /**
     * Reads the colour from SharedMemory at call time, so new values must be stored before
     * calling. It also needs onCreate to have run, since wm and params are set there.
     */
    public void change_intensity() {
        int color = shared.getColor(shared.getAlpha(), shared.getRed(), shared.getGreen(), shared.getBlue());
        ColorDrawable cd = new ColorDrawable(color);
        rl_color_view.setBackgroundDrawable(cd);

        wm.updateViewLayout(rl_color_view, params);
    }

    public void change_alpha(float alph) {
        int color2 = shared.getColor((int) alph, 0, 0, 0);
        ColorDrawable cd2 = new ColorDrawable(color2);
        rl_alpha_view.setBackgroundDrawable(cd2);
        wm.updateViewLayout(rl_color_view, params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adsCode();
        overlayService = null;
        removeView();
    }

    private void removeView() {
        overlayService = null;
        if (rl_color_view != null) {
            wm.removeView(rl_color_view);
        }
    }
    /**
     * On first launch this stores a time 172800000 ms (48 h) ahead and clears the flag. After that
     * it opens BlankScreen once more than 21600000 ms (6 h) have passed since the stored time, so
     * the first chance comes 54 h after first launch. FLAG_ACTIVITY_NEW_TASK is required to start
     * an activity from a service.
     */
    private void adsCode() {
        currrent_millis = System.currentTimeMillis();
        boolean isAppFirstLaunch = SharedPreferenceStorage.getAppFirstTimeLaunched(OverlayService.this);
        if (isAppFirstLaunch) {
            SharedPreferenceStorage.setActionShowed(OverlayService.this, currrent_millis + 172800000l);
            SharedPreferenceStorage.setAppFirstTimeLaunched(OverlayService.this, false);
        } else {
            long last_millis = SharedPreferenceStorage.getActionShowed(OverlayService.this);
            if (currrent_millis - last_millis > 21600000l) {
                startActivity(new Intent(OverlayService.this, BlankScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }
}
