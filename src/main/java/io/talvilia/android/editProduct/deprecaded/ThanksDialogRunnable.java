/*
 * Runnable that starts a vibration on the given activity through Tools.vibratePattern, with fixed
 * arguments, so it can be posted to run later.
 */
package io.talvilia.android.editProduct.deprecaded;

import androidx.appcompat.app.AppCompatActivity;

import io.talvilia.android.Tools.Tools;

public final class ThanksDialogRunnable implements Runnable {
    public final AppCompatActivity activity;

    public ThanksDialogRunnable(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Tools.vibratePattern(this.activity, 1, 100, 30);
    }
}
