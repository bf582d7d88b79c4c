/*
 * Initializes the SDK on every call and loads the native barcode library at most once per process.
 */
package barcode

import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean
import sdk.SdkInitializer

object BarcodeLibrary {
    private val loaded = AtomicBoolean(false)

    fun load(context: Context) {
        SdkInitializer.initialize(context)
        if (loaded.compareAndSet(false, true)) {
            System.loadLibrary("sdc-barcode")
        }
    }
}
