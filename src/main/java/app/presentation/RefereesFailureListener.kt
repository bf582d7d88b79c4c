/*
 * Resumes the coroutine suspended in fetchReferees with the callable's error, so that call throws
 * and fetchNewReferees records the error to Crashlytics.
 */
package app.presentation

import com.google.android.gms.tasks.OnFailureListener
import io.talvilia.android.account.referral.Referee
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

internal class RefereesFailureListener(
  private val continuation: Continuation<List<Referee>>
) : OnFailureListener {

  override fun onFailure(error: Exception) {
    continuation.resumeWithException(error)
  }
}
