/*
 * Failure callback for a Play services Task that forwards the exception, with the captured
 * callback function, to NutritionFactsPicAnalyzer.onAnalyzeFailure.
 */
package io.talvilia.android.editProduct.nutritionFacts;

public final class AnalyzerFailureListener implements com.google.android.gms.tasks.OnFailureListener {
  public final kotlin.jvm.functions.Function1<? super Exception, kotlin.Unit> taskSource;

  public AnalyzerFailureListener(kotlin.jvm.functions.Function1<? super Exception, kotlin.Unit> taskSource) {
    this.taskSource = taskSource;
  }

  @Override
  public final void onFailure(Exception exception) {
    NutritionFactsPicAnalyzer.onAnalyzeFailure(this.taskSource, exception);
  }
}
