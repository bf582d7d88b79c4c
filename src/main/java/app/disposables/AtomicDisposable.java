/*
 * Holds a non-null resource in an atomic reference where null marks disposal; dispose swaps it out
 * with getAndSet, so onDispose runs at most once even under concurrent calls.
 */
package app.disposables;

import java.util.concurrent.atomic.AtomicReference;

import helpers.ObjectHelper;

abstract class AtomicDisposable<T> extends AtomicReference<T> implements Disposable {

    AtomicDisposable(T value) {
        super(ObjectHelper.requireNonNull(value, "value is null"));
    }

    protected abstract void onDispose(T value);

    @Override
    public final boolean isDisposed() {
        return get() == null;
    }

    @Override
    public final void dispose() {
        T d = get();
        if (d != null) {
            d = getAndSet(null);
            if (d != null) {
                onDispose(d);
            }
        }
    }
}
