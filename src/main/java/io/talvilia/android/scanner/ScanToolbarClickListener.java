package io.talvilia.android.scanner;

import android.view.View;

/**
 * Forwards any click to onRetryClick, whichever view it is attached to.
 */
public final class ScanToolbarClickListener implements View.OnClickListener {
    public final ScanActivity activity;

    public ScanToolbarClickListener(ScanActivity scanActivity) {
        this.activity = scanActivity;
    }

    @Override
    public final void onClick(View view) {
        ScanActivity.onRetryClick(this.activity, view);
    }
}
