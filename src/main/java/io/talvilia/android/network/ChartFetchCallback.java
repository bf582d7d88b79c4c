/*
 * Completion listener for a Remote Config fetch. It keeps the config instance that started the
 * fetch, so ChartFetcher.onRemoteConfigFetched can act on that same instance once the fetch task
 * ends, successful or not.
 */
package io.talvilia.android.network;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class ChartFetchCallback
  implements OnCompleteListener {
  public final FirebaseRemoteConfig remoteConfig;

  public ChartFetchCallback(FirebaseRemoteConfig remoteConfig) {
    this.remoteConfig = remoteConfig;
  }

  @Override
  public final void onComplete(Task task) {
    ChartFetcher.onRemoteConfigFetched(this.remoteConfig, task);
  }
}
