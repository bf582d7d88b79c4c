/*
 * Play Core task failure listener that passes the caller's Function1 callback and the exception to
 * AppUpdateHelper.notifyUpdateUnavailable.
 */
package io.talvilia.android.Help;

import com.google.android.play.core.tasks.OnFailureListener;

import kotlin.jvm.functions.Function1;

public final class HelpTaskFailureListener implements OnFailureListener {
  public final Function1 source;

  public HelpTaskFailureListener(Function1 source) {
    this.source = source;
  }

  @Override
  public final void onFailure(Exception exception) {
    AppUpdateHelper.notifyUpdateUnavailable(this.source, exception);
  }
}
