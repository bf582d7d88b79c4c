/*
 * Immutable snapshot of the context attached to a log record: package name, app id, instance and
 * session ids, version name, locale tags, three Boolean flags and a sample rate. The values are
 * copied once from a LogContextBuilder, and any field never set there stays null. Each getter's
 * p0_2 annotation carries a distinct zza number (1, 2, 4, 5 and 8 to 13), which does not follow
 * declaration order.
 */
package mlkit.metrics;

import com.google.android.gms.internal.mlkit_vision_object_detection_bundled.p0_2;
import com.google.android.gms.internal.mlkit_vision_object_detection_bundled.t_2;

public final class LogContext {
   private final String packageName;
   private final String appId;
   private final String instanceId;
   private final String sessionId;
   private final String versionName;
   private final t_2<String> localeTags;
   /**
    * Boxed, so a flag never set on the builder stays null rather than false.
    */
   private final Boolean enabled;
   private final Boolean sampled;
   private final Boolean verbose;
   /**
    * Non-negative when set through LogContextBuilder.setSampleRate, which clears the sign bit.
    */
   private final Integer sampleRate;

   /**
    * Copies references from the builder, and the placeholder is not read. LogContextBuilder.build
    * passes null for it.
    */
   LogContext(LogContextBuilder builder, TracePlaceholder placeholder) {
      this.packageName = builder.packageName;
      this.appId = builder.appId;
      this.sessionId = builder.sessionId;
      this.versionName = builder.versionName;
      this.localeTags = builder.localeTags;
      this.instanceId = builder.instanceId;
      this.enabled = builder.enabled;
      this.sampled = builder.sampled;
      this.verbose = builder.verbose;
      this.sampleRate = builder.sampleRate;
   }

   @p0_2(
      zza = 8
   )
   public final t_2<String> getLocaleTags() {
      return this.localeTags;
   }

   @p0_2(
      zza = 10
   )
   public final Boolean getEnabled() {
      return this.enabled;
   }

   @p0_2(
      zza = 12
   )
   public final Boolean getVerbose() {
      return this.verbose;
   }

   @p0_2(
      zza = 11
   )
   public final Boolean getSampled() {
      return this.sampled;
   }

   @p0_2(
      zza = 13
   )
   public final Integer getSampleRate() {
      return this.sampleRate;
   }

   @p0_2(
      zza = 1
   )
   public final String getPackageName() {
      return this.packageName;
   }

   @p0_2(
      zza = 2
   )
   public final String getAppId() {
      return this.appId;
   }

   @p0_2(
      zza = 9
   )
   public final String getInstanceId() {
      return this.instanceId;
   }

   @p0_2(
      zza = 4
   )
   public final String getSessionId() {
      return this.sessionId;
   }

   @p0_2(
      zza = 5
   )
   public final String getVersionName() {
      return this.versionName;
   }
}
