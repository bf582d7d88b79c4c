package io.talvilia.android.editProduct

import androidx.appcompat.widget.SearchView
import java.util.Timer
import kotlin.jvm.internal.Ref

// Runs the deferred search-query handling of the search view.
class QueryChangeRunnable(private val listener: SearchView.OnQueryTextListener?, private val query: String?, private val state: Ref.ObjectRef<Timer>) : Runnable {
    /**
     * The query and state are fixed at construction, so a delayed run handles those values.
     */
    override fun run() {
        query?.let { listener?.onQueryTextSubmit(it) }
        state.element.purge()
    }
}
