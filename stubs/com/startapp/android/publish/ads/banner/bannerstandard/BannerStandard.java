// Stand-in for the StartApp SDK's banner (no ad network here): an empty view.
package com.startapp.android.publish.ads.banner.bannerstandard;

import android.content.Context;
import android.view.View;

public class BannerStandard extends View {

    public BannerStandard(Context context) {
        super(context);
    }

    public void showBanner() {
    }
}
