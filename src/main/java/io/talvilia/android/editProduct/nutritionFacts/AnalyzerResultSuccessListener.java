/*
 * Success callback that casts a Task result to Recognition and passes it, with the captured
 * callback function and analyzer, to NutritionFactsPicAnalyzer.onAnalyzeSuccess.
 */
package io.talvilia.android.editProduct.nutritionFacts;

public final class AnalyzerResultSuccessListener implements com.google.android.gms.tasks.OnSuccessListener<Object> {
  public final kotlin.jvm.functions.Function1<? super app.recognition.Recognition, kotlin.Unit> taskSource;

  public final NutritionFactsPicAnalyzer analyzer;

  public AnalyzerResultSuccessListener(kotlin.jvm.functions.Function1<? super app.recognition.Recognition, kotlin.Unit> taskSource,
      NutritionFactsPicAnalyzer analyzer) {
    this.taskSource = taskSource;
    this.analyzer = analyzer;
  }

  @Override
  public final void onSuccess(Object result) {
    NutritionFactsPicAnalyzer.onAnalyzeSuccess(this.taskSource, this.analyzer, (app.recognition.Recognition) result);
  }
}
