/*
 * Routes a dialog button press to FoodOriginsFragment.onConfirmNoOriginClick and hands over the
 * dialog.
 */
package io.talvilia.android.editProduct.origins;

import android.content.DialogInterface;

public final class FoodOriginsDialogClickListener implements DialogInterface.OnClickListener {
    public final FoodOriginsFragment fragment;

    public FoodOriginsDialogClickListener(FoodOriginsFragment foodOriginsFragment) {
        this.fragment = foodOriginsFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        // n is the DialogInterface button identifier and is passed through unchanged, so the
        // handler can tell which button was pressed.
        this.fragment.onConfirmNoOriginClick(dialogInterface, n);
    }
}
