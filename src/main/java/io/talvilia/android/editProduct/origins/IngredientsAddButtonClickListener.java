/*
 * Click listener that calls a one-argument function with the add-button item it was created for.
 * The clicked view is ignored.
 */
package io.talvilia.android.editProduct.origins;

import android.view.View;

public final class IngredientsAddButtonClickListener implements View.OnClickListener {
    public final kotlin.jvm.functions.Function1 presenter;

    /**
     * The AddButton item is bound at construction, and this same item is passed on every click.
     */
    public final IngredientsAdapter.DataItem.AddButton item;

    public IngredientsAddButtonClickListener(final kotlin.jvm.functions.Function1 presenter, final IngredientsAdapter.DataItem.AddButton item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public final void onClick(final View view) {
        // Whatever invoke returns is discarded.
        this.presenter.invoke(this.item);
    }
}
