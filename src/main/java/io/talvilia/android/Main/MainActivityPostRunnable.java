/*
 * A Runnable that calls MainActivity.onPostedRun on the activity bound at construction, whenever
 * it runs.
 */
package io.talvilia.android.Main;

public final class MainActivityPostRunnable implements Runnable {
    public final MainActivity activity;

    public MainActivityPostRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        MainActivity.onPostedRun(this.activity);
    }
}
