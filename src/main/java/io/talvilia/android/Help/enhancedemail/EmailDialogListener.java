/*
 * Dialog button handler whose only action is to dismiss the dialog. It holds no state, so one
 * shared static instance serves every dialog.
 */
package io.talvilia.android.Help.enhancedemail;

import android.content.DialogInterface;

public final class EmailDialogListener implements DialogInterface.OnClickListener {
    public static final EmailDialogListener instance = new EmailDialogListener();

    private EmailDialogListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
