/*
 * Click listener that keeps the view holder it was created for and passes it, with the clicked
 * view, to NutritionAdapter.onHeaderClick.
 */
package app.detail;

import android.view.View;

public final class CategoryClickRelay implements View.OnClickListener {
	public final NutritionAdapter.FeaturesViewHolder owner;

	public CategoryClickRelay(NutritionAdapter.FeaturesViewHolder owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		NutritionAdapter.onHeaderClick(owner, view);
	}
}
