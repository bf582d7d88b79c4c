// Stand-in for Cloud Firestore's Transaction (not served here): reads the in-process store and
// holds the writes until the transaction function returns; LocalDocumentStore then applies them
// all under one lock.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Queues writes as Runnables for the store to apply later; unlike Firestore, no method here checks
 * that a reference belongs to this transaction's Firestore instance.
 */
public class Transaction {
    public interface Function<TResult> {
        TResult apply(Transaction transaction) throws FirebaseFirestoreException;
    }

    private final FirebaseFirestore firestore;
    final List<Runnable> writes = new ArrayList<>();

    Transaction(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    public DocumentSnapshot get(DocumentReference documentRef) throws FirebaseFirestoreException {
        if (!writes.isEmpty()) {
            throw new FirebaseFirestoreException("Firestore transactions require all reads to be executed before all writes.", FirebaseFirestoreException.Code.INVALID_ARGUMENT);
        }
        return new DocumentSnapshot(firestore, documentRef.getPath(), LocalDocumentStore.INSTANCE.read(documentRef.getPath()));
    }

    public Transaction set(DocumentReference documentRef, Object data) {
        return set(documentRef, data, null);
    }

    /**
     * Null options mean a plain overwrite here, while Firestore rejects them with a
     * NullPointerException.
     */
    public Transaction set(DocumentReference documentRef, Object data, SetOptions options) {
        Map<String, Object> map = DocumentReference.asMap(data);
        writes.add(() -> LocalDocumentStore.INSTANCE.set(documentRef.getPath(), map, options != null && options.merge));
        return this;
    }

    public Transaction update(DocumentReference documentRef, Map<String, Object> data) {
        writes.add(() -> {
            try {
                LocalDocumentStore.INSTANCE.update(documentRef.getPath(), data);
            } catch (FirebaseFirestoreException e) {
                throw new IllegalStateException(e);
            }
        });
        return this;
    }

    public Transaction update(DocumentReference documentRef, String field, Object value, Object... moreFieldsAndValues) {
        return update(documentRef, DocumentReference.fieldsAndValues(field, value, moreFieldsAndValues));
    }

    public Transaction delete(DocumentReference documentRef) {
        writes.add(() -> LocalDocumentStore.INSTANCE.delete(documentRef.getPath()));
        return this;
    }
}
