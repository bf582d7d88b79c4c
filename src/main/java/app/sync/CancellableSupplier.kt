/*
 * A zero-argument function producing T that also exposes an isCompleted flag.
 */
package app.sync

interface CancellableSupplier<out T> : () -> T {
    val isCompleted: Boolean
}
