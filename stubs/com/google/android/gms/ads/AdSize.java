// Stand-in for the AdMob SDK's AdSize (no ad network here): the banner size AppUtils asks for.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
