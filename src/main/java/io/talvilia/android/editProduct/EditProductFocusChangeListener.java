/*
 * A focus listener tied to one EditProductActivity. Each focus change, with its view and new focus
 * state, goes to EditProductActivity.onSearchViewFocusChanged.
 */
package io.talvilia.android.editProduct;

import android.view.View;

public final class EditProductFocusChangeListener implements View.OnFocusChangeListener {
    public final EditProductActivity activity;

    public EditProductFocusChangeListener(EditProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        EditProductActivity.onSearchViewFocusChanged(this.activity, view, hasFocus);
    }
}
