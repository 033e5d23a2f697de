/*
 * Plays a short full-screen animation while switching night mode on or off, then closes itself.
 * The "status" extra chooses the direction, and mainOperation stores the new status and starts or
 * stops OverlayService. Switching off is applied while the screen is set up, and the closing
 * animation follows. Switching on waits for an expanding reveal painted in the stored tint and
 * dim, is applied in finalCall, and the activity finishes 300 ms later. Delays come from
 * short-lived threads that wait and then post back to the UI thread, and a touch anywhere ends the
 * screen early.
 */
package com.selveria.screendimmernightmode;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class OnOffAnimationScreen extends Activity {

    private RelativeLayout rl_main, rl_sub_alpha;
    /**
     * True when switching on. It is set once in onCreate before intializing reads it, and every
     * later step picks its path from it.
     */
    boolean flag = false;
    private int animate_pos = 0;
    private RelativeLayout rl_main_layout;
    private ImageView im_app_ic,im_app_ic_top;

    //Ads related part
    private RelativeLayout rel_adview_main, rel_adview;
    private AdView adView1;
    private AdRequest adRequest2, adRequest1;
    private InterstitialAd miInterstitialAd;
    private BaseClass baseClass = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.animation_screen);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Half the display width in pixels, so a screen 1080 wide gives 540.
        animate_pos = metrics.widthPixels;
        animate_pos = animate_pos / 2;
        Intent i = getIntent();

        // Only a "status" extra equal to "T" in any case means switching on, so "t" gives true. A
        // missing, null, blank or any other value gives false.
        if (i.hasExtra("status")) {
            if (i.getStringExtra("status") != null && i.getStringExtra("status").trim().length() > 0) {
                if (i.getStringExtra("status").equalsIgnoreCase("T")) {
                    flag = true;
                } else {
                    flag = false;
                }
            } else {
                flag = false;
            }
        } else {
            flag = false;
        }

        Log.v("flag"," "+flag);
        intializing();
    }

    private void intializing() {

        // The cast needs the manifest's application class to be BaseClass, or it throws
        // ClassCastException.
        baseClass = (BaseClass) OnOffAnimationScreen.this.getApplication();

        rl_main = (RelativeLayout) findViewById(R.id.main_layout);
        rl_sub_alpha = (RelativeLayout) findViewById(R.id.rl_alpha_subview);
        rl_main_layout = (RelativeLayout) findViewById(R.id.rl_main_lay);
        rel_adview_main = (RelativeLayout) findViewById(R.id.rl_ads_main);
        rel_adview = (RelativeLayout) findViewById(R.id.rl_ads);
        im_app_ic = (ImageView) findViewById(R.id.im_app_ic);
        im_app_ic_top = (ImageView) findViewById(R.id.im_app_ic_top);

        // Switching off is applied here, before any animation, so the service is asked to stop
        // while the closing animation plays; switching on waits for finalCall.
        if (flag) {
            Log.v("enteredd","1111");
        } else {
            Log.v("enteredd","22222");

            mainOperation();
        }

        // Below Lollipop there is no animation: finalCall runs at once, applies the on change and
        // closes the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // Zooms the icon while a 300 ms wait runs; after it, the path is chosen on the UI
            // thread.
            Animation zoom_out = AnimationUtils.loadAnimation(OnOffAnimationScreen.this, R.anim.half_to_full);
            im_app_ic.startAnimation(zoom_out);

            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        // wait() must hold the monitor of the object it is called on, here the
                        // thread itself, or it throws IllegalMonitorStateException. Nothing
                        // notifies it, so this is a plain 300 ms delay.
                        synchronized (this) {
                            wait(300);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // True when a touch called finish() during the wait.
                                    if (isFinishing()) {
                                        finalCall();
                                    } else if(!flag) {
                                        animationTrailGONE();
                                    }else
                                    {
                                        animationTrailVISBIL();
                                    }
                                }
                            });
                        }
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
            };
            thread.start();
        } else {
            finalCall();
        }

        // Any touch closes the screen at once. The change is still applied: a screen that is
        // already finishing skips the animation and goes straight to finalCall.
        rl_main_layout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                im_app_ic.setVisibility(View.GONE);
                finish();
                return true;
            }
        });
    }

    /**
     * Opens a circle from the view's centre in the stored colours, applies the on change 400 ms
     * in, and hides the layout when the 500 ms reveal ends. The reveal runs from 0 to 500 ms,
     * finalCall comes at 400 ms and finish at about 700 ms, so the reveal completes before the
     * activity closes.
     */
    private void animationTrailVISBIL(){
        View myView = findViewById(R.id.main_layout);

// get the center for the clipping circle
        int cx = (myView.getLeft() + myView.getRight()) / 2;
        int cy = (myView.getTop() + myView.getBottom()) / 2;

// get the final radius for the clipping circle
        int startRadius = 0;
        // The larger side covers every corner from the centre: on 1080×1920 the end radius is
        // 1920, while the farthest corner is about 1101 px away.
        int endRadius = Math.max(myView.getWidth(), myView.getHeight());

// create the animator for this view (the start radius is zero)
        Animator anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, startRadius, endRadius);

        anim.setDuration(500);
        SharedMemory shared = new SharedMemory(this);
        // The same two layers the overlay draws: the stored tint behind, and black at the stored
        // screen alpha on the sub-view.
        int color = shared.getColor(shared.getAlpha(), shared.getRed(), shared.getGreen(), shared.getBlue());
        ColorDrawable cd = new ColorDrawable(color);
        myView.setBackground(cd);

        int color2 = shared.getColor((int) shared.getScreenAlpha(), 0, 0, 0);
        ColorDrawable cd2 = new ColorDrawable(color2);
        findViewById(R.id.rl_alpha_subview).setBackground(cd2);
        findViewById(R.id.main_layout).setVisibility(View.VISIBLE);
// start the animation
        anim.start();

        // Calls finalCall 400 ms after the reveal starts, before it ends at 500 ms.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    synchronized (this) {
                        wait(400);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finalCall();
                            }
                        });
                    }
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
        };
        thread.start();

        // Hides the layer once the reveal has fully opened.
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                findViewById(R.id.main_layout).setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }
    /**
     * Shrinks the same circle from the full radius to zero over 500 ms, then hides the layout.
     * finalCall runs at 400 ms and only hides the icon and finishes, because the off change was
     * applied earlier.
     */
    private void animationTrailGONE(){
        View myView = findViewById(R.id.main_layout);

// get the center for the clipping circle
        int cx = (myView.getLeft() + myView.getRight()) / 2;
        int cy = (myView.getTop() + myView.getBottom()) / 2;

// get the radius for the clipping circle
        int startRadius = 0;
        int endRadius = Math.max(myView.getWidth(), myView.getHeight());

// create the animator for this view (shrinks the circle down to zero)
        Animator anim2 = ViewAnimationUtils.createCircularReveal(myView, cx, cy, endRadius, startRadius);

        anim2.setDuration(500);
        // Colour built from alpha 100 and zero red, green and blue through the static getColor,
        // not from stored values.
        int color2 = SharedMemory.getColor(100, 0, 0, 0);
        ColorDrawable cd2 = new ColorDrawable(color2);
        myView.setBackgroundDrawable(cd2);

        anim2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                findViewById(R.id.main_layout).setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    synchronized (this) {
                        wait(400);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finalCall();
                            }
                        });
                    }
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
        };
        thread.start();
        // Started right after the timer thread, so both begin within the same UI-thread call.
        anim2.start();
    }

    /**
     * Applies the switch-on change (switching off was already applied in intializing), hides the
     * icon and finishes 300 ms later, or at once below Lollipop.
     */
    private void finalCall(){
        if(flag) {
            mainOperation();
        }
        im_app_ic.setVisibility(View.GONE);
        // Below Lollipop finalCall is reached straight from intializing with no animation to wait
        // for, so it finishes at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        synchronized (this) {
                            wait(300);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            });
                        }
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
            };
            thread.start();
        } else {
            finish();
        }
    }

    /**
     * Writes the status "T" or "F" for the flag and starts or stops OverlayService. The static
     * overlayService reference decides: the service is started only when it is null and stopped
     * only when it is not.
     */
    private void mainOperation() {

        if (flag) {
            Log.v("enteredd","4444");
            SharedPreferenceStorage.setNightModeStatus(OnOffAnimationScreen.this, "T");
            if (OverlayService.overlayService == null) {
                Intent i = new Intent(this, OverlayService.class);
                startService(i);
            }
        } else {
            Log.v("enteredd","5555");
            SharedPreferenceStorage.setNightModeStatus(OnOffAnimationScreen.this, "F");
            if (OverlayService.overlayService != null) {
                Intent intent = new Intent(this, OverlayService.class);
                stopService(intent);
            }
        }
    }
}
