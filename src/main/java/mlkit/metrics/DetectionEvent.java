/*
 * Immutable pair of event metadata and an a6_2 event code, copied from an EventBuilder when it is
 * built. The p0_2 annotations number the getters, with metadata as 1 and event code as 2.
 */
package mlkit.metrics;

import com.google.android.gms.internal.mlkit_vision_object_detection_bundled.a6_2;
import com.google.android.gms.internal.mlkit_vision_object_detection_bundled.p0_2;

public final class DetectionEvent {
   private final EventMetadata metadata;
   private final a6_2 eventCode;

   /**
    * Copies the builder's current fields, so later setter calls on that builder do not change this
    * event; the placeholder argument is not read.
    */
   DetectionEvent(EventBuilder builder, ModelPlaceholder placeholder) {
      this.metadata = builder.metadata;
      this.eventCode = builder.eventCode;
   }

   @p0_2(
      zza = 2
   )
   public final a6_2 getEventCode() {
      return this.eventCode;
   }

   @p0_2(
      zza = 1
   )
   public final EventMetadata getMetadata() {
      return this.metadata;
   }
}
