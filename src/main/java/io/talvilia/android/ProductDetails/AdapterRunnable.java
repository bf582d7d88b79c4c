/*
 * Runnable that captures a callback, an allegations list, an index and a view. When run, it passes
 * all four unchanged to AllegationsLoadCallback.invokeApplyAllegations, so that call can be posted
 * and run later.
 */
package io.talvilia.android.ProductDetails;

import android.view.View;

import java.util.ArrayList;

public final class AdapterRunnable implements Runnable {
    public final AllegationsLoadCallback callback;
    public final ArrayList allegations;
    public final int index;
    public final View view;

    public AdapterRunnable(AllegationsLoadCallback callback, ArrayList allegations, int index, View view) {
        this.callback = callback;
        this.allegations = allegations;
        this.index = index;
        this.view = view;
    }

    @Override
    public final void run() {
        AllegationsLoadCallback.invokeApplyAllegations(this.callback, this.allegations, this.index, this.view);
    }
}
