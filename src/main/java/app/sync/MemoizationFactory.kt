/*
 * Declares factories for caches, memoizing functions, lazy values and suppliers, plus
 * runSynchronized for running a block. Callers depend only on the returned interfaces, so each
 * implementation chooses how values are stored and shared.
 */
package app.sync

interface MemoizationFactory {
    fun <K, V> createBoundedCache(): KeyValueCache<K, V>
    fun <K, V> createFunctionCache(
        function: (K) -> V
    ): UnaryFunction<K, V>

    fun <K, V> createMemoCache(): MemoizingCache<K, V>
    fun <T> createLazyValue(initializer: () -> T, initialValue: T?): CancellableSupplier<T>
    fun <K, V> createValueFunction(
        function: (K) -> V
    ): ValueFunction<K, V>

    fun <T> runSynchronized(block: () -> T): T
    fun <T> createCancellable(
        block: () -> T,
        getInitialValue: (Boolean) -> T,
        recycler: (T) -> Unit
    ): CancellableSupplier<T>

    fun <T> createSupplier(block: () -> T): CancellableSupplier<T>
    fun <T> createSuspendingSupplier(block: () -> T): Supplier<T>
}
