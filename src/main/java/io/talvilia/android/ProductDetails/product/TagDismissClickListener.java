/*
 * Dialog negative-button listener that forwards each click, with the dialog and button id, to
 * ProductTagCallback.onTagDismissClick on the callback captured at construction.
 */
package io.talvilia.android.ProductDetails.product;

import android.content.DialogInterface;

public final class TagDismissClickListener implements DialogInterface.OnClickListener {
    public final ProductTagCallback tagCallback;

    public TagDismissClickListener(ProductTagCallback productTagCallback) {
        this.tagCallback = productTagCallback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ProductTagCallback.onTagDismissClick(this.tagCallback, dialog, which);
    }
}
