/*
 * Success listener that logs an update by passing the captured id and the task result to
 * ScanLogFetcher.logRefUpdate.
 */
package io.talvilia.android.network;

import com.google.android.gms.tasks.OnSuccessListener;

public final class ScanLogSuccessCallback
  implements OnSuccessListener {
  public final String id;

  public ScanLogSuccessCallback(String id) {
    this.id = id;
  }

  @Override
  public final void onSuccess(Object result) {
    ScanLogFetcher.logRefUpdate(this.id, result);
  }
}
