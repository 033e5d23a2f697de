// Stand-in for the Firebase Realtime Database's listener (the Firebase SDKs are not served here).
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
