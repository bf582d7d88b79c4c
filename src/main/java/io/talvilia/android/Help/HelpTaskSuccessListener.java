package io.talvilia.android.Help;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

/**
 * Sends update-check results to AppUpdateHelper, together with the helper and the caller's
 * callback.
 */
public final class HelpTaskSuccessListener implements OnSuccessListener {
  public final AppUpdateHelper helper;
  public final Function1 source;

  public HelpTaskSuccessListener(AppUpdateHelper helper, Function1 source) {
    this.helper = helper;
    this.source = source;
  }

  @Override
  public final void onSuccess(Object result) {
    // The cast requires the task to produce an AppUpdateInfo; any other result type throws
    // ClassCastException.
    AppUpdateHelper.onUpdateInfoReceived(
        this.helper, this.source, (AppUpdateInfo) result
    );
  }
}
