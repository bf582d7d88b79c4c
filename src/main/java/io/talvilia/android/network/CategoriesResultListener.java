package io.talvilia.android.network;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import suggestion.CategorySuggestionCallback;

/**
 * Hands the completed task and the suggestion callback to
 * CategorySuggestionService.Companion.onCategoriesResult.
 */
public final class CategoriesResultListener
  implements OnCompleteListener {
  public final CategorySuggestionCallback listener;

  public CategoriesResultListener(CategorySuggestionCallback listener) {
    this.listener = listener;
  }

  @Override
  public final void onComplete(Task task) {
    CategorySuggestionService.Companion.onCategoriesResult(this.listener, task);
  }
}
