package io.talvilia.android.History;

import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.j_2;
import com.google.firebase.firestore.k_2;

/**
 * Sends each value and error to the view holder's dispatchResult, with the registration and
 * listener captured at creation; values are cast to j_2.
 */
public final class FirestoreSnapshotListener implements k_2 {
  public final ProductAdapter.ProductViewHolder owner;

  public final j_2 registration;

  public final ProductAdapter.SelectionListener listener;

  public FirestoreSnapshotListener(ProductAdapter.ProductViewHolder owner,
      j_2 registration, ProductAdapter.SelectionListener listener) {
    this.owner = owner;
    this.registration = registration;
    this.listener = listener;
  }

  @Override
  public final void b(Object value, FirebaseFirestoreException error) {
    ProductAdapter.ProductViewHolder.dispatchResult(owner, registration, listener, (j_2) value, error);
  }
}
