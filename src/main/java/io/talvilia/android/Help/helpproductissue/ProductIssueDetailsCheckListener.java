/*
 * Checked-change adapter that carries both the activity and a Product captured at construction.
 * Each change calls HelpProductIssueActivity.toggleDetails with these, the toggled button and the
 * new checked state.
 */
package io.talvilia.android.Help.helpproductissue;

import android.widget.CompoundButton;

import io.talvilia.android.Model.Product;

public final class ProductIssueDetailsCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final HelpProductIssueActivity activity;
    /**
     * Captured once, so every toggle refers to the product that was passed when the listener was
     * created.
     */
    public final Product product;

    public ProductIssueDetailsCheckListener(HelpProductIssueActivity activity, Product product) {
        this.activity = activity;
        this.product = product;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        HelpProductIssueActivity.toggleDetails(activity, product, buttonView, isChecked);
    }
}
