// Stand-in for the AdMob SDK's AdRequest (no ad network here). It also answers loads for AdView and
// InterstitialAd: only Google's published test ad units are filled, every other unit gets no fill.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;
    private static final String TEST_AD_UNIT_PREFIX = "ca-app-pub-3940256099942544/";

    private AdRequest() {
    }

    /**
     * Answers a load later on the main looper, as a network would, so a listener set right after
     * loadAd still hears it. The ad calls back with whether it was filled.
     */
    void load(final String adUnitId, final Loaded loaded) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                boolean filled = adUnitId != null && adUnitId.startsWith(TEST_AD_UNIT_PREFIX);
                AdListener listener = loaded.answer(filled);
                if (listener == null) {
                    return;
                }
                if (filled) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    interface Loaded {
        /** Records the answer and returns the listener to tell, or null. */
        AdListener answer(boolean filled);
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
