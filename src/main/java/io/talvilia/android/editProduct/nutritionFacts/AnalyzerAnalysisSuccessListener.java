/*
 * Success callback for a Play services Task. It casts the result to Recognition and passes it to
 * NutritionFactsPicAnalyzer.onAnalyzeImageSuccess, together with the captured callback function,
 * ImageProxy and analyzer.
 */
package io.talvilia.android.editProduct.nutritionFacts;

import androidx.camera.core.ImageProxy;

public final class AnalyzerAnalysisSuccessListener implements com.google.android.gms.tasks.OnSuccessListener<Object> {
  public final kotlin.jvm.functions.Function1<? super app.recognition.Recognition, kotlin.Unit> taskSource;

  public final androidx.camera.core.ImageProxy imageProxy;

  public final NutritionFactsPicAnalyzer analyzer;

  public AnalyzerAnalysisSuccessListener(kotlin.jvm.functions.Function1<? super app.recognition.Recognition, kotlin.Unit> taskSource, androidx.camera.core.ImageProxy imageProxy,
      NutritionFactsPicAnalyzer analyzer) {
    this.taskSource = taskSource;
    this.imageProxy = imageProxy;
    this.analyzer = analyzer;
  }

  @Override
  public final void onSuccess(Object result) {
    NutritionFactsPicAnalyzer.onAnalyzeImageSuccess(this.taskSource, this.imageProxy, this.analyzer, (app.recognition.Recognition) result);
  }
}
