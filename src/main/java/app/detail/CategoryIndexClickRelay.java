/*
 * Click listener that fixes a view holder, its adapter and an item index when it is created, then
 * passes all three and the clicked view to NutritionAdapter.onFeatureClick.
 */
package app.detail;

import android.view.View;

public final class CategoryIndexClickRelay implements View.OnClickListener {
	public final NutritionAdapter.FeaturesViewHolder owner;
	public final NutritionAdapter parent;
	public final int index;

	public CategoryIndexClickRelay(NutritionAdapter.FeaturesViewHolder owner, NutritionAdapter parent, int index) {
		this.owner = owner;
		this.parent = parent;
		this.index = index;
	}

	@Override
	public final void onClick(View view) {
		NutritionAdapter.onFeatureClick(owner, parent, index, view);
	}
}
