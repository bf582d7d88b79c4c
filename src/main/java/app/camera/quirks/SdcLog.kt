/*
 * Logging helpers that write messages to the Android log under the "sdc-core" tag. Exceptions go
 * only to printStackTrace and never pass through Log.
 */
package app.camera.quirks

import android.util.Log

/**
 * Utility class for logging
 */
object SdcLog {
    private const val TAG: String = "sdc-core"

    @JvmStatic
    fun printException(e: Exception) {
        e.printStackTrace()
    }

    @JvmStatic
    fun logError(message: String) {
        Log.e(TAG, message)
    }

    @JvmStatic
    fun logErrorWithException(message: String, e: Exception) {
        // The exception is not passed to Log.e, so its trace goes separately to standard error.
        Log.e(TAG, message)
        e.printStackTrace()
    }

    @JvmStatic
    fun logInfo(message: String) {
        Log.i(TAG, message)
    }
}
