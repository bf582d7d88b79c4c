/*
 * Runnable that, when run, calls CheckedChangeListener.invokeResetIcons on the listener it was
 * built with.
 */
package app.chart;

public final class ChartUpdateRunnable implements Runnable {
   public final CheckedChangeListener owner;

   public ChartUpdateRunnable(CheckedChangeListener owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      CheckedChangeListener.invokeResetIcons(this.owner);
   }
}
