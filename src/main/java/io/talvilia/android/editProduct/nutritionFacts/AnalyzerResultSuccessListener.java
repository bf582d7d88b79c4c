package io.talvilia.android.editProduct.nutritionFacts;

public final class AnalyzerResultSuccessListener implements i8.e_2 {
  public final sk.l_2 taskSource;

  public final NutritionFactsPicAnalyzer analyzer;

  public AnalyzerResultSuccessListener(sk.l_2 taskSource,
      NutritionFactsPicAnalyzer analyzer) {
    this.taskSource = taskSource;
    this.analyzer = analyzer;
  }

  @Override
  public final void onSuccess(Object object) {
    // Same unchecked cast to wi.c_2 as the image success listener, but no image proxy is passed
    // along.
    NutritionFactsPicAnalyzer.onAnalyzeSuccess(this.taskSource, this.analyzer, (wi.c_2)object);
  }
}
