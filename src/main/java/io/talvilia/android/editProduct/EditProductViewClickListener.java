/*
 * A click listener that holds one EditProductActivity. Each click passes that activity and the
 * clicked view to EditProductActivity.onCloseClicked.
 */
package io.talvilia.android.editProduct;

import android.view.View;

public final class EditProductViewClickListener implements View.OnClickListener {
    public final EditProductActivity activity;

    public EditProductViewClickListener(EditProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        EditProductActivity.onCloseClicked(this.activity, view);
    }
}
