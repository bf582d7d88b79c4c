/*
 * Routes each click to MainActivity.onDialogButtonClick with the activity and AlertDialog bound at
 * construction.
 */
package io.talvilia.android.Main;

import android.view.View;

public final class MainActivityDialogButtonListener implements View.OnClickListener {
    public final MainActivity activity;
    /**
     * The same dialog instance goes to the handler on every click.
     */
    public final androidx.appcompat.app.AlertDialog dialog;

    public MainActivityDialogButtonListener(MainActivity mainActivity, androidx.appcompat.app.AlertDialog alertDialog) {
        this.activity = mainActivity;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        MainActivity.onDialogButtonClick(this.activity, this.dialog, view);
    }
}
