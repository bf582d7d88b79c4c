/*
 * A minimal lock contract with a factory: create returns an InterruptibleLock only when both
 * callbacks are non-null, and otherwise returns a plain DelegatingLock over a new ReentrantLock.
 */
package app.sync

interface SyncLock {
    fun lock()
    fun unlock()

    companion object {
        fun create(
            checkCancelled: Runnable?,
            interruptedExceptionHandler: ((InterruptedException) -> Unit)?
        ): DelegatingLock {
            return if (checkCancelled != null && interruptedExceptionHandler != null) {
                InterruptibleLock(checkCancelled, interruptedExceptionHandler)
            } else {
                DelegatingLock()
            }
        }
    }
}
