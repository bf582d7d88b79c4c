package io.talvilia.android.editProduct.origins;

import android.view.View;

/**
 * Captures the presenter and the Ingredient item at bind time, so a click reports the item bound
 * at that point.
 */
public final /* synthetic */ class IngredientClickListener implements View.OnClickListener {
    public final sk.l_2 presenter;

    public final IngredientsAdapter.DataItem.Ingredient item;

    public /* synthetic */ IngredientClickListener(final sk.l_2 presenter, final IngredientsAdapter.DataItem.Ingredient item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public final void onClick(final View view) {
        IngredientsAdapter.IngredientViewHolder.handleClick(this.presenter, this.item, view);
    }
}
