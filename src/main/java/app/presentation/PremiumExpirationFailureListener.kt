/*
 * Prints the stack trace of a failed user-document read, then resumes the suspended
 * fetchPremiumExpiration with that error so the call throws.
 */
package app.presentation

import com.google.android.gms.tasks.OnFailureListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

internal class PremiumExpirationFailureListener(
  private val continuation: Continuation<Int>
) : OnFailureListener {

  override fun onFailure(error: Exception) {
    error.printStackTrace()
    continuation.resumeWithException(error)
  }
}
