/*
 * Click listener that passes the step activity and a code, both fixed at construction, to the
 * ungraded thanks controller's onOkClick.
 */
package io.talvilia.android.editProduct.deprecaded;

import android.view.View;

public final class ThanksUngradedControllerClickListener implements View.OnClickListener {
    public final EditProductStepActivity activity;
    /**
     * Set once when the listener is built, so a code changed later on the screen does not reach
     * this click.
     */
    public final String code;
    public final EditProductThanksUngradedController controller;

    public ThanksUngradedControllerClickListener(EditProductStepActivity activity,
                                          String code,
                                          EditProductThanksUngradedController controller) {
        this.activity = activity;
        this.code = code;
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        this.controller.onOkClick(this.activity, this.code);
    }
}
