// Stand-in for Cloud Firestore's CollectionReference (not served here): a collection path in the
// in-process LocalDocumentStore, queried like any Query, with document() and add().
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;

public class CollectionReference extends Query {
    private static final String AUTO_ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path);
        if (LocalDocumentStore.segments(path).size() % 2 != 1) {
            throw new IllegalArgumentException("Invalid collection reference. Collection references must have an odd number of segments, but " + path + " has " + LocalDocumentStore.segments(path).size());
        }
    }

    public String getId() {
        return LocalDocumentStore.idOf(collectionPath);
    }

    public String getPath() {
        return collectionPath;
    }

    public DocumentReference getParent() {
        String parent = LocalDocumentStore.parentOf(collectionPath);
        return parent.isEmpty() ? null : new DocumentReference(firestore, parent);
    }

    public DocumentReference document() {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++) id.append(AUTO_ID_CHARS.charAt(RANDOM.nextInt(AUTO_ID_CHARS.length())));
        return document(id.toString());
    }

    public DocumentReference document(String documentPath) {
        List<String> segments = LocalDocumentStore.segments(collectionPath + "/" + documentPath);
        return new DocumentReference(firestore, LocalDocumentStore.join(segments));
    }

    /**
     * Only a Map is accepted here, because set goes through asMap; the real add also maps a custom
     * Java object to fields.
     */
    public Task<DocumentReference> add(Object data) {
        DocumentReference ref = document();
        return ref.set(data).continueWith(task -> {
            if (!task.isSuccessful()) throw task.getException();
            return ref;
        });
    }
}
