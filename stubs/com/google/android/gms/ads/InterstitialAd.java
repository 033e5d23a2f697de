// Stand-in for the AdMob SDK's interstitial (no ad network here): its load is answered by AdRequest,
// and showing a loaded one opens and closes it at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded = false;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        adRequest.load(adUnitId, new AdRequest.Loaded() {
            @Override
            public AdListener answer(boolean filled) {
                loaded = filled;
                return adListener;
            }
        });
    }

    public void show() {
        if (loaded && adListener != null) {
            adListener.onAdOpened();
            adListener.onAdClosed();
        }
    }
}
