package app.scanlog

import app.presentation.AuthTokenProvider
import app.presentation.UserManager
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import kotlinx.coroutines.flow.Flow
import scanlog.ScanLog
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

    /**
     * The scan log lives under users/{uid}/scanlog, the path UserManager.scanLogCollection writes
     * to, so it is read with the account's uid. (AuthTokenProvider.getCurrentUserId gives the
     * display name, which would read another, empty path.)
     */
    private fun currentUserId(): String? = UserManager.currentUserId()

    suspend fun saveScan(scanLogId: String?) {
        // A missing user throws here, while the readers below return an empty list or null.
        val userId = currentUserId() ?: throw Exception()
        scanLogService.saveScan(userId, scanLogId)
    }

    /**
     * Without a user, no query runs and the result is empty; a failed read throws.
     */
    suspend fun getScanLog(limit: Long, startAfterDocument: ScanLog?): List<ScanLog> =
        currentUserId()?.let { userId ->
            scanLogService.getUserScanLog(
                userId = userId,
                limit = limit,
                lastScanLog = startAfterDocument
            ) ?: throw Exception()
        } ?: listOf()

    fun getLatestScanLog(): Flow<ScanLog>? =
        currentUserId()?.let { userId ->
            scanLogService.subscribeScanLogAdded(userId = userId)
        }

    fun observeScanLog(scanLogId: String): Flow<String>? =
        currentUserId()?.let { userId ->
            scanLogService.subscribeScanLogDeleted(
                scanLogId = scanLogId,
                userId = userId
            )
        }

    /**
     * Without a user, nothing is deleted.
     */
    suspend fun deleteScanLog(scanLogId: String) {
        currentUserId()?.let { userId -> scanLogService.deleteScanLog(userId, scanLogId) }
    }
}
