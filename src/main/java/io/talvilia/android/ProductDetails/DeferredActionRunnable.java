/*
 * Runnable that calls ProductHeaderController.runSetupTabs on the controller captured at
 * construction. This lets that call be handed to anything that executes a Runnable.
 */
package io.talvilia.android.ProductDetails;

public final class DeferredActionRunnable implements Runnable {
    public final ProductHeaderController controller;

    public DeferredActionRunnable(ProductHeaderController productHeaderController) {
        this.controller = productHeaderController;
    }

    @Override
    public final void run() {
        ProductHeaderController.runSetupTabs(this.controller);
    }
}
