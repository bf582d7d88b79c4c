/*
 * Runnable twin of the first-chart task, capturing the same owner and two text views but routing
 * to the second chart's setup helper.
 */
package app.detail;

import android.widget.TextView;

public final class SecondChartUnitMenuTask implements Runnable {
    public final AdditivesCallback owner;
    public final TextView unitView;
    public final TextView unitTextView;

    public SecondChartUnitMenuTask(AdditivesCallback owner, TextView unitView, TextView unitTextView) {
        this.owner = owner;
        this.unitView = unitView;
        this.unitTextView = unitTextView;
    }

    @Override
    public final void run() {
        // Delegates to a different static helper than the first-chart task; swapping the two would
        // set up the wrong chart.
        AdditivesCallback.invokeSecondChartSetup(owner, unitView, unitTextView);
    }
}
