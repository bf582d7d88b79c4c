package io.talvilia.android.ProductDetails;

import android.view.View;

/**
 * The position is captured when the listener is created and is passed as is on click; it is not
 * looked up again.
 */
public final class IndexedClickListener2 implements View.OnClickListener {
    public final IngredientAdapter adapter;
    public final int position;

    public IndexedClickListener2(IngredientAdapter ingredientAdapter, int i) {
        this.adapter = ingredientAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        IngredientAdapter.onItemClicked(this.adapter, this.position, view);
    }
}
