/*
 * Completion listener for a Remote Config fetch in the scan log path. It hands the config instance
 * and the finished task to ScanLogFetcher.activateRemoteConfig.
 */
package io.talvilia.android.network;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class ScanLogChartCallback
  implements OnCompleteListener {
  public final FirebaseRemoteConfig remoteConfig;

  public ScanLogChartCallback(FirebaseRemoteConfig remoteConfig) {
    this.remoteConfig = remoteConfig;
  }

  @Override
  public final void onComplete(Task task) {
    ScanLogFetcher.activateRemoteConfig(this.remoteConfig, task);
  }
}
