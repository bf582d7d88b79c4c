/*
 * Reads product data from a metadata backend and from Firestore. Firestore supplies documents
 * changed since the last offline sync, documents by path, and live updates to one product. Live
 * updates run through a callbackFlow: a ProductSnapshotListener on the product document passes
 * each event to the companion's onSnapshot, which skips the first event and sends later ones into
 * the flow. A BooleanRef created per subscription records whether that first event has been seen.
 * Failures in the Firestore reads are caught, logged, and returned as an empty list or null.
 */
package app.product

import android.util.Log
import backend.MetadataBackendService
import app.offline.OfflineService
import utils.UtilsService
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.Query
import io.talvilia.android.Tools.Tools
import io.talvilia.android.service.product.model.ProductMetaData
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.tasks.await

class ProductService(private val firebaseFirestore: FirebaseFirestore,
                     private val newBackendService: MetadataBackendService,
                     private val utilsService: UtilsService,
                     private val offlineService: OfflineService) {

    /**
     * Renders milliseconds as hours:minutes:seconds, with each part at least two digits, by
     * subtracting the whole hours and minutes already counted. For example, 3,723,000 ms gives 1
     * hour, 62-60 = 2 minutes and 3723-3720 = 3 seconds, printed as 01:02:03.
     */
    private fun formatDuration(duration: Long): String {
        return String.format(
                "%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(duration),
                TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration)),
                TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)))
    }

    /**
     * Passes productId before token, the reverse of this method's own parameter order.
     */
    suspend fun fetchProduct(token: String, productId: String) : ProductMetaData{
        return newBackendService.fetchProduct(productId, token)
    }

    suspend fun fetchProductFallback(token: String, productId: String) : ProductMetaData {
        return newBackendService.fetchProductFallback(productId, token)
    }

    suspend fun getNewOfflineProduct() : List<DocumentSnapshot> {
        return try {
            val lastSyncDate = offlineService.getLastSyncDate()

            val timestamp = Timestamp(Date(lastSyncDate))
            // Only whole seconds of the sync timestamp are used, so its sub-second part is dropped
            // from this log-only difference.
            val currentTimestampDiff = Date().time - timestamp.seconds * 1000L
            val diff = formatDuration(currentTimestampDiff)

            Tools.logDebug("OfflineProductDatabaseSyncWorker", "LastSyncDate ${timestamp.seconds * 1000L} - CurrentDate : ${Date().time} - Diff : $diff")

            // Ordering by updated ascending and starting after the sync timestamp returns only
            // documents updated strictly later, limited to those whose offlineCountries list
            // contains the needed country code.
            val productQuery = FirebaseFirestore.getInstance().collection("products")
                    .orderBy("updated", Query.Direction.ASCENDING)
                    .startAfter(timestamp)
                    .whereArrayContains("offlineCountries", utilsService.getNeededCountryCode())
                    .get()

            // await suspends until the query task finishes and throws if it failed, and the catch
            // below turns that failure into an empty list.
            return productQuery.await().documents
        } catch (e: Exception) {
            e.printStackTrace()
            Tools.logDebug("OfflineProductDatabaseSyncWorker", "Cound't get new product : ${e.message}")
            listOf()
        }
    }

    /**
     * Returns the snapshot only when the document exists, so a missing document and a failed read
     * both give null.
     */
    suspend fun getProductRefPath(refPath: String) : DocumentSnapshot?{
        return try {
            val res = firebaseFirestore.document(refPath).get().await()
            Tools.logInfo("Get Product - Path : $refPath")

            if (res.exists())
                res
            else
                null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Each collector gets its own listener and its own first-event flag. awaitClose keeps the flow
     * open until the collector cancels or the channel closes, then removes the listener.
     */
    fun subscribeProductUpdate(productId: String): Flow<DocumentSnapshot> = callbackFlow<DocumentSnapshot> {
        val dataInitialized = Ref.BooleanRef()

        try {
            val listenerRegistration = firebaseFirestore.collection("products")
                    .document(productId)
                    .addSnapshotListener(ProductSnapshotListener(productId, dataInitialized, this))

            awaitClose {
                Log.d("debugremove", "subscribeProductUpdate awaitClose")
                listenerRegistration.remove()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Entry point used by ProductSnapshotListener for every Firestore event on one
         * subscription.
         */
        fun onSnapshot(productId: String,
                       dataInitialized: Ref.BooleanRef,
                       producerScope: ProducerScope<DocumentSnapshot>,
                       snapshot: DocumentSnapshot?,
                       firebaseException: FirebaseFirestoreException?
        ) {
            handleSnapshot(productId, dataInitialized, producerScope, snapshot, firebaseException)

        }

        /**
         * firebaseException is not read. An event with a null snapshot sends nothing, but if it is
         * the first event it still sets the flag.
         */
        private fun handleSnapshot(productId: String,
                                   dataInitialized: Ref.BooleanRef,
                                   producerScope: ProducerScope<DocumentSnapshot>,
                                   snapshot: DocumentSnapshot?,
                                   firebaseException: FirebaseFirestoreException?
        ) {
            Tools.logInfo("Listener Product - ProductId : $productId - Data init : ${dataInitialized.element}")

            try {
                // The first event only marks the listener as initialized; later ones are emitted.
                if (dataInitialized.element) {
                    if (snapshot != null) {
                        // trySend returns at once without suspending, and its result is not used.
                        producerScope.trySend(snapshot)
                    }
                }
                else{
                    dataInitialized.element = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }
}
