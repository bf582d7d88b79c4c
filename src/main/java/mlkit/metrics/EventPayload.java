/*
 * Wraps a shared LogRecordBuilder and turns it into an encoded log payload. Callers may first
 * attach a model type and a LogContextBuilder. encodeToBytes then stamps that context with the
 * verbose and enabled flags, rebuilds the LogRecord and encodes it either as UTF-8 JSON or with
 * the s0_2 encoder. getVersionName reads the LogContext already on the record builder, not the
 * builder passed to withContext.
 */
package mlkit.metrics;

import com.google.android.gms.common.internal.j_2;
import com.google.android.gms.internal.mlkit_vision_object_detection_bundled.b6_2;
import com.google.android.gms.internal.mlkit_vision_object_detection_bundled.s0_2;
import com.google.android.gms.internal.mlkit_vision_object_detection_bundled.x5_2;

import json.JsonEncoderBuilder;

import java.io.UnsupportedEncodingException;

public final class EventPayload {
   private final LogRecordBuilder recordBuilder;
   /**
    * Starts as an empty builder, so encodeToBytes works even if withContext is never called;
    * withContext replaces it.
    */
   private LogContextBuilder contextBuilder = new LogContextBuilder();
   private final int mode;

   private EventPayload(LogRecordBuilder recordBuilder, int mode) {
      this.recordBuilder = recordBuilder;
      PayloadChecks.verify();
      this.mode = mode;
   }

   public static EventPayload forRecord(LogRecordBuilder recordBuilder) {
      return new EventPayload(recordBuilder, 0);
   }

   public static EventPayload forRecordKind(LogRecordBuilder recordBuilder, int kind) {
      return new EventPayload(recordBuilder, 1);
   }

   public final int getMode() {
      return this.mode;
   }

   public final String getVersionName() {
      LogContext context = this.recordBuilder.build().getLogContext();
      // Returns "NA" when the record has no context or HelpRecoActivity.isNullOrEmpty reports the
      // version name as empty; otherwise the name is passed through j_2.k.
      return context != null && !HelpRecoActivity.isNullOrEmpty(context.getVersionName()) ? j_2.k(context.getVersionName()) : "NA";
   }

   // Kind 0 encodes as JSON, any other kind with the binary encoder.
   public final byte[] encodeToBytes(int kind, boolean simplified) {
      // Verbose is true only for kind 0, and enabled is always false. The flags are written into
      // the held context builder, so they stay on that object after this call.
      this.contextBuilder.setVerbose(kind == 0);
      this.contextBuilder.setEnabled(false);
      // The rebuilt context replaces any LogContext already on the record builder, so both
      // encoding branches see the same flags.
      this.recordBuilder.setLogContext(this.contextBuilder.build());

      try {
         PayloadChecks.verify();
         if (kind == 0) {
            LogRecord record = this.recordBuilder.build();
            JsonEncoderBuilder jsonEncoderBuilder = new JsonEncoderBuilder();
            // Null-valued fields are left out of the JSON, and the resulting string is converted
            // with the utf-8 charset.
            return jsonEncoderBuilder.configureWith(x5_2.a).ignoreNullValues(true).build().encode(record).getBytes("utf-8");
         }

         LogRecord record = this.recordBuilder.build();
         s0_2 builder = new s0_2();
         // The same x5_2.a configuration used by the JSON branch is applied to an s0_2 builder,
         // and the object from its b() encodes the record.
         x5_2.a.a(builder);
         return builder.b().a(record);
      } catch (UnsupportedEncodingException e) {
         // Every Java platform must support utf-8, so this branch is not expected to run in
         // practice.
         throw new UnsupportedOperationException("Failed to covert logging to UTF-8 byte array", e);
      }
   }

   /**
    * Mutates the shared record builder and returns this payload for chaining.
    */
   public final EventPayload withModelType(b6_2 modelType) {
      this.recordBuilder.setModelType(modelType);
      return this;
   }

   /**
    * Stores the caller's builder by reference, so the caller's later changes and the flags set by
    * encodeToBytes apply to the same object.
    */
   public final EventPayload withContext(LogContextBuilder contextBuilder) {
      this.contextBuilder = contextBuilder;
      return this;
   }
}
