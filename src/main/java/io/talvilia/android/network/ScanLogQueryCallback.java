/*
 * Firestore transaction body that passes the document reference, the Firestore instance and the
 * id, together with the live transaction, to ScanLogFetcher.updateProductRefSafe.
 */
package io.talvilia.android.network;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Transaction;

public final class ScanLogQueryCallback
  implements Transaction.Function {
  public final DocumentReference query;

  public final FirebaseFirestore firestore;

  public final String id;

  public ScanLogQueryCallback(DocumentReference query, FirebaseFirestore firestore, String id) {
    this.query = query;
    this.firestore = firestore;
    this.id = id;
  }

  @Override
  public final Object apply(Transaction transaction) {
    // Firestore may run a transaction function more than once when the documents it reads change
    // concurrently, so this call can repeat for one transaction.
    return ScanLogFetcher.updateProductRefSafe(this.query, this.firestore, this.id, transaction);
  }
}
