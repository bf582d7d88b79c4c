/*
 * A dialog show listener that captures a View, an Activity and an AlertDialog at construction.
 * When the dialog is shown, it hands them, with the shown DialogInterface, to
 * TakePictureDialogBuilder.onDialogShown, so that work runs only once the dialog is on screen.
 */
package io.talvilia.android.editProduct.camera;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

public final class TakePictureDialogShowListener implements DialogInterface.OnShowListener {
    public final Activity activity;
    public final androidx.appcompat.app.AlertDialog dialog;
    public final View view;

    public TakePictureDialogShowListener(View view, Activity activity, androidx.appcompat.app.AlertDialog alertDialog) {
        this.view = view;
        this.activity = activity;
        this.dialog = alertDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        TakePictureDialogBuilder.onDialogShown(this.view, this.activity, this.dialog, dialogInterface);
    }
}
