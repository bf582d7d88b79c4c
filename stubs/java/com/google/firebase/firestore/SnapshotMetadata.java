// Stand-in for Cloud Firestore's SnapshotMetadata (not served here): the in-process store is the
// server itself, so no snapshot comes from a cache or holds writes not yet acknowledged.
package com.google.firebase.firestore;

public class SnapshotMetadata {
    public boolean isFromCache() {
        return false;
    }

    public boolean hasPendingWrites() {
        return false;
    }
}
