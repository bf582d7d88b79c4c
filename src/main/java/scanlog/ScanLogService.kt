/*
 * Reads, writes and watches one user's scan log entries kept under users/{userId}/scanlog in
 * Firestore. Paged reads order entries newest first by created and can resume after a given entry.
 * Two listeners wrap Firestore snapshot callbacks in callbackFlow: one emits added entries and the
 * other emits an id once its document is gone. Saving stores a product reference with a server
 * timestamp, and deleting removes one entry.
 */
package scanlog

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.Query
import io.talvilia.android.Tools.Tools
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.tasks.await

class ScanLogService(private val firebaseFirestore: FirebaseFirestore) {
    // Utils
    private fun getUserScanLogCollection(userId: String): CollectionReference {
        return firebaseFirestore.collection("users/${userId}/scanlog")
    }
    /**
     * Builds the same path as getUserScanLogCollection plus the entry id, so listeners and queries
     * address the same entries.
     */
    private fun getUserScanLogDocument(userId: String, scanLogId : String): DocumentReference {
        return firebaseFirestore.document("users/${userId}/scanlog/$scanLogId")
    }

    // Get Scan Log Data
    suspend fun getUserScanLog(userId: String, limit : Long, lastScanLog: ScanLog?) : List<ScanLog>? {
        try {
            val data = (if(lastScanLog == null){
                getUserScanLogCollection(userId).orderBy("created", Query.Direction.DESCENDING).limit(limit)
            }else{
                getUserScanLogCollection(userId).orderBy("created", Query.Direction.DESCENDING).limit(limit).startAfter(lastScanLog.created)
            }).get().await()
            Tools.logInfo("Get Scanlog- Limit : $limit - Result count : ${data.count()}")
            return data.documents.map { ScanLogMapper.fromDocument(it) }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure returns null, so callers can tell a failed read from an empty page.
            return null
        }
    }

    // Listeners
    fun subscribeScanLogAdded(userId: String): Flow<ScanLog>{
        return callbackFlow {
            try {
                // limit(1) keeps only the newest entry in the query. A fresh add becomes the
                // newest entry and arrives as ADDED, while the first snapshot holds only the
                // current newest entry, which ScanLogEventListener skips.
                val registration = getUserScanLogCollection(userId).orderBy("created", Query.Direction.DESCENDING).limit(1).addSnapshotListener(
                    ScanLogEventListener(this)
                )

                // awaitClose keeps the producer open until the collector cancels or the flow
                // closes, then detaches the Firestore listener.
                awaitClose {
                    registration.remove()
                }

            }catch (e: Exception){
                e.printStackTrace()
                // Closing with the exception ends the flow so that collectors receive the failure.
                close(e)
            }
        }
    }
    fun subscribeScanLogDeleted( userId: String, scanLogId: String): Flow<String>{
        return callbackFlow {
            try {
                // The first callback reports the document's current state, so an id that is
                // already deleted is emitted at once.
                val registration = getUserScanLogDocument(userId, scanLogId).addSnapshotListener { snapshot, exception ->
                    onScanLogDeleted(scanLogId, this, snapshot, exception)
                }

                awaitClose {
                    registration.remove()
                }

            }catch (e: Exception){
                e.printStackTrace()
                close(e)
            }
        }
    }

    // Actions
    suspend fun saveScan(userId: String, productId: String?) {
        // The server fills created on write, and created is the field that paged reads and the
        // added listener order by.
        getUserScanLogCollection(userId).add(
            hashMapOf("product" to firebaseFirestore.document("products/$productId"), "created" to FieldValue.serverTimestamp())
        ).await()
    }

    suspend fun deleteScanLog( userId: String, scanLogId : String) {
        // Errors from delete reach the caller through await, unlike getUserScanLog, which turns
        // failures into null.
        getUserScanLogCollection(userId).document(scanLogId).delete().await()
    }

    companion object{
        /**
         * Entry point for the document listener, which only forwards its arguments to
         * handleDeletedSnapshot.
         */
        fun onScanLogDeleted(scanLogId: String, collector: ProducerScope<String>, snapshot: DocumentSnapshot?, exception: FirebaseFirestoreException?){
            handleDeletedSnapshot(scanLogId, collector, snapshot, exception)
        }
        private fun handleDeletedSnapshot(scanLogId: String, collector: ProducerScope<String>, snapshot: DocumentSnapshot?, exception: FirebaseFirestoreException?){
            Tools.logInfo("Listener ScanLog - ScanLogId : $scanLogId")
            // A null snapshot emits nothing, and the exception argument is never read. Only a
            // snapshot whose document no longer exists counts as a deletion.
            if(snapshot != null && !snapshot.exists()){
                Tools.logInfo("Listener ScanLogRemoved - ScanLogId : $scanLogId")
                collector.trySend(scanLogId)
            }
        }
    }
}
