/*
 * Turns snapshot events from a scan log query into a stream of newly added ScanLog objects, sent
 * into a callbackFlow's producer scope. The first event is skipped. After that, each ADDED change
 * whose document exists is mapped by ScanLogMapper and sent, and all other change types are
 * ignored.
 */
package scanlog

import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import io.talvilia.android.Tools.Tools
import kotlinx.coroutines.channels.ProducerScope

class ScanLogEventListener(private val collector: ProducerScope<ScanLog>) : EventListener<QuerySnapshot> {
    // The first snapshot only holds existing entries, so additions are emitted from the second one on
    private var init = false
    override fun onEvent(snapshot: QuerySnapshot?, exception: FirebaseFirestoreException?) {
        Tools.logInfo("Listener ScanlogAdded")
        snapshot?.documentChanges?.forEach {
            if(init){
                when(it.type){
                    DocumentChange.Type.ADDED ->{
                        if(it.document.exists()){
                            val scanlog = ScanLogMapper.fromDocument(it.document)
                            Tools.logInfo("Listener ScanlogAdded : ${scanlog.id}")
                            // trySend does not suspend, so the Firestore callback never blocks on
                            // a slow collector.
                            collector.trySend(scanlog)
                        }
                    }
                    else -> {}
                }
            }
        }
        // The flag is set after the loop even when the snapshot is null, so an error on the first
        // event still uses up the skipped initial event.
        init = true
    }
}
