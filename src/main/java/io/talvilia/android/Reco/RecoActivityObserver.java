/*
 * Observer that casts each emitted value to RecoState and hands it, with the held activity, to
 * RecoActivity.onStateChanged.
 */
package io.talvilia.android.Reco;

import androidx.lifecycle.Observer;

public final class RecoActivityObserver implements Observer {
  public final RecoActivity activity;

  public RecoActivityObserver(RecoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onChanged(Object state) {
    RecoActivity.onStateChanged(activity, (RecoState) state);
  }
}
