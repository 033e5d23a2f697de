// Stand-in for the StartApp SDK's Ad (no ad network here): what an AdEventListener is told about.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
