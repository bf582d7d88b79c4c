/*
 * Deferred task that, when run, calls the edit-category controller's showProgressIfPending and
 * holds no state besides that controller.
 */
package io.talvilia.android.editProduct.deprecaded;

public final class CategoryStepRunnable implements Runnable {
    public final EditCategoryStepController controller;

    public CategoryStepRunnable(EditCategoryStepController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        this.controller.showProgressIfPending();
    }
}
