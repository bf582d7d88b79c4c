package io.talvilia.android.Help.enhancedemail;

import android.content.DialogInterface;

/**
 * Holds the handler captured when the dialog was built and passes it to handleOkClick with the
 * dialog and button.
 */
public final class EmailDialogClickListener implements DialogInterface.OnClickListener {
    public final sk.a_2 handler;

    public EmailDialogClickListener(sk.a_2 handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EnhancedEmailActivity.EmailComposer.handleOkClick(handler, dialog, which);
    }
}
