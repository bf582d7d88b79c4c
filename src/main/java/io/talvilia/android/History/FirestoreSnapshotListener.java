package io.talvilia.android.History;

import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;

/**
 * Sends each product snapshot and error to the view holder's onProductLoaded, with the scan
 * snapshot and listener captured at creation.
 */
public final class FirestoreSnapshotListener implements EventListener<DocumentSnapshot> {
  public final ProductAdapter.ProductViewHolder owner;

  public final DocumentSnapshot registration;

  public final ProductAdapter.SelectionListener listener;

  public FirestoreSnapshotListener(ProductAdapter.ProductViewHolder owner,
      DocumentSnapshot registration, ProductAdapter.SelectionListener listener) {
    this.owner = owner;
    this.registration = registration;
    this.listener = listener;
  }

  @Override
  public final void onEvent(DocumentSnapshot value, FirebaseFirestoreException error) {
    owner.onProductLoaded(registration, listener, value, error);
  }
}
