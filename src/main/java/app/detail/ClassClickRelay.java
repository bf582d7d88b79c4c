/*
 * Click listener that holds a Class object and a fragment, and passes both with the clicked view
 * to HealthDetailFragment.onArticleClick.
 */
package app.detail;

import android.view.View;

public final class ClassClickRelay implements View.OnClickListener {
	public final Class type;
	public final HealthDetailFragment owner;

	public ClassClickRelay(Class type, HealthDetailFragment owner) {
		this.type = type;
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		HealthDetailFragment.onArticleClick(type, owner, view);
	}
}
