/*
 * Click listener built by bindOtherIngredients; each click goes through
 * IngredientViewHolder.onToggleClicked to toggleExpand, which flips the held view between shown
 * and GONE and passes the new state to the held callback.
 */
package io.talvilia.android.ProductDetails;

import android.view.View;

import io.talvilia.android.Tools.ResultCallback;

public final class IngredientInfoClickListener implements View.OnClickListener {
    public final IngredientAdapter.IngredientViewHolder viewHolder;
    public final View view;
    public final ResultCallback callback;

    public IngredientInfoClickListener(IngredientAdapter.IngredientViewHolder viewHolder, View view, ResultCallback callback) {
        this.viewHolder = viewHolder;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        IngredientAdapter.IngredientViewHolder.onToggleClicked(this.viewHolder, this.view, this.callback, v);
    }
}
