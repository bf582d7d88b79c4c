/*
 * FailureListener that reports a failed send to its TransportSender with the time captured when
 * that send started, so the sender's 30-minute pause counts from that moment.
 */
package mlkit.metrics;

import listeners.FailureListener;

public final class RetryFailureListener implements FailureListener {
   public final TransportSender sender;
   public final long failureTime;

   public RetryFailureListener(TransportSender sender, long failureTime) {
      this.sender = sender;
      this.failureTime = failureTime;
   }

   @Override
   public final void onFailure(Exception e) {
      this.sender.recordFailureTime(this.failureTime, e);
   }
}
