package io.talvilia.android.ProductDetails;

import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

/**
 * Sends scroll changes to ProductDetailActivity together with the TextView given at construction.
 * The new and old scroll offsets go through as they are.
 */
public final class ScrollTextListener implements NestedScrollView.OnScrollChangeListener {
    public final TextView textView;

    public ScrollTextListener(TextView textView) {
        this.textView = textView;
    }

    @Override // androidx.core.widget.NestedScrollView.OnScrollChangeListener
    public final void onScrollChange(NestedScrollView nestedScrollView, int i, int i2, int i3, int i4) {
        ProductDetailActivity.onDetailScrollChanged(this.textView, nestedScrollView, i, i2, i3, i4);
    }
}
