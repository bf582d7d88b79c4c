package io.talvilia.android.ProductDetails;

import androidx.core.widget.NestedScrollView;

/**
 * Runs IngredientDetailsView.resetScroll on the captured scroll view only when the runnable
 * itself runs.
 */
public final class ScrollViewRunnable implements Runnable {
    public final NestedScrollView scrollView;

    public ScrollViewRunnable(NestedScrollView nestedScrollView) {
        this.scrollView = nestedScrollView;
    }

    @Override
    public final void run() {
        IngredientDetailsView.resetScroll(this.scrollView);
    }
}
