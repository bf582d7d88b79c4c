// Stand-in for Cloud Firestore's DocumentReference (not served here): one document path in the
// in-process LocalDocumentStore, read, written, deleted and listened to.
package com.google.firebase.firestore;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        if (LocalDocumentStore.segments(path).size() % 2 != 0) {
            throw new IllegalArgumentException("Invalid document reference. Document references must have an even number of segments, but " + path + " has " + LocalDocumentStore.segments(path).size());
        }
        this.firestore = firestore;
        this.path = path;
    }

    public FirebaseFirestore getFirestore() {
        return firestore;
    }

    public String getId() {
        return LocalDocumentStore.idOf(path);
    }

    public String getPath() {
        return path;
    }

    public CollectionReference getParent() {
        return new CollectionReference(firestore, LocalDocumentStore.parentOf(path));
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, LocalDocumentStore.join(LocalDocumentStore.segments(path + "/" + collectionPath)));
    }

    public Task<DocumentSnapshot> get() {
        firestore.markUsed();
        return Tasks.forResult(new DocumentSnapshot(firestore, path, LocalDocumentStore.INSTANCE.read(path)));
    }

    public Task<Void> set(Object data) {
        return set(data, null);
    }

    public Task<Void> set(Object data, SetOptions options) {
        firestore.markUsed();
        Map<String, Object> map = asMap(data);
        LocalDocumentStore.INSTANCE.set(path, map, options != null && options.merge);
        return Tasks.forResult(null);
    }

    public Task<Void> update(Map<String, Object> data) {
        firestore.markUsed();
        try {
            LocalDocumentStore.INSTANCE.update(path, data);
            return Tasks.forResult(null);
        } catch (FirebaseFirestoreException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        return update(fieldsAndValues(field, value, moreFieldsAndValues));
    }

    public Task<Void> delete() {
        firestore.markUsed();
        LocalDocumentStore.INSTANCE.delete(path);
        return Tasks.forResult(null);
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        firestore.markUsed();
        return LocalDocumentStore.INSTANCE.watchDocument(this, listener);
    }

    /**
     * The activity is ignored here, so the listener stays until its registration is removed; the
     * real method removes it by itself when the activity stops.
     */
    public ListenerRegistration addSnapshotListener(Activity activity, EventListener<DocumentSnapshot> listener) {
        return addSnapshotListener(listener);
    }

    static Map<String, Object> fieldsAndValues(String field, Object value, Object... more) {
        if (more.length % 2 != 0) throw new IllegalArgumentException("Missing value in call to update(). There must be an even number of arguments that alternate between field names and values");
        Map<String, Object> map = new HashMap<>();
        map.put(field, value);
        for (int i = 0; i < more.length; i += 2) map.put(String.valueOf(more[i]), more[i + 1]);
        return map;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> asMap(Object data) {
        // Anything but a Map is refused here; the real set also accepts a custom Java object and
        // maps its properties to fields.
        if (!(data instanceof Map)) {
            throw new IllegalArgumentException("Invalid data. Data must be a Map<String, Object> (found " + (data == null ? "null" : data.getClass().getName()) + ")");
        }
        return (Map<String, Object>) data;
    }

    @Override
    public boolean equals(Object o) {
        // Equality here compares only the path; the real DocumentReference also requires both
        // references to belong to the same FirebaseFirestore instance.
        return o instanceof DocumentReference && ((DocumentReference) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return "DocumentReference{" + path + "}";
    }
}
