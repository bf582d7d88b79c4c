package app.disposables;

import disposal.EmptyDisposable;
import functions.Action;
import helpers.Functions;
import helpers.ObjectHelper;

public final class Disposables {

    /**
     * @return the shared {@link EmptyDisposable} instance.
     */
    public static Disposable empty() {
        // Always the same shared instance.
        return EmptyDisposable.INSTANCE;
    }

    /**
     * @return a Disposable wrapping {@link Functions#EMPTY_RUNNABLE}.
     */
    public static Disposable disposed() {
        // Returns a new wrapper on each call, already disposed.
        Disposable d = fromRunnable(Functions.EMPTY_RUNNABLE);
        d.dispose();
        return d;
    }

    /**
     * The action runs at most once, on the first dispose of the returned object.
     */
    public static Disposable fromAction(Action action) {
        ObjectHelper.requireNonNull(action, "run is null");
        return new RunnableDisposable(action);
    }

    /**
     * Wraps the given runnable into a Disposable.
     *
     * @param run the runnable to wrap, not null
     * @return the created Disposable wrapper.
     */
    public static Disposable fromRunnable(Runnable run) {
        ObjectHelper.requireNonNull(run, "run is null");
        return new RunnableWrapperDisposable(run);
    }
}
