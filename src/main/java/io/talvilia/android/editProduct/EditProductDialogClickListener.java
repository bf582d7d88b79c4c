/*
 * A dialog button listener that holds a Kotlin callback with no arguments. On each click it passes
 * the callback, the dialog and the button index to EditProductActivity.runOkCallback.
 */
package io.talvilia.android.editProduct;

import android.content.DialogInterface;

public final class EditProductDialogClickListener implements DialogInterface.OnClickListener {
    public final kotlin.jvm.functions.Function0<kotlin.Unit> callback;

    public EditProductDialogClickListener(kotlin.jvm.functions.Function0<kotlin.Unit> callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        EditProductActivity.runOkCallback(this.callback, dialogInterface, which);
    }
}
