/*
 * Posted by PagingCallback.onSuccess; running it clears the adapter's loading flag through
 * PagingCallback.invokeDisablePaging.
 */
package io.talvilia.android.History;

public final class DisablePagingRunnable implements Runnable {
  public final PagingCallback callback;

  public DisablePagingRunnable(PagingCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void run() {
    PagingCallback.invokeDisablePaging(callback);
  }
}
