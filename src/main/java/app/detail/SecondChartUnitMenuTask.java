package app.detail;

import android.widget.TextView;

/**
 * Wraps invokeSecondChartSetup with its callback and both text views so that call can be run later
 * as a Runnable.
 */
public final class SecondChartUnitMenuTask implements Runnable {
    public final AdditivesCallback owner;
    public final TextView firstView;
    public final TextView secondView;

    public SecondChartUnitMenuTask(AdditivesCallback owner, TextView firstView, TextView secondView) {
        this.owner = owner;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        AdditivesCallback.invokeSecondChartSetup(owner, firstView, secondView);
    }
}
