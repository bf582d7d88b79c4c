/*
 * Runs its Action once on the first dispose; anything the action throws is passed through
 * ExceptionHelper.wrapOrThrow and rethrown from dispose.
 */
package app.disposables;

import functions.Action;
import util.ExceptionHelper;

final class RunnableDisposable extends AtomicDisposable<Action> {

    RunnableDisposable(Action value) {
        super(value);
    }

    @Override
    protected void onDispose(Action value) {
        try {
            value.run();
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }
}
