/*
 * Click listener that passes its adapter, a fixed item index and the clicked view to
 * NutritionAdapter.onChartItemClick.
 */
package app.detail;

import android.view.View;

public final class IndexedClickRelay implements View.OnClickListener {
	public final NutritionAdapter owner;
	public final int index;

	public IndexedClickRelay(NutritionAdapter owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public final void onClick(View view) {
		NutritionAdapter.onChartItemClick(owner, index, view);
	}
}
