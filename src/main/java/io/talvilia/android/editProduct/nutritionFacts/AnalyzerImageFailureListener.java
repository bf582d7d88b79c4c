/*
 * Failure callback for a Play services Task that passes the captured callback function, the
 * ImageProxy and the exception to NutritionFactsPicAnalyzer.onAnalyzeImageFailure.
 */
package io.talvilia.android.editProduct.nutritionFacts;

import androidx.camera.core.ImageProxy;

public final class AnalyzerImageFailureListener implements com.google.android.gms.tasks.OnFailureListener {
  public final kotlin.jvm.functions.Function1<? super Exception, kotlin.Unit> taskSource;

  /**
   * Held so the static handler receives the frame this listener was created for.
   */
  public final androidx.camera.core.ImageProxy imageProxy;

  public AnalyzerImageFailureListener(kotlin.jvm.functions.Function1<? super Exception, kotlin.Unit> taskSource, androidx.camera.core.ImageProxy imageProxy) {
    this.taskSource = taskSource;
    this.imageProxy = imageProxy;
  }

  @Override
  public final void onFailure(Exception exception) {
    NutritionFactsPicAnalyzer.onAnalyzeImageFailure(this.taskSource, this.imageProxy, exception);
  }
}
