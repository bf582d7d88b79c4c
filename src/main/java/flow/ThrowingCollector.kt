/*
 * Collector that throws its stored exception on every emit, so exception must be set before any
 * emit.
 */
package flow

internal class ThrowingCollector : FlowCollector<Any?> {
    @JvmField
    var exception: Throwable? = null

    override suspend fun emit(value: Any?) {
        throw exception!!
    }
}
