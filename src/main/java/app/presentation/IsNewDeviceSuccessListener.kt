/*
 * Resumes the suspended device check with true only when the callable returned data that is a
 * Boolean true. A null result, another type or false all give false.
 */
package app.presentation

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.functions.HttpsCallableResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class IsNewDeviceSuccessListener(
  private val continuation: Continuation<Boolean>
) : OnSuccessListener<HttpsCallableResult?>  {

  override fun onSuccess(result: HttpsCallableResult?) {
    continuation.resume(result?.data as? Boolean == true)
  }
}
