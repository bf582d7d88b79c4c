package io.talvilia.android.editProduct

// Runs the deferred search-query handling of the search view.
class QueryChangeRunnable(private val listener: EditProductActivityUpdateSearchView2?, private val query: String?, private val state: kotlin.jvm.internal.b0_2) : Runnable {
    /**
     * The query and state are fixed at construction, so a delayed run handles those values.
     */
    override fun run() {
        EditProductActivityUpdateSearchViewOnQueryTextChange1.handleQueryTextChange(listener, query, state)
    }
}
