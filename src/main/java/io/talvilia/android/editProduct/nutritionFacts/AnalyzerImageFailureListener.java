package io.talvilia.android.editProduct.nutritionFacts;

import androidx.camera.core.t1_2;

public final class AnalyzerImageFailureListener implements i8.d_2 {
  public final sk.l_2 taskSource;

  public final t1_2 imageProxy;

  public AnalyzerImageFailureListener(sk.l_2 taskSource, t1_2 imageProxy) {
    this.taskSource = taskSource;
    this.imageProxy = imageProxy;
  }

  @Override
  public final void onFailure(Exception exception) {
    // Unlike AnalyzerFailureListener, this also hands the image proxy captured at construction to
    // the failure handler.
    NutritionFactsPicAnalyzer.onAnalyzeImageFailure(this.taskSource, this.imageProxy, exception);
  }
}
