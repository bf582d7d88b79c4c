package io.talvilia.android.scanner;

/**
 * Wraps onStatusDelayed so it can be posted as a Runnable.
 */
public final class ScanRefreshRunnable implements Runnable {
    public final ScanActivity activity;

    public ScanRefreshRunnable(ScanActivity scanActivity) {
        this.activity = scanActivity;
    }

    @Override
    public final void run() {
        ScanActivity.onStatusDelayed(this.activity);
    }
}
