package io.talvilia.android.editProduct.origins;

import android.view.View;

public final class IngredientsActivityInfoClickForwarder implements View.OnClickListener {

    public final IngredientsActivity activity;

    public IngredientsActivityInfoClickForwarder(IngredientsActivity ingredientsActivity) {
        this.activity = ingredientsActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
