/*
 * Dialog button handler that passes the activity and Kotlin Boolean callback captured at
 * construction, plus the dialog and the clicked button index, to EditProductUtils.onSaltNo.
 */
package io.talvilia.android.editProduct;

import android.app.Activity;
import android.content.DialogInterface;

public final class RetryActionListener
        implements DialogInterface.OnClickListener {

    public final Activity activity;
    public final kotlin.jvm.functions.Function1<? super Boolean, kotlin.Unit> handler;

    public RetryActionListener(Activity activity, kotlin.jvm.functions.Function1<? super Boolean, kotlin.Unit> handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        EditProductUtils.onSaltNo(this.activity, this.handler, dialogInterface, which);
    }
}
