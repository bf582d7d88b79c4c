/*
 * Lets a CosmeticIngredientsPictureViewModel be scheduled as a Runnable; run calls the static
 * onScheduledRun with the view model captured at construction.
 */
package io.talvilia.android.editProduct.ingredients;

public final class CosmeticIngredientsPictureRunnable implements Runnable {
    public final CosmeticIngredientsPictureViewModel viewModel;

    public CosmeticIngredientsPictureRunnable(CosmeticIngredientsPictureViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void run() {
        CosmeticIngredientsPictureViewModel.onScheduledRun(this.viewModel);
    }
}
