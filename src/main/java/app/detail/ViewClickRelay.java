/*
 * Click listener that passes its adapter and the clicked view to NutritionAdapter.onMoreClick.
 */
package app.detail;

import android.view.View;

public final class ViewClickRelay implements View.OnClickListener {
	public final NutritionAdapter owner;

	public ViewClickRelay(NutritionAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		NutritionAdapter.onMoreClick(owner, view);
	}
}
