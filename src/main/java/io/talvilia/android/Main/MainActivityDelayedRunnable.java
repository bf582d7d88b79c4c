/*
 * A Runnable that calls MainActivity.onDelayedRun on the activity bound at construction, each time
 * it runs.
 */
package io.talvilia.android.Main;

public final class MainActivityDelayedRunnable implements Runnable {
    public final MainActivity activity;

    public MainActivityDelayedRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        MainActivity.onDelayedRun(this.activity);
    }
}
