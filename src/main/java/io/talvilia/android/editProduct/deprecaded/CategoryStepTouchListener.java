/*
 * Touch listener that hands each touch on its view to the edit-category controller's
 * hideKeyboardOnFirstTouch.
 */
package io.talvilia.android.editProduct.deprecaded;

import android.view.MotionEvent;
import android.view.View;

public final class CategoryStepTouchListener implements View.OnTouchListener {
    public final EditCategoryStepController controller;

    public CategoryStepTouchListener(EditCategoryStepController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // The controller's boolean becomes the touch result, so true consumes the event and the
        // view does not handle it further.
        return this.controller.hideKeyboardOnFirstTouch(view, event);
    }
}
