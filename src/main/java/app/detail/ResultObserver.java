/*
 * Observer that casts each emitted value to RecoResult and passes it, with its fragment, to
 * HealthDetailFragment.onStateChanged. A value of another type throws ClassCastException.
 */
package app.detail;

import androidx.lifecycle.Observer;

import io.talvilia.android.ProductDetails.RecoResult;

public final class ResultObserver implements Observer {
	public final HealthDetailFragment owner;

	public ResultObserver(HealthDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onChanged(Object state) {
		HealthDetailFragment.onStateChanged(owner, (RecoResult) state);
	}
}
