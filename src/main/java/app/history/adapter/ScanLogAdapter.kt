/*
 * Keeps a RecyclerView list of Firestore scan documents in step with a snapshot listener on a
 * query. Each event is merged into a copy of the rows, sorted newest first, made unique by
 * document path and then by product reference, diffed against the old rows and dispatched before
 * subclasses hear of it through onListUpdated. loadMore swaps in a paged query and re-registers
 * the listener; its callback is answered by the next event or error. No data arrives until
 * startListening is called.
 */
package app.history.adapter

import android.util.Log
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import io.talvilia.android.Tools.ResultCallback
import io.talvilia.android.network.ScanLogFetcher
import app.scanlog.ScanLogRepository

abstract class ScanLogAdapter<VH : RecyclerView.ViewHolder>(
    private var query: Query?
) : RecyclerView.Adapter<VH>(), EventListener<QuerySnapshot> {

    private var listenerRegistration: ListenerRegistration? = null

    /**
     * Rows in display order, replaced as a whole on each event and read by getItemCount and
     * getSnapshot.
     */
    private val scanSnapshots = ArrayList<DocumentSnapshot>()

    /**
     * Pending loadMore result: answered true after the next list update or false on error, then
     * cleared.
     */
    private var loadCallback: ResultCallback<Boolean>? = null

    /**
     * Row count recorded by the last loadMore that changed the query; isAllLoaded is true when no
     * rows arrived since.
     */
    private var loadedCount: Int = 0

    protected fun getSnapshot(index: Int): DocumentSnapshot = this.scanSnapshots.get(index)

    public fun isAllLoaded() = scanSnapshots.size == loadedCount

    fun loadMore(callback: ResultCallback<Boolean>?) {
        val tempLoadedCount = scanSnapshots.size
        loadCallback = callback
        // Equal counts mean the previous page added nothing, so the callback succeeds at once.
        // Otherwise the listener is removed first, because startListening does nothing while a
        // registration exists.
        if (loadedCount == tempLoadedCount) {
            callback?.onSuccess(true)
        } else {
            loadedCount = tempLoadedCount
            pauseListening()
            query = ScanLogFetcher.getDefaultInstance().buildPagedQuery(tempLoadedCount)
            startListening()
        }
    }

    protected abstract fun onListUpdated()

    @Suppress("EmptyMethod")
    protected open fun onLoadError(e: FirebaseFirestoreException) {

    }

    inner class DiffCallback(
        private var newList: List<DocumentSnapshot>?,
        private var mOldList: List<DocumentSnapshot>
    ) : DiffUtil.Callback() {

        override fun getNewListSize() = newList!!.size

        override fun getOldListSize() = mOldList.size

        /**
         * Both checks use the same product comparison, so any pair matched as the same item is
         * also reported as unchanged in content.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return ScanLogRepository.isSameProductField(newList!![newItemPosition], mOldList[oldItemPosition])
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return ScanLogRepository.isSameProductField(newList!![newItemPosition], mOldList[oldItemPosition])
        }
    }

    override fun onEvent(value: QuerySnapshot?, error: FirebaseFirestoreException?) {
        error?.run {
            onLoadError(error)
            loadCallback?.onSuccess(false)
            loadCallback = null
            return
        }

        value?.metadata?.hasPendingWrites()
        if (value == null) return

        // A copy is edited so the old list stays intact for the diff below.
        val scan_items = scanSnapshots.toMutableList()
        for (dc in value.documentChanges) {
            when (dc.type) {
                DocumentChange.Type.ADDED -> {
                    scan_items.add(dc.document)
                }
                DocumentChange.Type.MODIFIED -> {
                    // Matched by document path; a modified document not already in the list is
                    // ignored.
                    val index = scan_items.indexOfFirst { it.reference.path == dc.document.reference.path }
                    if (index >= 0) scan_items[index] = dc.document

                }
                DocumentChange.Type.REMOVED -> {
                    // Drops every entry that hasSameProductRef pairs with the removed document, so
                    // more than one row can go.
                    scan_items.removeAll { ScanLogRepository.hasSameProductRef(it, dc.document) }
                }
            }
        }

        // Sort the list based on created date, newest first
        val sortedScans = scan_items
            .sortedByDescending { (it.data?.get("created") as? Timestamp)?.seconds }
            .toMutableList()

        // Make unique by document reference, keeping the newest entry
        val referenceUniqueScans = sortedScans.distinctBy { it.reference.path }.toMutableList()

        // Make unique by product reference
        val productUniqueScans: MutableList<DocumentSnapshot> = referenceUniqueScans
            .distinctBy { (it.data?.get("product") as? DocumentReference)?.path }
            .toMutableList()

        // Move the entries without a created date to the start of the list
        val startAdditions = productUniqueScans.filter {
            // The descending sort places undated entries last, so they are moved here: for seconds
            // 300, null, 100 the sort gives 300, 100, null and this step gives null, 300, 100.
            val t_created = it.data?.get("created") as? Timestamp
            t_created?.seconds == null
        }.toList()
        productUniqueScans.removeAll {
            val t_created = it.data?.get("created") as? Timestamp
            t_created?.seconds == null
        }
        // Entries with no product reference all shared one null key in the product step, so only
        // the first of them is still here.
        productUniqueScans.addAll(0, startAdditions)

        // Must run before the clear below, because the callback's old list is this same
        // scanSnapshots object.
        val done = DiffUtil.calculateDiff(DiffCallback(productUniqueScans, scanSnapshots))
        this.scanSnapshots.clear()
        this.scanSnapshots.addAll(productUniqueScans)
        done.dispatchUpdatesTo(this)
        onListUpdated()
        loadCallback?.onSuccess(true)
        loadCallback = null
    }

    /**
     * Removes only the first row whose id matches; returns false when none match or the list is
     * empty.
     */
    open fun removeScannedSnap(scannedSnapId: String): Boolean {
        var removed = false
        var posToRemove = -1
        if (this.scanSnapshots.size > 0) {
            for (t in 0 until this.scanSnapshots.size) {
                if (!removed) {
                    removed = scannedSnapId == this.scanSnapshots.get(t).id
                    // Index plus one is stored while searching: for ids a, b, c and target b,
                    // updates stop at t = 1 with 2 stored, so index 1 is removed.
                    posToRemove = t + 1
                }
            }
        }
        if (removed) {
            this.scanSnapshots.removeAt(posToRemove - 1)
            this.notifyItemRemoved(posToRemove - 1)
        }
        return removed
    }

    override fun getItemCount(): Int = this.scanSnapshots.size

    /**
     * Start listening to the query.
     */
    fun startListening() {
        Log.d(TAG, "startListening")
        val query = query
        // No query, or an existing registration, means no second listener is added.
        if (query != null && listenerRegistration == null) {
            Log.d(TAG, ".startListening")
            listenerRegistration = query.addSnapshotListener(this)
        }
    }

    fun pauseListening() {
        Log.d(TAG, "pauseListening")
        // Unlike stopListening, rows are kept, so loadMore can swap queries without emptying the
        // list.
        if (listenerRegistration != null) {
            Log.d(TAG, ".pauseListening")
            listenerRegistration?.remove()
            listenerRegistration = null
        }
    }

    /**
     * Stop listening to the query.
     */
    fun stopListening() {
        listenerRegistration?.run {
            remove()
            listenerRegistration = null
        }
        // Clearing the rows means a later startListening rebuilds the list from its first event.
        scanSnapshots.clear()
        this.notifyDataSetChanged()
    }

    companion object {
        private const val TAG: String = "FirestoreAdapter"
    }
}
