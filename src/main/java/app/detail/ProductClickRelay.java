/*
 * Click listener that fixes one product and its fragment when it is created, so each click calls
 * HealthDetailFragment.onCategoryEditClick with that product, the fragment and the clicked view.
 */
package app.detail;

import android.view.View;

import io.talvilia.android.Model.ProductInterface;

public final class ProductClickRelay implements View.OnClickListener {
	public final ProductInterface product;
	public final HealthDetailFragment owner;

	public ProductClickRelay(ProductInterface product, HealthDetailFragment owner) {
		this.product = product;
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		HealthDetailFragment.onCategoryEditClick(product, owner, view);
	}
}
