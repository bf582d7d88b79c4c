/*
 * Lets any view's click run the activity's back handling. The clicked view is ignored, and the
 * activity stays referenced as long as the listener is set.
 */
package io.talvilia.android.editProduct.origins;

import android.view.View;

/**
 * Sends back-button clicks to IngredientsActivity.onBackPressed.
 */
public final class IngredientsActivityBackClickForwarder implements View.OnClickListener {

    public final IngredientsActivity activity;

    public IngredientsActivityBackClickForwarder(IngredientsActivity ingredientsActivity) {
        this.activity = ingredientsActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
