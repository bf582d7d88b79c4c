package io.talvilia.android.editProduct.nutritionFacts;

import androidx.camera.core.t1_2;

public final class AnalyzerAnalysisSuccessListener implements i8.e_2 {
  public final sk.l_2 taskSource;

  public final t1_2 imageProxy;

  public final NutritionFactsPicAnalyzer analyzer;

  public AnalyzerAnalysisSuccessListener(sk.l_2 taskSource, t1_2 imageProxy,
      NutritionFactsPicAnalyzer analyzer) {
    this.taskSource = taskSource;
    this.imageProxy = imageProxy;
    this.analyzer = analyzer;
  }

  @Override
  public final void onSuccess(Object object) {
    // The result is cast to wi.c_2 without a check. A result of another type throws
    // ClassCastException before the handler runs.
    NutritionFactsPicAnalyzer.onAnalyzeImageSuccess(this.taskSource, this.imageProxy, this.analyzer, (wi.c_2)object);
  }
}
