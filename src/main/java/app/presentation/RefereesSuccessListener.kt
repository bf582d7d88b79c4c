/*
 * Turns a successful getReferees result into a Referee list through the repository's parser and
 * resumes the suspended fetchReferees with it.
 */
package app.presentation

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.functions.HttpsCallableResult
import io.talvilia.android.account.referral.Referee
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class RefereesSuccessListener(
  private val continuation: Continuation<List<Referee>>,
  private val repository: ReferralRepository
) : OnSuccessListener<HttpsCallableResult> {

  override fun onSuccess(result: HttpsCallableResult) {
    try {
      continuation.resume(repository.parseReferees(result))
    } catch (castException: Exception) {
      // Any exception thrown while parsing is wrapped in a new exception whose message names the
      // current user id. The wrapped exception is recorded to Crashlytics and passed on, so
      // fetchReferees throws it instead of the raw parse error.
      val inconsistentReferees = Exception("Referee list inconsistency detected for user " +
        UserManager.currentUserId(), castException)
      FirebaseCrashlytics.getInstance().recordException(inconsistentReferees)
      continuation.resumeWithException(inconsistentReferees)
    }
  }
}
