/*
 * Keeps the given resolvers and, on construction, asks the memoization factory for a bounded
 * cache.
 */
package app.resolver

import app.sync.MemoizationFactory

class SamWithReceiverResolvers(
    storageManager: MemoizationFactory,
    samWithReceiverResolvers: Iterable<Any>
) : SamResolver {
    private val resolvers = samWithReceiverResolvers

    init {
        storageManager.createBoundedCache<Any, Any>()
    }
}
