// Stand-in for the AdMob SDK's AdListener (no ad network here): the callbacks a load or a show
// answers with. Every callback is empty, to be overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
