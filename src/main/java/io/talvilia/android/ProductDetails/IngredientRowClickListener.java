/*
 * Captures an IngredientAdapter and a row position when built; each click calls
 * IngredientAdapter.onItemClicked with that fixed position and the clicked view.
 */
package io.talvilia.android.ProductDetails;

import android.view.View;

public final class IngredientRowClickListener implements View.OnClickListener {
    public final IngredientAdapter adapter;
    public final int position;

    public IngredientRowClickListener(IngredientAdapter ingredientAdapter, int position) {
        this.adapter = ingredientAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        IngredientAdapter.onItemClicked(this.adapter, this.position, view);
    }
}
