package io.talvilia.android.editProduct.origins;

import android.view.View;

import java.util.List;

/**
 * Captures two lists when it is created and passes them in order, first then second, to
 * onIngredientFieldClicked.
 */
public final /* synthetic */ class AddFoodOriginIngredientFieldClickListener implements View.OnClickListener {
    public final AddFoodOriginActivity activity;

    public final List firstList;

    public final List secondList;

    public /* synthetic */ AddFoodOriginIngredientFieldClickListener(AddFoodOriginActivity addFoodOriginActivity,
            List firstList,
            List secondList) {
        this.activity = addFoodOriginActivity;
        this.firstList = firstList;
        this.secondList = secondList;
    }

    @Override
    public final void onClick(View view) {
        // Swapping firstList and secondList changes what the handler receives.
        this.activity.onIngredientFieldClicked(this.firstList, this.secondList, view);
    }
}
