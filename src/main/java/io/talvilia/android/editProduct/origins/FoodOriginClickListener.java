/*
 * Click listener that calls a one-argument function with the food origin item it was created for.
 * The clicked view is ignored.
 */
package io.talvilia.android.editProduct.origins;

import android.view.View;

public final class FoodOriginClickListener implements View.OnClickListener {
    public final kotlin.jvm.functions.Function1 presenter;

    public final FoodOriginsAdapter.DataItem.FoodOrigin item;

    public FoodOriginClickListener(final kotlin.jvm.functions.Function1 presenter, final FoodOriginsAdapter.DataItem.FoodOrigin item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public final void onClick(final View view) {
        // Whatever invoke returns is discarded, so only the function's side effects matter.
        this.presenter.invoke(this.item);
    }
}
