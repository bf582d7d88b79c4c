/*
 * Observer of Unit events. Each emission calls HelpProductIssueActivity.openEmailReport with the
 * captured product and activity, passing the product first, followed by the emitted value.
 */
package io.talvilia.android.Help.helpproductissue;

import androidx.lifecycle.Observer;

import io.talvilia.android.Model.Product;

public final class ProductIssueProductObserver implements Observer<kotlin.Unit> {
    public final Product product;
    public final HelpProductIssueActivity activity;

    public ProductIssueProductObserver(Product product, HelpProductIssueActivity activity) {
        this.product = product;
        this.activity = activity;
    }

    @Override
    public void onChanged(kotlin.Unit unit) {
        HelpProductIssueActivity.openEmailReport(product, activity, unit);
    }
}
