package io.talvilia.android.Main;

import android.view.View;

public final class MainActivityOptionClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final androidx.appcompat.app.AlertDialog dialog;
    /**
     * Boxed, so it may be null. It is passed to onDialogOptionClick without unboxing here.
     */
    public final Boolean enabled;

    public MainActivityOptionClickListener(MainActivity mainActivity, androidx.appcompat.app.AlertDialog alertDialog, Boolean bool) {
        this.activity = mainActivity;
        this.dialog = alertDialog;
        this.enabled = bool;
    }

    @Override
    public final void onClick(View view) {
        MainActivity.onDialogOptionClick(this.activity, this.dialog, this.enabled, view);
    }
}
