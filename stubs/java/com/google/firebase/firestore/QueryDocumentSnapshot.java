// Stand-in for Cloud Firestore's QueryDocumentSnapshot (not served here): a document found by a
// query of the in-process LocalDocumentStore; it always exists.
package com.google.firebase.firestore;

import java.util.Map;

public class QueryDocumentSnapshot extends DocumentSnapshot {
    QueryDocumentSnapshot(FirebaseFirestore firestore, String path, Map<String, Object> data) {
        super(firestore, path, data);
    }
}
