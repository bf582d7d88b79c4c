/*
 * Firestore snapshot listener that holds a result callback and, on each event, passes the snapshot
 * and any Firestore exception to NitritePetition.handleNitriteCounts, which handles both the data
 * case and the error case.
 */
package app.presentation;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;

import io.talvilia.android.Tools.ResultCallback;

public final class DocumentListener implements EventListener<DocumentSnapshot> {

    public final ResultCallback callback;

    public DocumentListener(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onEvent(DocumentSnapshot documentSnapshot, FirebaseFirestoreException firebaseFirestoreException) {
        NitritePetition.handleNitriteCounts(callback, documentSnapshot, firebaseFirestoreException);
    }
}
