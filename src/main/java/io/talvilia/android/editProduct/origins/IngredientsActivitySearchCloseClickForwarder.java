/*
 * Makes a click on the search close view behave like the back action of the IngredientsActivity it
 * was built with. The clicked view is not passed on.
 */
package io.talvilia.android.editProduct.origins;

import android.view.View;

public final class IngredientsActivitySearchCloseClickForwarder implements View.OnClickListener {

    public final IngredientsActivity activity;

    public IngredientsActivitySearchCloseClickForwarder(IngredientsActivity ingredientsActivity) {
        this.activity = ingredientsActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
