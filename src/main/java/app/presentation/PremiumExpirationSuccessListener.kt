/*
 * Reads premium_expires_date from the user document. When the field is present, it stores the
 * expiry in milliseconds through the repository and resumes with the rounded number of days left
 * from now. When it is absent, it resumes with 0 and stores nothing.
 */
package app.presentation

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.DocumentSnapshot
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class PremiumExpirationSuccessListener(
  private val continuation: Continuation<Int>,
  private val repository: ReferralRepository
) : OnSuccessListener<DocumentSnapshot> {

  override fun onSuccess(result: DocumentSnapshot) {
    val days = result.getTimestamp("premium_expires_date")
      ?.let { it.toDate() }
      ?.let {
        repository.savePremiumExpiration(it.time)
        repository.daysBetween(System.currentTimeMillis(), it.time)
      }
    continuation.resume(days ?: 0)
  }
}
