/*
 * Wraps IngredientsPictureFragment.onScheduledRun as a Runnable bound to one fragment, so the
 * fragment itself, not a view model, receives the scheduled call.
 */
package io.talvilia.android.editProduct.ingredients;

public final class IngredientsPictureRunnable implements Runnable {
    public final IngredientsPictureFragment fragment;

    public IngredientsPictureRunnable(IngredientsPictureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        IngredientsPictureFragment.onScheduledRun(this.fragment);
    }
}
