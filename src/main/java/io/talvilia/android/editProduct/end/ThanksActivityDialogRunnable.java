/*
 * Runnable that calls the static ThanksActivity.runStartAnimation on the activity it holds, so the
 * start animation can be posted for later.
 */
package io.talvilia.android.editProduct.end;

import androidx.appcompat.app.AppCompatActivity;

public final class ThanksActivityDialogRunnable implements Runnable {
    public final AppCompatActivity activity;

    public ThanksActivityDialogRunnable(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ThanksActivity.runStartAnimation(this.activity);
    }
}
