/*
 * Suspends until a Play services Task completes and returns its result, throwing the task's
 * exception or a CancellationException. A task that is already complete is handled without
 * suspending; otherwise a completion listener resumes the coroutine.
 */
package app.tasks

import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Awaits for the completion of the [Task] without blocking a thread.
 */
suspend fun <T> Task<T>.await(): T {
    // fast path
    if (isComplete) {
        val e = exception
        return if (e == null) {
            // Cancellation is checked only after the exception, so a failure is thrown as itself.
            if (isCanceled) {
                throw CancellationException("Task $this was cancelled normally.")
            } else {
                result
            }
        } else {
            throw e
        }
    }

    return suspendCancellableCoroutine { cont ->
        addOnCompleteListener {
            val e = exception
            if (e == null) {
                // A cancelled task cancels the waiting coroutine instead of resuming it with a
                // result.
                if (isCanceled) cont.cancel() else cont.resume(result)
            } else {
                cont.resumeWithException(e)
            }
        }
    }
}
