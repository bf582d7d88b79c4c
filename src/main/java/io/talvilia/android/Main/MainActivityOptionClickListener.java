/*
 * Routes each click to MainActivity.onDialogOptionClick with the activity, the dialog and the
 * accepted flag, all fixed at construction.
 */
package io.talvilia.android.Main;

import android.view.View;

public final class MainActivityOptionClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final androidx.appcompat.app.AlertDialog dialog;
    /**
     * This is a boxed Boolean, so it may be null as well as true or false; it is passed on
     * unchanged.
     */
    public final Boolean accepted;

    public MainActivityOptionClickListener(MainActivity mainActivity, androidx.appcompat.app.AlertDialog alertDialog, Boolean accepted) {
        this.activity = mainActivity;
        this.dialog = alertDialog;
        this.accepted = accepted;
    }

    @Override
    public final void onClick(View view) {
        MainActivity.onDialogOptionClick(this.activity, this.dialog, this.accepted, view);
    }
}
