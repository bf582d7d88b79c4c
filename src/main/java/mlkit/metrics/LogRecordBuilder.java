/*
 * Collects the parts of one log record through chained setters: context, event data, model type,
 * aggregated event, success flag, tracing, detector options and detection event. build passes the
 * builder to LogRecord. MetricsLogger sets the event type and success flag. EventPayload then sets
 * the model type and, while encoding, the log context on the same builder.
 */
package mlkit.metrics;

import com.google.android.gms.internal.mlkit_vision_object_detection_bundled.b6_2;

public final class LogRecordBuilder {
   /**
    * Replaced on every EventPayload.encodeToBytes call with a context built from that payload's
    * context builder.
    */
   LogContext logContext;
   EventDataRecord eventData;
   b6_2 modelType;
   AggregatedEvent eventType;
   Boolean success;
   TraceRecord tracing;
   ModelOptions detectorOptions;
   DetectionEvent eventInfo;

   public final LogRecordBuilder setEventType(AggregatedEvent eventType) {
      this.eventType = eventType;
      return this;
   }

   public final LogRecordBuilder setModelType(b6_2 modelType) {
      this.modelType = modelType;
      return this;
   }

   public final LogRecordBuilder setSuccess(Boolean success) {
      this.success = success;
      return this;
   }

   public final LogRecordBuilder setEventInfo(DetectionEvent eventInfo) {
      this.eventInfo = eventInfo;
      return this;
   }

   public final LogRecordBuilder setTracing(TraceRecord tracing) {
      this.tracing = tracing;
      return this;
   }

   public final LogRecordBuilder setEventData(EventDataRecord eventData) {
      this.eventData = eventData;
      return this;
   }

   public final LogRecordBuilder setDetectorOptions(ModelOptions detectorOptions) {
      this.detectorOptions = detectorOptions;
      return this;
   }

   public final LogRecordBuilder setLogContext(LogContext logContext) {
      this.logContext = logContext;
      return this;
   }

   public final LogRecord build() {
      // The builder stays usable after build and may be built again, as EventPayload does in both
      // getVersionName and encodeToBytes.
      return new LogRecord(this, null);
   }
}
