/*
 * A click listener that holds an Activity and an AlertDialog. Each click on the view it is
 * attached to passes both, with the clicked view, to TakePictureDialogBuilder.onDialogViewClicked.
 */
package io.talvilia.android.editProduct.camera;

import android.app.Activity;
import android.view.View;

public final class TakePictureDialogClickListener implements View.OnClickListener {
    public final Activity activity;
    public final androidx.appcompat.app.AlertDialog dialog;

    public TakePictureDialogClickListener(Activity activity, androidx.appcompat.app.AlertDialog alertDialog) {
        this.activity = activity;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        TakePictureDialogBuilder.onDialogViewClicked(this.activity, this.dialog, view);
    }
}
