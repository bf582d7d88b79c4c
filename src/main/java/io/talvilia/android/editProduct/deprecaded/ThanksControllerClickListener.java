/*
 * Click listener that passes the step activity and a barcode, both fixed at construction, to the
 * thanks controller's onOkClick.
 */
package io.talvilia.android.editProduct.deprecaded;

import android.view.View;

public final class ThanksControllerClickListener implements View.OnClickListener {
    public final EditProductStepActivity activity;
    /**
     * Set once when the listener is built, so a barcode changed later on the screen does not reach
     * this click.
     */
    public final String barcode;
    public final EditProductThanksController controller;

    public ThanksControllerClickListener(EditProductStepActivity activity,
                                  String barcode,
                                  EditProductThanksController controller) {
        this.activity = activity;
        this.barcode = barcode;
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        this.controller.onOkClick(this.activity, this.barcode);
    }
}
