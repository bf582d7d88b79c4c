/*
 * Runnable that, whenever it runs, calls ScanActivity.onStatusDelayed for the activity captured
 * when it was built.
 */
package io.talvilia.android.scanner;

public final class ScanStatusHideRunnable implements Runnable {
    public final ScanActivity activity;

    public ScanStatusHideRunnable(ScanActivity scanActivity) {
        this.activity = scanActivity;
    }

    @Override
    public final void run() {
        ScanActivity.onStatusDelayed(this.activity);
    }
}
