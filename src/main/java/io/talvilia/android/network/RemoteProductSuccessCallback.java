/*
 * Success listener for an operation whose result is a DocumentReference. It casts the result and
 * hands it, with the callback, to RemoteProductService.signalTrue.
 */
package io.talvilia.android.network;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;

import io.talvilia.android.Tools.ResultCallback;

public final class RemoteProductSuccessCallback
  implements OnSuccessListener {
  public final ResultCallback callback;

  public RemoteProductSuccessCallback(ResultCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void onSuccess(Object result) {
    // Runs only on success, so failures need a separate failure listener.
    RemoteProductService.signalTrue(this.callback, (DocumentReference)result);
  }
}
