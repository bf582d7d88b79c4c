/*
 * Runnable that defers a call to NutritionFactsPicAnalyzer.runInitializeWithContext, carrying the
 * analyzer, bitmap, frame format and TaskCompletionSource it was built with. Nothing happens until
 * something runs it.
 */
package io.talvilia.android.editProduct.nutritionFacts;

import android.graphics.Bitmap;

public final class AnalyzerBitmapRunnable implements Runnable {
  public final NutritionFactsPicAnalyzer analyzer;

  public final Bitmap bitmap;

  public final app.recognition.FrameFormat detectionInput;

  public final com.google.android.gms.tasks.TaskCompletionSource task;

  public AnalyzerBitmapRunnable(NutritionFactsPicAnalyzer analyzer, Bitmap bitmap,
      app.recognition.FrameFormat detectionInput, com.google.android.gms.tasks.TaskCompletionSource task) {
    this.analyzer = analyzer;
    this.bitmap = bitmap;
    this.detectionInput = detectionInput;
    this.task = task;
  }

  @Override
  public final void run() {
    NutritionFactsPicAnalyzer.runInitializeWithContext(this.analyzer, this.bitmap, this.detectionInput, this.task);
  }
}
