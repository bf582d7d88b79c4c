package io.talvilia.android.editProduct.origins;

import android.view.View;

import java.util.List;

/**
 * Captures the backend origin slugs and the already added slugs when it is created and passes them
 * in that order to onIngredientFieldClicked.
 */
public final class AddFoodOriginIngredientFieldClickListener implements View.OnClickListener {
    public final AddFoodOriginActivity activity;

    public final List backendOriginSlugs;

    public final List alreadyAddedSlugs;

    public AddFoodOriginIngredientFieldClickListener(AddFoodOriginActivity addFoodOriginActivity,
            List backendOriginSlugs,
            List alreadyAddedSlugs) {
        this.activity = addFoodOriginActivity;
        this.backendOriginSlugs = backendOriginSlugs;
        this.alreadyAddedSlugs = alreadyAddedSlugs;
    }

    @Override
    public final void onClick(View view) {
        // Swapping backendOriginSlugs and alreadyAddedSlugs changes what the handler receives.
        this.activity.onIngredientFieldClicked(this.backendOriginSlugs, this.alreadyAddedSlugs, view);
    }
}
