/*
 * Contract for adding and removing TorchListener observers, exposing them both as a collection and
 * as weak references.
 */
package app.camera.quirks;

import java.lang.ref.WeakReference;
import java.util.Collection;

import frame.source.TorchListener;

/**
 * Torch state observer management.
 */
public interface ObserverRegistry {

    Collection<TorchListener> getObservers();

    Collection<WeakReference<TorchListener>> getObserverRefs();

    void addObserver(TorchListener observer);

    void removeObserver(TorchListener observer);
}
