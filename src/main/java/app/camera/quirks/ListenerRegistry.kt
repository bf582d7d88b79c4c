/*
 * Keeps torch listeners as weak references in a copy-on-write set, so being registered does not
 * keep a listener alive and iteration tolerates concurrent changes.
 */
package app.camera.quirks

import frame.source.TorchListener
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArraySet

class ListenerRegistry : ObserverRegistry {
    private val listeners = CopyOnWriteArraySet<TorchListener>()
    private val weakListeners = CopyOnWriteArraySet<WeakReference<TorchListener>>()

    override val observers: Collection<TorchListener> get() = listeners

    override val observerRefs: Collection<WeakReference<TorchListener>> get() = weakListeners

    override fun addObserver(listener: TorchListener) {
        // The duplicate check compares referents with equals, so adding the same listener twice
        // keeps one entry.
        if (weakListeners.none { it.get() == listener }) {
            weakListeners.add(WeakReference(listener))
        }
    }

    override fun removeObserver(listener: TorchListener) {
        // Matches are collected first and then removed, which drops every weak reference whose
        // referent equals the listener.
        val matches = weakListeners.filter { it.get() == listener }
        matches.forEach { weakListeners.remove(it) }
    }
}
