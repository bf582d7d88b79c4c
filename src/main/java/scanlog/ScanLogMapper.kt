package scanlog

import com.google.firebase.firestore.DocumentSnapshot

/**
 * Reads a scan log document: its "product" reference and its "created" time.
 */
object ScanLogMapper {
    fun fromDocument(document: DocumentSnapshot): ScanLog =
        ScanLog(
            id = document.id,
            productId = document.getDocumentReference("product")?.id ?: "",
            created = document.getTimestamp("created")
        )
}
