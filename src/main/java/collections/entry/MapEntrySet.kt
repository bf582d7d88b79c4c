package collections.entry

/**
 * A base class for Map.entrySet implementations.
 * Subclass must implement [containsEntry] and [removeEntry]
 */
internal abstract class MapEntrySet<E, K, V> : AbstractMutableSet<E>()
    where E : Map.Entry<K, V> {

    /**
     * These overrides are final, so subclasses supply behaviour only through containsEntry and
     * removeEntry.
     */
    final override operator fun contains(element: E) = containsEntry(element)
    abstract fun containsEntry(element: Map.Entry<K, V>): Boolean

    final override fun remove(element: E) = removeEntry(element)
    abstract fun removeEntry(element: E): Boolean
}
