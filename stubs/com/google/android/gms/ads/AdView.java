// Stand-in for the AdMob SDK's banner view (no ad network here): an empty view whose load is answered
// by AdRequest.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        adRequest.load(adUnitId, new AdRequest.Loaded() {
            @Override
            public AdListener answer(boolean filled) {
                return adListener;
            }
        });
    }
}
