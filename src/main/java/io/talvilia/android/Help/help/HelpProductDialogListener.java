/*
 * Dialog button handler that captures the activity and a Product when it is built. When a button
 * is pressed, OverQuotaCallback.onPassLimitDialog receives both, plus the dialog and the button
 * code.
 */
package io.talvilia.android.Help.help;

import android.content.DialogInterface;

import io.talvilia.android.Model.Product;

public final class HelpProductDialogListener implements DialogInterface.OnClickListener {
    public final HelpActivity activity;
    /**
     * The reference is fixed at construction, so the handler always acts on the product it was
     * built with.
     */
    public final Product product;

    public HelpProductDialogListener(HelpActivity activity, Product product) {
        this.activity = activity;
        this.product = product;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HelpActivity.OverQuotaCallback.onPassLimitDialog(activity, product, dialog, which);
    }
}
