/*
 * Forwards every touch on the view it is attached to to the controller's keyboard-hiding check,
 * and returns that check's answer as whether the touch was consumed.
 */
package io.talvilia.android.editProduct.deprecaded;

import android.view.MotionEvent;
import android.view.View;

public final class EditCategoryTouchListener implements View.OnTouchListener {
    public final EditCategoryStepController controller;

    public EditCategoryTouchListener(EditCategoryStepController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return this.controller.hideKeyboardOnSecondTouch(view, event);
    }
}
