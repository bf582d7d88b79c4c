/*
 * Wraps a query and a shared timer holder so that running it passes both to the listener's
 * scheduleSearch.
 */
package io.talvilia.android.editProduct.origins

class FishingAreasSearchRunnable(
    val listener: FishingAreasActivity.SearchViewListener,
    val query: String,
    val oldQuery: kotlin.jvm.internal.Ref.ObjectRef<java.util.Timer?>
) : Runnable {
    override fun run() {
        listener.scheduleSearch(query, oldQuery)
    }
}
