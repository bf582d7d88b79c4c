package io.talvilia.android.editProduct.origins;

import android.view.View;

public final class IngredientClickListener implements View.OnClickListener {
    public final kotlin.jvm.functions.Function1 presenter;

    public final IngredientsAdapter.DataItem.Ingredient item;

    public IngredientClickListener(final kotlin.jvm.functions.Function1 presenter, final IngredientsAdapter.DataItem.Ingredient item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public final void onClick(final View view) {
        // Whatever invoke returns is discarded, so only the function's side effects matter.
        this.presenter.invoke(this.item);
    }
}
