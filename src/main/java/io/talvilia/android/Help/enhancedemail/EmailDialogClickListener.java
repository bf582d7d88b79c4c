package io.talvilia.android.Help.enhancedemail;

import android.content.DialogInterface;

/**
 * Holds the handler captured when the dialog was built; OK runs it, when there is one, and closes
 * the dialog.
 */
public final class EmailDialogClickListener implements DialogInterface.OnClickListener {
    public final kotlin.jvm.functions.Function0<kotlin.Unit> handler;

    public EmailDialogClickListener(kotlin.jvm.functions.Function0<kotlin.Unit> handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (handler != null) {
            handler.invoke();
        }
        dialog.dismiss();
    }
}
