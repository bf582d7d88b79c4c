/*
 * Layout change listener that passes the view and its new and old bounds (left, top, right and
 * bottom for each) unchanged to ScanActivity.onLayoutChange, together with the captured activity.
 */
package io.talvilia.android.scanner;

import android.view.View;

public final class ScanLayoutChangeListener implements View.OnLayoutChangeListener {
    public final ScanActivity activity;

    public ScanLayoutChangeListener(ScanActivity scanActivity) {
        this.activity = scanActivity;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        ScanActivity.onLayoutChange(this.activity, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
    }
}
