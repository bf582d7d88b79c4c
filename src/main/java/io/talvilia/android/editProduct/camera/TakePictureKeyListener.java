/*
 * A dialog key listener that forwards each key event, with the stored Activity, to
 * TakePictureDialogBuilder.onDialogKey.
 */
package io.talvilia.android.editProduct.camera;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

public final class TakePictureKeyListener implements DialogInterface.OnKeyListener {
    public final Activity activity;

    public TakePictureKeyListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Returning true marks the key as handled, so the dialog skips its own default handling
        // for that key.
        return TakePictureDialogBuilder.onDialogKey(this.activity, dialogInterface, keyCode, keyEvent);
    }
}
