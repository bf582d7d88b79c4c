/*
 * Global layout listener that holds a chart view holder, an image view and a ratio, and on every
 * layout pass hands all three to NutritionAdapter.applyImageRatio.
 */
package app.detail;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

public final class ImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	public final NutritionAdapter.ChartViewHolder owner;
	public final ImageView image;
	public final float ratio;

	public ImageLayoutListener(NutritionAdapter.ChartViewHolder owner, ImageView image, float ratio) {
		this.owner = owner;
		this.image = image;
		this.ratio = ratio;
	}

	@Override
	public final void onGlobalLayout() {
		NutritionAdapter.applyImageRatio(owner, image, ratio);
	}
}
