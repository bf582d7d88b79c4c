/*
 * Runnable that calls the static ThanksActivity.runFinishAnimation on the activity it holds.
 */
package io.talvilia.android.editProduct.end;

public final class ThanksActivityRunnable implements Runnable {
    public final ThanksActivity activity;

    public ThanksActivityRunnable(ThanksActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ThanksActivity.runFinishAnimation(this.activity);
    }
}
