/*
 * Adapts a Firestore document listener to ProductService. Each event, with its snapshot or error,
 * goes to ProductService.onSnapshot together with the product id, the subscription's first-event
 * flag and the flow's producer scope.
 */
package app.product

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import kotlinx.coroutines.channels.ProducerScope
import kotlin.jvm.internal.Ref

internal class ProductSnapshotListener(private val productId: String, private val dataInitialized: Ref.BooleanRef, private val producerScope: ProducerScope<DocumentSnapshot>) : EventListener<DocumentSnapshot> {
    override fun onEvent(snapshot: DocumentSnapshot?, e: FirebaseFirestoreException?) =
            ProductService.onSnapshot(productId, dataInitialized, producerScope, snapshot, e)
}
