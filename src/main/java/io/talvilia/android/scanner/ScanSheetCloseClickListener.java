/*
 * Click handler that forwards the clicked view and the captured activity to
 * ScanActivity.onSheetCloseStatic.
 */
package io.talvilia.android.scanner;

import android.view.View;

public final class ScanSheetCloseClickListener implements View.OnClickListener {
    public final ScanActivity activity;

    public ScanSheetCloseClickListener(ScanActivity scanActivity) {
        this.activity = scanActivity;
    }

    @Override
    public final void onClick(View view) {
        ScanActivity.onSheetCloseStatic(this.activity, view);
    }
}
