// Stand-in for the Firebase Realtime Database's error (the Firebase SDKs are not served here): why a
// read of the database file failed.
package com.google.firebase.database;

public class DatabaseError {
    public static final int UNAVAILABLE = -1;
    private final String message;
    private final String details;

    DatabaseError(String message, String details) {
        this.message = message;
        this.details = details;
    }

    public String getMessage() {
        return message;
    }

    public String getDetails() {
        return details;
    }

    public int getCode() {
        return UNAVAILABLE;
    }
}
