/*
 * Routes a dialog button press to AddFoodOriginActivity.onDeleteConfirmed and hands over the
 * dialog.
 */
package io.talvilia.android.editProduct.origins;

import android.content.DialogInterface;

public final class AddFoodOriginDialogClickListener implements DialogInterface.OnClickListener {
    public final AddFoodOriginActivity activity;

    public AddFoodOriginDialogClickListener(AddFoodOriginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        // n is the DialogInterface button identifier and is passed through unchanged, so the
        // handler can tell which button was pressed.
        this.activity.onDeleteConfirmed(dialogInterface, n);
    }
}
