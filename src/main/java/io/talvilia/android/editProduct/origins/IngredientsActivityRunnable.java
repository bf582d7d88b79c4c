/*
 * Runnable that calls the static IngredientsActivity.onSearchRequested with the activity it
 * captured.
 */
package io.talvilia.android.editProduct.origins;

public final class IngredientsActivityRunnable implements Runnable {
    public final IngredientsActivity activity;

    public IngredientsActivityRunnable(final IngredientsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The activity is passed as an argument because the target is static.
        IngredientsActivity.onSearchRequested(activity);
    }
}
