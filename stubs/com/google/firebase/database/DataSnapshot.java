// Stand-in for the Firebase Realtime Database's snapshot (the Firebase SDKs are not served here): a
// node of the JSON tree that DatabaseReference read.
package com.google.firebase.database;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object json;

    DataSnapshot(String key, Object json) {
        this.key = key;
        this.json = json;
    }

    public String getKey() {
        return key;
    }

    public boolean hasChildren() {
        return json instanceof JSONObject && ((JSONObject) json).length() > 0;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (json instanceof JSONObject) {
            JSONObject node = (JSONObject) json;
            for (Iterator<String> keys = node.keys(); keys.hasNext(); ) {
                String childKey = keys.next();
                children.add(new DataSnapshot(childKey, node.opt(childKey)));
            }
        }
        return children;
    }

    /**
     * A Map for a node with children, the value itself for a leaf, and null where the tree holds
     * nothing or JSON null.
     */
    public Object getValue() {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (DataSnapshot child : getChildren()) {
                map.put(child.getKey(), child.getValue());
            }
            return map;
        }
        return json == JSONObject.NULL ? null : json;
    }
}
