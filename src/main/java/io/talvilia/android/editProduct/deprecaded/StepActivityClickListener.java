/*
 * Click listener that advances the edit-product step activity by calling nextStep, whichever view
 * was clicked.
 */
package io.talvilia.android.editProduct.deprecaded;

import android.view.View;

public final class StepActivityClickListener implements View.OnClickListener {
    public final EditProductStepActivity activity;

    public StepActivityClickListener(EditProductStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.nextStep();
    }
}
