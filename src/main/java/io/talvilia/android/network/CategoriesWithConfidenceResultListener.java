/*
 * Bridges a callable-function task to a Kotlin callback that receives a list of
 * CategoryWithConfidence. onComplete fires on success and on failure alike, and the companion
 * handler does all result parsing and error reporting for this variant.
 */
package io.talvilia.android.network;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.HttpsCallableResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import java.util.List;

public final class CategoriesWithConfidenceResultListener
  implements OnCompleteListener<HttpsCallableResult> {
  public final Function1<List<CategoryWithConfidence>, Unit> listener;

  public CategoriesWithConfidenceResultListener(Function1<List<CategoryWithConfidence>, Unit> listener) {
    this.listener = listener;
  }

  @Override
  public final void onComplete(Task<HttpsCallableResult> task) {
    CategorySuggestionService.Companion.handleCategoriesWithConfidenceResult(this.listener, task);
  }
}
