/*
 * Counts the entries in the user document's transactions list whose text begins with referral_. A
 * missing field or a value that is not a list resumes with 0.
 */
package app.presentation

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.DocumentSnapshot
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class TransactionCountSuccessListener(
  private val continuation: Continuation<Int>
) : OnSuccessListener<DocumentSnapshot> {

  override fun onSuccess(result: DocumentSnapshot) {
    val count = result.data?.get("transactions")
      ?.let { it as? ArrayList<*> }?.count { (it as String).startsWith("referral_") } ?: 0
    continuation.resume(count)
  }
}
