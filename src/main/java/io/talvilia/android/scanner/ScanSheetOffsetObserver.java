/*
 * LiveData observer that casts each value to Float and forwards it, with the captured activity, to
 * ScanActivity.onSheetOffsetStatic.
 */
package io.talvilia.android.scanner;

import androidx.lifecycle.Observer;

public final class ScanSheetOffsetObserver implements Observer {
    public final ScanActivity activity;

    public ScanSheetOffsetObserver(ScanActivity scanActivity) {
        this.activity = scanActivity;
    }

    @Override
    public final void onChanged(Object offset) {
        ScanActivity.onSheetOffsetStatic(this.activity, (Float) offset);
    }
}
