package io.talvilia.android.network;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import suggestion.CategorySuggestionCallback;

/**
 * Same as CategoriesResultListener, but routes the completed task to
 * onCategoriesWithConfidenceResult.
 */
public final class CategoriesWithConfidenceResultListener
  implements OnCompleteListener {
  public final CategorySuggestionCallback listener;

  public CategoriesWithConfidenceResultListener(CategorySuggestionCallback listener) {
    this.listener = listener;
  }

  @Override
  public final void onComplete(Task task) {
    CategorySuggestionService.Companion.onCategoriesWithConfidenceResult(this.listener, task);
  }
}
