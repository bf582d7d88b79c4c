package app.scanlog

import app.presentation.AuthTokenProvider
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import kotlinx.coroutines.flow.Flow
import model.ScanLog
import scanlog.ScanLogService

class ScanLogRepository(
    val authRepository: AuthTokenProvider,
    val scanLogService: ScanLogService
) {

    companion object {
        /**
         * True only when both documents reference a product with the same id; no current reference
         * gives false.
         */
        fun isSameProductField(currentDoc: DocumentSnapshot?, newDoc: DocumentSnapshot?): Boolean {
            val currentRef = currentDoc?.get("product") as? DocumentReference
            val newRef = newDoc?.get("product") as? DocumentReference
            return currentRef?.id != null && currentRef.id == newRef?.id
        }

        /**
         * Compares the documents' own ids, not their product field; two null documents give false.
         */
        fun hasSameProductRef(currentDoc: DocumentSnapshot?, newDoc: DocumentSnapshot?): Boolean {
            val currentId = currentDoc?.reference?.id
            return currentId != null && currentId == newDoc?.reference?.id
        }
    }

    suspend fun saveScan(scanLogId: String?) {
        // A missing user throws here, while the readers below return an empty list or null.
        val userId = authRepository.getUserId() ?: throw Exception()
        scanLogService.saveScan(userId, scanLogId)
    }

    /**
     * Without a user, no query runs and the result is empty.
     */
    suspend fun getScanLog(limit: Long, startAfterDocument: ScanLog?): List<ScanLog> =
        authRepository.getUserId()?.let { userId ->
            scanLogService.getScanLogs(
                userId = userId,
                limit = limit,
                startAfterDocument = startAfterDocument
            )
        } ?: listOf()

    fun getLatestScanLog(): Flow<ScanLog>? =
        authRepository.getUserId()?.let { userId ->
            scanLogService.getLatestStoredLog(userId = userId)
        }

    fun observeScanLog(scanLogId: String): Flow<String>? =
        authRepository.getUserId()?.let { userId ->
            scanLogService.observeScanLog(
                scanLogId = scanLogId,
                userId = userId
            )
        }
}
