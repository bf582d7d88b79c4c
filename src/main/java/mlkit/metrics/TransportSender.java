/*
 * Sends one telemetry record per due call through a TelemetryUploader built for the mlkit:vision
 * API. lastSentTime starts at -1, meaning no failure has been recorded. Each send attaches a
 * RetryFailureListener that stores the send's start time on failure, and sendIfDue then skips
 * sending for 30 minutes after that time.
 */
package mlkit.metrics;

import android.content.Context;
import android.os.SystemClock;

import telemetry.InvocationRecord;
import telemetry.TelemetryClients;
import telemetry.TelemetryOptions;
import telemetry.TelemetryRecord;
import telemetry.TelemetryUploader;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class TransportSender {
   /**
    * Written by recordFailureTime without the sender's lock and read inside the synchronized
    * sendIfDue, which is why it is an AtomicLong.
    */
   private final AtomicLong lastSentTime = new AtomicLong(-1L);
   private final TelemetryUploader transport;

   TransportSender(Context context, String transportName) {
      this.transport = TelemetryClients.create(context, TelemetryOptions.builder().setApi("mlkit:vision").build());
   }

   public static TransportSender create(Context context) {
      return new TransportSender(context, "mlkit:vision");
   }

   public final void recordFailureTime(long time, Exception failureException) {
      this.lastSentTime.set(time);
   }

   // After a failed send, further sends are skipped for 30 minutes.
   public final synchronized void sendIfDue(int samplerNumber, int samplerCount, long failureInterval, long successInterval) {
      long currentTime = SystemClock.elapsedRealtime();
      // With a failure recorded at 1000 ms, a call at 1801000 gives a gap of exactly 1800000 and
      // is skipped; sending resumes at 1801001.
      if (this.lastSentTime.get() == -1L || currentTime - this.lastSentTime.get() > TimeUnit.MINUTES.toMillis(30L)) {
         // Only a failure changes lastSentTime, so after a successful send the next call sends
         // again.
         this.transport.log(new TelemetryRecord(0, Arrays.asList(new InvocationRecord[]{new InvocationRecord(24310, samplerCount, 0, failureInterval, successInterval, null, null, 0)})))
               .g(new RetryFailureListener(this, currentTime));
      }
   }
}
