/*
 * Serves as a ValueAnimator update callback that captures four float/int pairs and a
 * ChartQualityFragment at construction. On each animation frame it hands all of them, together
 * with the animator, to ChartQualityFragment.applyAnimationFrame, so the per-frame work lives in
 * the fragment.
 */
package app.chart;

import android.animation.ValueAnimator;

public final class ChartAnimationListener implements ValueAnimator.AnimatorUpdateListener {
   public final ChartQualityFragment owner;
   public final float fromFloat;
   public final int fromInt;
   public final float toFloat;
   public final int toInt;
   public final float midFloat;
   public final int midInt;
   public final float lastFloat;
   public final int lastInt;

   public ChartAnimationListener(ChartQualityFragment owner, float fromFloat, int fromInt, float toFloat, int toInt, float midFloat, int midInt, float lastFloat, int lastInt) {
      this.owner = owner;
      this.fromFloat = fromFloat;
      this.fromInt = fromInt;
      this.toFloat = toFloat;
      this.toInt = toInt;
      this.midFloat = midFloat;
      this.midInt = midInt;
      this.lastFloat = lastFloat;
      this.lastInt = lastInt;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      // The captured values never change, so every frame of one animation receives the same eight
      // arguments and only the animator's state differs.
      ChartQualityFragment.applyAnimationFrame(this.owner, this.fromFloat, this.fromInt, this.toFloat, this.toInt, this.midFloat, this.midInt, this.lastFloat, this.lastInt, animator);
   }
}
