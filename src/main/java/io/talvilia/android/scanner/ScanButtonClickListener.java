/*
 * Click handler that forwards the clicked view and the captured activity to
 * ScanActivity.onOpenSettingsClick.
 */
package io.talvilia.android.scanner;

import android.view.View;

public final class ScanButtonClickListener implements View.OnClickListener {
    public final ScanActivity activity;

    public ScanButtonClickListener(ScanActivity scanActivity) {
        this.activity = scanActivity;
    }

    @Override
    public final void onClick(View view) {
        ScanActivity.onOpenSettingsClick(this.activity, view);
    }
}
