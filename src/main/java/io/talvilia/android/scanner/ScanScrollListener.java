/*
 * Scroll listener that holds only a title TextView, not an activity; each scroll change passes
 * that view, the scroll view and the new and old offsets to the static
 * ScanActivity.onTitleScrollStatic.
 */
package io.talvilia.android.scanner;

import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

public final class ScanScrollListener implements NestedScrollView.OnScrollChangeListener {
    public final TextView titleView;

    public ScanScrollListener(TextView textView) {
        this.titleView = textView;
    }

    @Override
    public final void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        ScanActivity.onTitleScrollStatic(this.titleView, nestedScrollView, scrollX, scrollY, oldScrollX, oldScrollY);
    }
}
