/*
 * A keyed lookup whose getOrPut takes a key and a fallback supplier of V.
 */
package app.sync

interface MemoizingCache<K, V> {
    fun getOrPut(
        key: K,
        supplier: () -> V
    ): V
}
