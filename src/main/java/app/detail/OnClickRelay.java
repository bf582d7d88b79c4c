/*
 * Click listener that passes its fragment and the clicked view to
 * HealthDetailFragment.onExplanationClick.
 */
package app.detail;

import android.view.View;

public final class OnClickRelay implements View.OnClickListener {
	public final HealthDetailFragment owner;

	public OnClickRelay(HealthDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		HealthDetailFragment.onExplanationClick(owner, view);
	}
}
