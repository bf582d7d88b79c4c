/*
 * Mutable fluent builder for DetectionEvent. Setters return the same builder for chaining, and
 * build() snapshots the current metadata and event code, which stay null if never set.
 */
package mlkit.metrics;

import com.google.android.gms.internal.mlkit_vision_object_detection_bundled.a6_2;

public final class EventBuilder {
   EventMetadata metadata;
   a6_2 eventCode;

   public final EventBuilder setMetadata(EventMetadata metadata) {
      this.metadata = metadata;
      return this;
   }

   public final EventBuilder setEventCode(a6_2 eventCode) {
      this.eventCode = eventCode;
      return this;
   }

   public final DetectionEvent build() {
      return new DetectionEvent(this, (ModelPlaceholder)null);
   }
}
