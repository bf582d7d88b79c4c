/*
 * Resumes the coroutine suspended in countReferralTransactions with the read's error, so that call
 * throws.
 */
package app.presentation

import com.google.android.gms.tasks.OnFailureListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

internal class TransactionCountFailureListener(
  private val continuation: Continuation<Int>
) : OnFailureListener {

  override fun onFailure(error: Exception) {
    continuation.resumeWithException(error)
  }
}
