/*
 * Runnable that captures an index and a ScanActivity when it is built, and hands both to
 * ScanActivity.onNetworkStatusDispatched each time it runs.
 */
package io.talvilia.android.scanner;

public final class ScanNetworkStatusRunnable implements Runnable {
    public final int index;

    public ScanNetworkStatusRunnable(int index, ScanActivity scanActivity) {
        this.index = index;
        this.activity = scanActivity;
    }

    public final ScanActivity activity;

    @Override
    public final void run() {
        ScanActivity.onNetworkStatusDispatched(this.index, this.activity);
    }
}
