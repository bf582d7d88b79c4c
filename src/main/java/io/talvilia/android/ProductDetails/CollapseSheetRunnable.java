/*
 * Runnable holding one sheet; when run, it passes that sheet to
 * CosmeticDetailsSheet.invokeCollapseBottomSheet, so the call can be posted to a queue.
 */
package io.talvilia.android.ProductDetails;

public final class CollapseSheetRunnable implements Runnable {
    public final CosmeticDetailsSheet sheet;

    public CollapseSheetRunnable(CosmeticDetailsSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void run() {
        CosmeticDetailsSheet.invokeCollapseBottomSheet(this.sheet);
    }
}
