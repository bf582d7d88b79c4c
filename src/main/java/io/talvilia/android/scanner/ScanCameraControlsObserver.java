/*
 * LiveData observer that casts each value to Boolean and forwards it, with the captured activity,
 * to ScanActivity.onCameraControlsObserved.
 */
package io.talvilia.android.scanner;

import androidx.lifecycle.Observer;

public final class ScanCameraControlsObserver implements Observer {
    public final ScanActivity activity;

    public ScanCameraControlsObserver(ScanActivity scanActivity) {
        this.activity = scanActivity;
    }

    @Override
    public final void onChanged(Object active) {
        ScanActivity.onCameraControlsObserved(this.activity, (Boolean) active);
    }
}
