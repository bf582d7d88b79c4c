package app.detail;

import android.widget.TextView;

/**
 * Wraps invokeFirstChartSetup with its callback and both text views so that call can be run later
 * as a Runnable.
 */
public final class FirstChartUnitMenuTask implements Runnable {
    public final AdditivesCallback owner;
    public final TextView firstView;
    public final TextView secondView;

    public FirstChartUnitMenuTask(AdditivesCallback owner, TextView firstView, TextView secondView) {
        this.owner = owner;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        AdditivesCallback.invokeFirstChartSetup(owner, firstView, secondView);
    }
}
