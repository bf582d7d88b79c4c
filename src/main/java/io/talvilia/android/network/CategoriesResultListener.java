/*
 * Bridges a Firebase callable-function task to a Kotlin callback that takes a string array.
 * onComplete runs once the task finishes, whether it succeeded or failed, and all decoding and
 * error handling is left to the companion handler.
 */
package io.talvilia.android.network;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.HttpsCallableResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Hands the completed task and the suggestion callback to
 * CategorySuggestionService.Companion.handleCategoriesResult.
 */
public final class CategoriesResultListener
  implements OnCompleteListener<HttpsCallableResult> {
  public final Function1<String[], Unit> listener;

  public CategoriesResultListener(Function1<String[], Unit> listener) {
    this.listener = listener;
  }

  @Override
  public final void onComplete(Task<HttpsCallableResult> task) {
    CategorySuggestionService.Companion.handleCategoriesResult(this.listener, task);
  }
}
