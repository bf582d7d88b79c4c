/*
 * Handles a dialog button press by calling the fragment's static confirmNoSortingInstruction with
 * the fragment, the dialog and the index of the pressed button.
 */
package io.talvilia.android.editProduct.packaging;

import android.content.DialogInterface;

public final class SortingInstructionDialogClickListener implements DialogInterface.OnClickListener {

    public final SortingInstructionPicFragment fragment;

    public SortingInstructionDialogClickListener(SortingInstructionPicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int index) {
        SortingInstructionPicFragment.confirmNoSortingInstruction(fragment, dialog, index);
    }
}
