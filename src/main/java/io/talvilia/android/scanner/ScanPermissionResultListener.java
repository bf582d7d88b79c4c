/*
 * Activity result callback that casts the result to Boolean and passes it, with the captured
 * activity, to ScanActivity.onPermissionStatic; a result of any other type throws
 * ClassCastException.
 */
package io.talvilia.android.scanner;

import androidx.activity.result.ActivityResultCallback;

public final class ScanPermissionResultListener implements ActivityResultCallback {
    public final ScanActivity activity;

    public ScanPermissionResultListener(ScanActivity scanActivity) {
        this.activity = scanActivity;
    }

    @Override
    public final void onActivityResult(Object granted) {
        ScanActivity.onPermissionStatic(this.activity, (Boolean) granted);
    }
}
