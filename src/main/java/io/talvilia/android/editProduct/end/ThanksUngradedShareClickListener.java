/*
 * Click listener that calls the static ThanksUngradedActivity.onDoneClick with the activity, a
 * barcode, an extra value and a product, all fixed at construction, plus the clicked view.
 */
package io.talvilia.android.editProduct.end;

import android.view.View;

import io.talvilia.android.Model.Product;

import java.io.Serializable;

public final class ThanksUngradedShareClickListener implements View.OnClickListener {
    public final ThanksUngradedActivity activity;
    public final String barcode;

    /**
     * Typed only as Serializable, so onDoneClick receives whatever object was passed in; no
     * narrower type is checked here.
     */
    public final Serializable extra;

    public final Product product;

    public ThanksUngradedShareClickListener(ThanksUngradedActivity activity,
                                     String barcode,
                                     Serializable extra,
                                     Product product) {
        this.activity = activity;
        this.barcode = barcode;
        this.extra = extra;
        this.product = product;
    }

    @Override
    public final void onClick(View v) {
        ThanksUngradedActivity.onDoneClick(this.activity, this.barcode, this.extra, this.product, v);
    }
}
