/*
 * Wraps a downstream collector and passes plain emits straight through. On subscription it runs
 * its emitter block against a SafeCollector built from the current coroutine context. It then
 * recurses into the wrapped collector if that one is also a SubscribedFlowCollector, so chained
 * wrappers run their blocks from outermost inward.
 */
package flow

import flow.internal.SafeCollector
import kotlin.coroutines.coroutineContext

internal class SubscribedFlowCollector<T>(private val collector: FlowCollector<T>,
        private val emitter: suspend FlowCollector<T>.() -> Unit) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        return collector.emit(value)
    }

    suspend fun onSubscription() {
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            emitter(safeCollector)
        } finally {
            // This runs even if the emitter throws, but then the recursion below is skipped.
            safeCollector.releaseIntercepted()
        }
        if (collector is SubscribedFlowCollector) { // propagate subscription down
            collector.onSubscription()
        }
    }
}
