/*
 * Dialog button handler that forwards the dialog and the clicked button index, together with the
 * held activity and Kotlin Boolean callback, to EditProductUtils.onSaltYes.
 */
package io.talvilia.android.editProduct;

import android.app.Activity;
import android.content.DialogInterface;

public final class DismissActionListener
        implements DialogInterface.OnClickListener {

    public final Activity activity;
    public final kotlin.jvm.functions.Function1<? super Boolean, kotlin.Unit> handler;

    public DismissActionListener(Activity activity, kotlin.jvm.functions.Function1<? super Boolean, kotlin.Unit> handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        EditProductUtils.onSaltYes(this.activity, this.handler, dialogInterface, which);
    }
}
