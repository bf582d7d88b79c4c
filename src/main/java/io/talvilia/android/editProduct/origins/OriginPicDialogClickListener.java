/*
 * Routes a dialog button press to OriginPicFragment.onConfirmNoOriginClicked and hands over the
 * dialog.
 */
package io.talvilia.android.editProduct.origins;

import android.content.DialogInterface;

public final class OriginPicDialogClickListener implements DialogInterface.OnClickListener {
    public final OriginPicFragment fragment;

    public OriginPicDialogClickListener(OriginPicFragment originPicFragment) {
        this.fragment = originPicFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        // n is the DialogInterface button identifier and is passed through unchanged, so the
        // handler can tell which button was pressed.
        this.fragment.onConfirmNoOriginClicked(dialogInterface, n);
    }
}
