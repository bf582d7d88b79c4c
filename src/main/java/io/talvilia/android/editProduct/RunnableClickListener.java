/*
 * A click listener that keeps a Runnable. On each click it hands the Runnable and the clicked view
 * to EditProductActivity.runOnClickAction.
 */
package io.talvilia.android.editProduct;

import android.view.View;

public final class RunnableClickListener implements View.OnClickListener {
    public final Runnable action;

    public RunnableClickListener(Runnable runnable) {
        this.action = runnable;
    }

    @Override
    public final void onClick(View view) {
        EditProductActivity.runOnClickAction(this.action, view);
    }
}
