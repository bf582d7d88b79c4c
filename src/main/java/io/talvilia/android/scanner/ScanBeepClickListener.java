package io.talvilia.android.scanner;

import android.view.View;

/**
 * Forwards any click to onBeepClick, whichever view it is attached to.
 */
public final class ScanBeepClickListener implements View.OnClickListener {
    public final ScanActivity activity;

    public ScanBeepClickListener(ScanActivity scanActivity) {
        this.activity = scanActivity;
    }

    @Override
    public final void onClick(View view) {
        ScanActivity.onBeepClick(this.activity, view);
    }
}
