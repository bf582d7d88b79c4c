/*
 * Click listener that hands each click, together with the activity it holds, to
 * UngradedProductActivity.navigateBack, which does the actual handling.
 */
package io.talvilia.android.ProductDetails;

import android.view.View;

public final class UngradedProductClickListener implements View.OnClickListener {
    public final UngradedProductActivity activity;

    public UngradedProductClickListener(UngradedProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        UngradedProductActivity.navigateBack(activity, v);
    }
}
