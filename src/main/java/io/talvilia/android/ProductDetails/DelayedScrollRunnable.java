/*
 * Runnable holding a view; when run, it expands with animation the app bar found under that view,
 * if there is one.
 */
package io.talvilia.android.ProductDetails;

import android.view.View;

public final class DelayedScrollRunnable implements Runnable {
    public final View view;

    public DelayedScrollRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        ProductHeaderController.TabPageChangeListener.expandAppBar(this.view);
    }
}
