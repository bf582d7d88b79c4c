/*
 * Calls MainActivity.onDialogShown when the dialog appears, passing the bound activity and view
 * plus the shown dialog.
 */
package io.talvilia.android.Main;

import android.content.DialogInterface;
import android.view.View;

public final class MainActivityDialogShowListener implements DialogInterface.OnShowListener {
    public final MainActivity activity;
    /**
     * Handed unchanged to the handler each time the dialog is shown.
     */
    public final View anchorView;

    public MainActivityDialogShowListener(MainActivity mainActivity, View view) {
        this.activity = mainActivity;
        this.anchorView = view;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        MainActivity.onDialogShown(this.activity, this.anchorView, dialogInterface);
    }
}
