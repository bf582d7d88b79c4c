/*
 * Passes every focus change, with the view and whether it now has focus, to
 * IngredientsActivity.onFocusChanged.
 */
package io.talvilia.android.editProduct.origins;

import android.view.View;

public final class IngredientsActivityFocusChangeForwarder implements View.OnFocusChangeListener {

    public final IngredientsActivity activity;

    public IngredientsActivityFocusChangeForwarder(IngredientsActivity ingredientsActivity) {
        this.activity = ingredientsActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // The arguments keep the listener's order: view, then hasFocus.
        this.activity.onFocusChanged(view, hasFocus);
    }
}
