/*
 * Routes a view click to FoodOriginsFragment.onAddOriginClick and passes the clicked view along.
 */
package io.talvilia.android.editProduct.origins;

import android.view.View;

public final class FoodOriginsAddClickListener implements View.OnClickListener {
    public final FoodOriginsFragment fragment;

    public FoodOriginsAddClickListener(FoodOriginsFragment foodOriginsFragment) {
        this.fragment = foodOriginsFragment;
    }

    @Override
    public final void onClick(View view) {
        // The fragment is held strongly for as long as the view keeps this listener.
        this.fragment.onAddOriginClick(view);
    }
}
