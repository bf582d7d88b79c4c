/*
 * Observer of Unit events. Each emission calls HelpProductIssueActivity.openEditProduct with the
 * captured activity and product, in that order, plus the emitted value.
 */
package io.talvilia.android.Help.helpproductissue;

import androidx.lifecycle.Observer;

import io.talvilia.android.Model.Product;

public final class ProductIssueResultObserver implements Observer<kotlin.Unit> {
    public final HelpProductIssueActivity activity;
    public final Product product;

    public ProductIssueResultObserver(HelpProductIssueActivity activity, Product product) {
        this.activity = activity;
        this.product = product;
    }

    @Override
    public void onChanged(kotlin.Unit unit) {
        HelpProductIssueActivity.openEditProduct(activity, product, unit);
    }
}
