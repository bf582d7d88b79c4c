/*
 * Click listener that calls a one-argument function with the add-button item it was created for.
 * The clicked view is ignored.
 */
package io.talvilia.android.editProduct.origins;

import android.view.View;

public final class FoodOriginsAddButtonClickListener implements View.OnClickListener {
    public final kotlin.jvm.functions.Function1 presenter;

    /**
     * The AddButton item is bound at construction, and this same item is passed on every click.
     */
    public final FoodOriginsAdapter.DataItem.AddButton item;

    public FoodOriginsAddButtonClickListener(final kotlin.jvm.functions.Function1 presenter,
                                                            final FoodOriginsAdapter.DataItem.AddButton item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public final void onClick(final View view) {
        // Whatever invoke returns is discarded.
        this.presenter.invoke(this.item);
    }
}
