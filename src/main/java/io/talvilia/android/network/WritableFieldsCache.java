/*
 * Holds, for one id at a time, two lists of field names, writable sections and outdated fields,
 * for up to ten minutes. Callers obtain it through getInstanceForId, which keeps one static
 * instance and replaces it when it has expired or belongs to a different id. A replacement starts
 * with both lists null and a fresh timestamp, so earlier data is dropped. Callers must treat null
 * lists as not yet known.
 */
package io.talvilia.android.network;

import android.util.Log;

import java.util.ArrayList;

class WritableFieldsCache {
    private static WritableFieldsCache instance;
    private static final String TAG = "WritableFieldsCache";

    /**
     * Creation time in milliseconds. Expiry is measured from here, and reads or setter calls never
     * refresh it.
     */
    private long birthDate;
    private String id;

    private ArrayList<String> writableSections = null;
    private ArrayList<String> outdatedFields = null;

    private WritableFieldsCache(String id) {
        this.id = id;
        this.birthDate = System.currentTimeMillis();
    }

    public static WritableFieldsCache getInstanceForId(String id) {
        // Expiry is checked before the id, so an old instance is replaced even for the same id.
        // For example, an instance created at 0 for a is returned by a call with a at 9 minutes,
        // while a call at 11 minutes returns a new empty one.
        if (instance == null || instance.isExpired()) {
            Log.d(TAG, "New instance created because "+( instance == null ? "instance is null" : "instance is out of date"));
            instance = new WritableFieldsCache(id);
        }
        else if (!id.equals(instance.id) ) {
            // A different id also restarts the ten-minute window. id must be non-null here because
            // equals is called on it.
            Log.d(TAG, "New instance created because ids don't not match");
            instance = new WritableFieldsCache(id);
        }

        Log.d(TAG, "Instance retrieved for id "+id);
        return instance;
    }

    private boolean isExpired() {
        // 10*60*1000 is 600000 ms. The test is strictly greater, so at exactly 600000 ms the
        // instance still counts as fresh.
        if (System.currentTimeMillis() - birthDate > 10*60*1000) return true;
        else return false;
    }

    public ArrayList<String> getOutdatedFields() {
        return outdatedFields;
    }

    public ArrayList<String> getWritableSections() {
        return writableSections;
    }

    public void setOutdatedFields(ArrayList<String> outdatedFields) {
        this.outdatedFields = outdatedFields;
    }

    public void setWritableSections(ArrayList<String> writableSections) {
        this.writableSections = writableSections;
    }
}
