package app.chart;

/**
 * Wraps invokeResetIcons on the owning listener so it can be posted and run later.
 */
public final class ChartUpdateRunnable implements Runnable {
   public final ChartQualityFragment.CheckedChangeListener owner;

   public ChartUpdateRunnable(ChartQualityFragment.CheckedChangeListener owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      ChartQualityFragment.CheckedChangeListener.invokeResetIcons(this.owner);
   }
}
