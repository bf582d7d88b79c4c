/*
 * Routes each click to MainActivity.onConfirmClick, along with the activity and the AlertDialog
 * captured at construction.
 */
package io.talvilia.android.Main;

import android.view.View;

public final class MainActivityConfirmClickListener implements View.OnClickListener {
    public final MainActivity activity;
    /**
     * This is fixed at construction, so every click passes this same dialog.
     */
    public final androidx.appcompat.app.AlertDialog dialog;

    public MainActivityConfirmClickListener(MainActivity mainActivity, androidx.appcompat.app.AlertDialog alertDialog) {
        this.activity = mainActivity;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        MainActivity.onConfirmClick(this.activity, this.dialog, view);
    }
}
