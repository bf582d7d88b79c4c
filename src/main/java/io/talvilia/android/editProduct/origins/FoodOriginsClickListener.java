/*
 * Routes a view click to FoodOriginsFragment.onNextClick and passes the clicked view along.
 */
package io.talvilia.android.editProduct.origins;

import android.view.View;

public final class FoodOriginsClickListener implements View.OnClickListener {
    public final FoodOriginsFragment fragment;

    public FoodOriginsClickListener(FoodOriginsFragment foodOriginsFragment) {
        this.fragment = foodOriginsFragment;
    }

    @Override
    public final void onClick(View view) {
        // The fragment is held strongly for as long as the view keeps this listener.
        this.fragment.onNextClick(view);
    }
}
