/*
 * Runnable holding a sheet and a view; when run, it passes both to
 * CosmeticDetailsSheet.invokeBindAllegations, so the binding can be posted and done later.
 */
package io.talvilia.android.ProductDetails;

import android.view.View;

public final class ViewRunnable implements Runnable {
    public final CosmeticDetailsSheet sheet;
    public final View view;

    public ViewRunnable(CosmeticDetailsSheet sheet, View view) {
        this.sheet = sheet;
        this.view = view;
    }

    @Override
    public final void run() {
        CosmeticDetailsSheet.invokeBindAllegations(this.sheet, this.view);
    }
}
