/*
 * A click listener that holds one EditProductActivity. Each click passes that activity and the
 * clicked view to EditProductActivity.onBackClicked.
 */
package io.talvilia.android.editProduct;

import android.view.View;

public final class EditProductSubmitClickListener implements View.OnClickListener {
    public final EditProductActivity activity;

    public EditProductSubmitClickListener(EditProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        EditProductActivity.onBackClicked(this.activity, view);
    }
}
