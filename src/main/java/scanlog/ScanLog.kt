package scanlog

import com.google.firebase.Timestamp
import java.util.Date

/**
 * One entry of the user's scan log (users/{uid}/scanlog/{id}): the scanned product and when the
 * scan was made.
 */
data class ScanLog(val id: String, val productId: String, val created: Timestamp?) {
    /** The scanned product as the entry names it, dated by the scan. */
    val product: ScannedProduct
        get() = ScannedProduct(productId, created?.toDate())

    data class ScannedProduct(val id: String, val date: Date?)
}
