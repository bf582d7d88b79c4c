/*
 * Dialog positive-button listener that keeps the callback and the tag the dialog was built for. On
 * click it forwards both, with the dialog and button id, to ProductTagCallback.onTagMoreInfoClick.
 */
package io.talvilia.android.ProductDetails.product;

import android.content.DialogInterface;

import io.talvilia.android.Model.ProductTag;

public final class TagMoreInfoClickListener implements DialogInterface.OnClickListener {
    public final ProductTag tag;
    public final ProductTagCallback tagCallback;

    public TagMoreInfoClickListener(ProductTagCallback productTagCallback, ProductTag productTag) {
        this.tagCallback = productTagCallback;
        this.tag = productTag;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ProductTagCallback.onTagMoreInfoClick(this.tagCallback, this.tag, dialog, which);
    }
}
