/*
 * Error callback that only prints the exception's stack trace.
 */
package io.talvilia.android.editProduct

internal object LogExceptionCallback : (Exception) -> Unit {
    override fun invoke(error: Exception) {
        error.printStackTrace()
    }
}
