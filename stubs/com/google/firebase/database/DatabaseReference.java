// Stand-in for the Firebase Realtime Database's reference (the Firebase SDKs are not served here): a
// path in the JSON tree of the file named by the system property "firebase.database.file". A read
// loads that file and answers later on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

public class DatabaseReference {
    static final String FILE_PROPERTY = "firebase.database.file";
    private final String[] path;

    DatabaseReference(String[] path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        // Slashes are not split and keys are not checked here, unlike Firebase, which splits paths
        // and rejects invalid keys.
        String[] childPath = Arrays.copyOf(path, path.length + 1);
        childPath[path.length] = pathString;
        return new DatabaseReference(childPath);
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        DataSnapshot snapshot = null;
        DatabaseError error = null;
        String file = System.getProperty(FILE_PROPERTY);
        if (file == null) {
            error = new DatabaseError("No database file", "the system property " + FILE_PROPERTY + " is not set");
        } else {
            try {
                // Read on the calling thread, unlike Firebase, which fetches in the background.
                Object value = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
                for (String key : path) {
                    value = value instanceof JSONObject ? ((JSONObject) value).opt(key) : null;
                }
                snapshot = new DataSnapshot(path.length > 0 ? path[path.length - 1] : null, value);
            } catch (Exception e) {
                error = new DatabaseError("Cannot read the database file " + file, e.toString());
            }
        }
        final DataSnapshot answer = snapshot;
        final DatabaseError failure = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (failure != null) {
                    listener.onCancelled(failure);
                } else {
                    listener.onDataChange(answer);
                }
            }
        });
    }
}
