/*
 * A zero-argument function type producing T, usable as a property delegate.
 */
package app.sync

interface Supplier<out T> : () -> T
