/*
 * Binds one AppUpdateHelper and one Function1 at construction, so that the Play Core success
 * callback, which only carries the AppUpdateInfo, can reach both of them.
 */
package io.talvilia.android.Help;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

/**
 * Sends update-check results to the AppUpdateHelper's handleUpdateInfo, together with the
 * caller's callback.
 */
public final class HelpTaskSuccessListener implements OnSuccessListener<AppUpdateInfo> {
  public final AppUpdateHelper helper;
  public final Function1 source;

  public HelpTaskSuccessListener(AppUpdateHelper helper, Function1 source) {
    this.helper = helper;
    this.source = source;
  }

  @Override
  public final void onSuccess(AppUpdateInfo result) {
    this.helper.handleUpdateInfo(this.source, result);
  }
}
