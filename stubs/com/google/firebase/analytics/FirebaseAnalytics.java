// Stand-in for Firebase Analytics (the Firebase SDKs are not served here): each event's name goes to
// the log under the tag "FirebaseAnalytics", so a run shows which events were logged.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";

    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }

    public void logEvent(String name, Bundle params) {
        Log.i(TAG, name);
    }
}
