// Stand-in for Firebase's app setup (the Firebase SDKs are not served here): there is nothing to set
// up, since the database stand-in reads its file on each request.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    public static void initializeApp(Context context) {
    }
}
