/*
 * Runnable that, when run, calls NutritionFactsPicAnalyzer.runLoadModelResult with the analyzer,
 * Context, text and TaskCompletionSource captured at construction.
 */
package io.talvilia.android.editProduct.nutritionFacts;

import android.content.Context;

public final class AnalyzerContextRunnable implements Runnable {
  public final NutritionFactsPicAnalyzer analyzer;

  /**
   * The Context is held for as long as this runnable is, so it stays reachable until the runnable
   * is dropped.
   */
  public final Context context;

  public final String text;

  public final com.google.android.gms.tasks.TaskCompletionSource task;

  public AnalyzerContextRunnable(NutritionFactsPicAnalyzer analyzer, Context context, String text,
      com.google.android.gms.tasks.TaskCompletionSource task) {
    this.analyzer = analyzer;
    this.context = context;
    this.text = text;
    this.task = task;
  }

  @Override
  public final void run() {
    NutritionFactsPicAnalyzer.runLoadModelResult(this.analyzer, this.context, this.text, this.task);
  }
}
