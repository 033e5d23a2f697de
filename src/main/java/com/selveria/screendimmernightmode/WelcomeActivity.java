package com.selveria.screendimmernightmode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

/**
 * The intro shown before the main screen on a first visit and from the main screen's help icon.
 * Its button goes on to MainActivity and closes this screen.
 */
public class WelcomeActivity extends Activity implements View.OnClickListener {

    private StartAppAd startAppAd = new StartAppAd(WelcomeActivity.this);
    private RelativeLayout rel_adview;
    private TextView tv_get_started;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, ApplicationConstants.AD_start_app_Appid, false);
        setContentView(R.layout.welcome_screen);

        rel_adview = (RelativeLayout) findViewById(R.id.adsLayout);
        AppUtils.startLoadingAds(ApplicationConstants.WELCOME_SCREEN, WelcomeActivity.this, rel_adview, startAppAd);

        tv_get_started = (TextView) findViewById(R.id.tv_get_started);
        tv_get_started.setOnClickListener(this);
    }

    /**
     * From the help icon the main screen is still open underneath, so closing this one returns
     * to it.
     */
    @Override
    public void onClick(View v) {
        if (MainActivity.instance() == null) {
            Intent i = new Intent(WelcomeActivity.this, MainActivity.class);
            startActivity(i);
        }
        finish();
    }
}
