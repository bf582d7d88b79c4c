package app.disposables;

import io.reactivex.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.List;

import disposal.DisposableContainer;
import exceptions.Exceptions;
import helpers.ObjectHelper;
import util.ExceptionHelper;
import util.OpenHashSet;

/**
 * Once disposed it stays disposed: later adds dispose their argument at once and return false, and
 * contains returns false.
 */
public final class CompositeDisposable implements Disposable, DisposableContainer {

    OpenHashSet<Disposable> disposables;
    volatile boolean disposed;

    /**
     * Adds a disposable to this container or disposes it if the
     * container has been disposed.
     *
     * @param disposable the disposable to add, not null
     * @return true if the disposable was successfully added
     */
    @Override
    public boolean add(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "disposable is null");
        // The volatile read skips the lock after disposal; the second check under the lock closes
        // the race with a concurrent dispose.
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {

                    // The set is created lazily on the first successful add.
                    OpenHashSet<Disposable> set = disposables;
                    if (set == null) {
                        set = new OpenHashSet<>();
                        disposables = set;
                    }

                    set.add(disposable);
                    return true;
                }
            }
        }
        // Reached only after disposal, so the caller's resource is disposed instead of being
        // dropped.
        disposable.dispose();
        return false;
    }

    @Override
    public boolean remove(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "disposable is null");
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }
            OpenHashSet<Disposable> set = disposables;
            if (set == null || !set.remove(disposable)) {
                return false;
            }
        }
        disposable.dispose();
        return true;
    }

    /**
     * Checks the given disposable against the set held by this container.
     * @param disposable the disposable instance to look for
     * @return false if this container has been disposed or holds no such disposable
     */
    @Override
    public boolean contains(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "disposables is null");
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }
            OpenHashSet<Disposable> set = disposables;
            if (set == null || !set.contains(disposable)) {
                return false;
            }
        }
        return true;
    }

    /**
     * @return true if this container has been disposed
     */
    @Override
    public boolean isDisposed() {
        return disposed;
    }

    /**
     * Dispose all disposables and clear the container.
     */
    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        OpenHashSet<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            // The set is detached under the lock but disposed outside it, so element dispose calls
            // never run while this monitor is held.
            disposed = true;
            set = disposables;
            disposables = null;
        }
        disposeAll(set);
    }

    /**
     * Disposes every element of the given set and rethrows the errors collected on the way.
     */
    void disposeAll(OpenHashSet<Disposable> set) {
        if (set == null) {
            return;
        }
        // Every element is disposed even when earlier ones throw; one error is rethrown alone,
        // several as a CompositeException.
        List<Throwable> errors = null;
        for (Object o : set.keys()) {
            // instanceof also skips null entries in the key array.
            if (o instanceof Disposable) {
                try {
                    ((Disposable) o).dispose();
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    if (errors == null) {
                        errors = new ArrayList<>();
                    }
                    errors.add(ex);
                }
            }
        }
        if (errors != null) {
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }
}
