/*
 * Resumes the coroutine suspended in isAndroidDeviceNew with the task's error, so that call throws
 * it instead of returning.
 */
package app.presentation

import com.google.android.gms.tasks.OnFailureListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

internal class IsNewDeviceFailureListener(
  private val continuation: Continuation<Boolean>
) : OnFailureListener  {

  override fun onFailure(error: Exception) {
    continuation.resumeWithException(error)
  }
}
