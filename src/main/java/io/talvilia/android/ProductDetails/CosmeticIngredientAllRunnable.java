/*
 * Runnable that, when run, passes the captured CosmeticIngredientAllActivity to its static
 * collapseSheetStatic; construction alone does nothing.
 */
package io.talvilia.android.ProductDetails;

public final class CosmeticIngredientAllRunnable implements Runnable {
    public final CosmeticIngredientAllActivity activity;

    public CosmeticIngredientAllRunnable(CosmeticIngredientAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        CosmeticIngredientAllActivity.collapseSheetStatic(this.activity);
    }
}
