/*
 * Click adapter holding the activity and a Product captured at construction. A click calls
 * HelpProductIssueActivity.onNextClicked with both and the clicked view.
 */
package io.talvilia.android.Help.helpproductissue;

import android.view.View;

import io.talvilia.android.Model.Product;

public final class ProductIssueNextClickListener implements View.OnClickListener {
    public final HelpProductIssueActivity activity;
    public final Product product;

    public ProductIssueNextClickListener(HelpProductIssueActivity activity, Product product) {
        this.activity = activity;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        HelpProductIssueActivity.onNextClicked(activity, product, v);
    }
}
