/*
 * Fluent builder for ModelOptions. Setters store their value and return this, and build copies the
 * current fields into a new ModelOptions, passing a null ConfigPlaceholder.
 */
package mlkit.metrics;

import com.google.android.gms.internal.mlkit_vision_object_detection_bundled.h6_2;
import com.google.android.gms.internal.mlkit_vision_object_detection_bundled.t_2;

public final class ModelOptionsBuilder {
   Long timestamp;
   t_2<h6_2> detectorOptions;
   Integer errorCode;
   t_2<h6_2> secondaryOptions;
   t_2<h6_2> tertiaryOptions;

   public final ModelOptionsBuilder setTimestamp(Long timestamp) {
      // Masks with Long.MAX_VALUE to clear the sign bit, so 1000 stays 1000 and -1 becomes
      // 9223372036854775807. A null argument throws NullPointerException on unboxing.
      this.timestamp = timestamp & 9223372036854775807L;
      return this;
   }

   public final ModelOptionsBuilder setDetectorOptions(t_2<h6_2> detectorOptions) {
      this.detectorOptions = detectorOptions;
      return this;
   }

   public final ModelOptionsBuilder setErrorCode(Integer errorCode) {
      this.errorCode = errorCode;
      return this;
   }

   public final ModelOptionsBuilder setSecondaryOptions(t_2<h6_2> secondaryOptions) {
      this.secondaryOptions = secondaryOptions;
      return this;
   }

   public final ModelOptionsBuilder setTertiaryOptions(t_2<h6_2> tertiaryOptions) {
      this.tertiaryOptions = tertiaryOptions;
      return this;
   }

   public final ModelOptions build() {
      return new ModelOptions(this, (ConfigPlaceholder)null);
   }
}
