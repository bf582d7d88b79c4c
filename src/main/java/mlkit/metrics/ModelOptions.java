/*
 * Immutable holder of three detector option lists, an error code and a timestamp, copied from a
 * ModelOptionsBuilder; fields never set there stay null. The getters' zza numbers run from 1 to 5:
 * timestamp, detector, secondary and tertiary options, then error code.
 */
package mlkit.metrics;

import com.google.android.gms.internal.mlkit_vision_object_detection_bundled.h6_2;
import com.google.android.gms.internal.mlkit_vision_object_detection_bundled.p0_2;
import com.google.android.gms.internal.mlkit_vision_object_detection_bundled.t_2;

public final class ModelOptions {
   /**
    * Non-negative when set through ModelOptionsBuilder, which clears the sign bit.
    */
   private final Long timestamp;
   private final t_2<h6_2> detectorOptions;
   private final Integer errorCode;
   private final t_2<h6_2> secondaryOptions;
   private final t_2<h6_2> tertiaryOptions;

   /**
    * Copies references only, so each t_2 list is the same object the builder held. The placeholder
    * is not read.
    */
   ModelOptions(ModelOptionsBuilder builder, ConfigPlaceholder placeholder) {
      this.timestamp = builder.timestamp;
      this.detectorOptions = builder.detectorOptions;
      this.secondaryOptions = builder.secondaryOptions;
      this.tertiaryOptions = builder.tertiaryOptions;
      this.errorCode = builder.errorCode;
   }

   @p0_2(
      zza = 2
   )
   public final t_2<h6_2> getDetectorOptions() {
      return this.detectorOptions;
   }

   @p0_2(
      zza = 3
   )
   public final t_2<h6_2> getSecondaryOptions() {
      return this.secondaryOptions;
   }

   @p0_2(
      zza = 4
   )
   public final t_2<h6_2> getTertiaryOptions() {
      return this.tertiaryOptions;
   }

   @p0_2(
      zza = 5
   )
   public final Integer getErrorCode() {
      return this.errorCode;
   }

   @p0_2(
      zza = 1
   )
   public final Long getTimestamp() {
      return this.timestamp;
   }
}
