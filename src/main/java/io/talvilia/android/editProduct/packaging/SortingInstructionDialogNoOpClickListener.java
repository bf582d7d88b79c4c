/*
 * Single shared dialog button handler that passes the dialog and button to the fragment's static
 * dismissDialog; the private constructor leaves the static instance as the only one.
 */
package io.talvilia.android.editProduct.packaging;

import android.content.DialogInterface;

public final class SortingInstructionDialogNoOpClickListener implements DialogInterface.OnClickListener {

    public static final SortingInstructionDialogNoOpClickListener instance =
            new SortingInstructionDialogNoOpClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SortingInstructionPicFragment.dismissDialog(dialog, which);
    }

    private SortingInstructionDialogNoOpClickListener() {}
}
