/*
 * A click listener that holds one EditProductActivity. Each click passes that activity and the
 * clicked view to EditProductActivity.onExitClicked.
 */
package io.talvilia.android.editProduct;

import android.view.View;

public final class EditProductTapListener implements View.OnClickListener {
    public final EditProductActivity activity;

    public EditProductTapListener(EditProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        EditProductActivity.onExitClicked(this.activity, view);
    }
}
