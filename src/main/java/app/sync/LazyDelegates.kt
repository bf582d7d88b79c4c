/*
 * Lets CancellableSupplier and Supplier instances back a `by` property, with each read calling
 * invoke().
 */
package app.sync

import kotlin.reflect.KProperty

inline operator fun <T> CancellableSupplier<T>.getValue(thisRef: Any?, property: KProperty<*>): T =
    invoke()

inline operator fun <T> Supplier<T>.getValue(thisRef: Any?, property: KProperty<*>): T = invoke()
