// Stand-in for Cloud Firestore's FirebaseFirestore (not served here): the entry point to the
// in-process LocalDocumentStore, with the settings rule of the real client (they can't change once
// the instance has been used).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;
    /** The documents the app's server holds from the start (its settings), by path. */
    private static final java.util.Map<String, java.util.Map<String, Object>> serverDocuments = new java.util.LinkedHashMap<>();

    private FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder().build();
    private boolean used;

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) instance = new FirebaseFirestore();
        return instance;
    }

    synchronized void markUsed() {
        used = true;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, LocalDocumentStore.join(LocalDocumentStore.segments(collectionPath)));
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(this, LocalDocumentStore.join(LocalDocumentStore.segments(documentPath)));
    }

    public synchronized FirebaseFirestoreSettings getFirestoreSettings() {
        return settings;
    }

    public synchronized void setFirestoreSettings(FirebaseFirestoreSettings settings) {
        if (used && !this.settings.equals(settings)) {
            throw new IllegalStateException("FirebaseFirestore has already been started and its settings can no longer be changed. You can only call setFirestoreSettings() before calling any other methods on a FirebaseFirestore object.");
        }
        this.settings = settings;
    }

    public <TResult> Task<TResult> runTransaction(Transaction.Function<TResult> updateFunction) {
        markUsed();
        try {
            return Tasks.forResult(LocalDocumentStore.INSTANCE.transaction(updateFunction, this));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /** A document the server stand-in holds from the start: written now, and into each emptied store. */
    public static synchronized void holdServerDocument(String path, java.util.Map<String, Object> data) {
        serverDocuments.put(LocalDocumentStore.join(LocalDocumentStore.segments(path)), data);
        LocalDocumentStore.INSTANCE.set(LocalDocumentStore.join(LocalDocumentStore.segments(path)), data, false);
    }

    /** For tests: empties the store and drops every listener, as a new database would be (holding the server's own documents). */
    public static synchronized void clearLocalStore() {
        LocalDocumentStore.INSTANCE.clear();
        instance = null;
        for (java.util.Map.Entry<String, java.util.Map<String, Object>> held : serverDocuments.entrySet()) {
            LocalDocumentStore.INSTANCE.set(held.getKey(), held.getValue(), false);
        }
    }
}
