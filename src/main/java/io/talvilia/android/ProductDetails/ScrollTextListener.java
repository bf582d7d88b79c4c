/*
 * Adapts NestedScrollView scroll callbacks to the static
 * ProductDetailActivity.onDetailScrollChanged. It passes the TextView captured at construction
 * first, followed by the scroll view and its new and old scroll offsets unchanged.
 */
package io.talvilia.android.ProductDetails;

import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

public final class ScrollTextListener implements NestedScrollView.OnScrollChangeListener {
    public final TextView textView;

    public ScrollTextListener(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        ProductDetailActivity.onDetailScrollChanged(this.textView, scrollView, scrollX, scrollY, oldScrollX, oldScrollY);
    }
}
