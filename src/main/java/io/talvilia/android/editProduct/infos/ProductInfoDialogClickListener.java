/*
 * Routes dialog clicks to ProductInfoFragment.onGenderDialogClick for the fragment captured at
 * construction.
 */
package io.talvilia.android.editProduct.infos;

import android.content.DialogInterface;

public final class ProductInfoDialogClickListener implements DialogInterface.OnClickListener {
    public final ProductInfoFragment fragment;

    public ProductInfoDialogClickListener(ProductInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // which arrives as the platform gives it: a list item index, or a negative DialogInterface
        // BUTTON_ constant for a dialog button.
        ProductInfoFragment.onGenderDialogClick(this.fragment, dialogInterface, which);
    }
}
