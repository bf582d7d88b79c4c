package io.talvilia.android.editProduct.nutritionFacts;

public final class AnalyzerFailureListener implements i8.d_2 {
  public final sk.l_2 taskSource;

  public AnalyzerFailureListener(sk.l_2 taskSource) {
    this.taskSource = taskSource;
  }

  @Override
  public final void onFailure(Exception exception) {
    // On failure, the task source and the exception go to the analyzer's static handler.
    NutritionFactsPicAnalyzer.onAnalyzeFailure(this.taskSource, exception);
  }
}
