/*
 * A stateless dialog-button listener that passes the dialog and the index of the pressed button to
 * MainActivity.onDismissClick.
 */
package io.talvilia.android.Main;

import android.content.DialogInterface;

public final class MainActivityDialogDismissListener implements DialogInterface.OnClickListener {
    /**
     * It holds no state, so one shared instance is enough, and the private constructor prevents
     * creating others.
     */
    public static final MainActivityDialogDismissListener instance = new MainActivityDialogDismissListener();

    private MainActivityDialogDismissListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity.onDismissClick(dialog, which);
    }
}
