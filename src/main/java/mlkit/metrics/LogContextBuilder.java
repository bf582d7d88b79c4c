/*
 * Mutable fluent builder for LogContext. Each setter stores its value and returns this, and build
 * copies the current fields into a new LogContext. A builder may be built, changed and built
 * again, which EventPayload does when it sets the verbose and enabled flags before each encode.
 */
package mlkit.metrics;

import com.google.android.gms.internal.mlkit_vision_object_detection_bundled.t_2;

public final class LogContextBuilder {
   String packageName;
   String appId;
   String instanceId;
   String sessionId;
   String versionName;
   t_2<String> localeTags;
   Boolean enabled;
   Boolean sampled;
   Boolean verbose;
   Integer sampleRate;

   public final LogContextBuilder setPackageName(String packageName) {
      this.packageName = packageName;
      return this;
   }

   public final LogContextBuilder setAppId(String appId) {
      this.appId = appId;
      return this;
   }

   public final LogContextBuilder setSampleRate(Integer sampleRate) {
      // Masks off the sign bit, so 10 stays 10 and -1 becomes 2147483647. A null argument throws
      // NullPointerException on unboxing.
      this.sampleRate = sampleRate & Integer.MAX_VALUE;
      return this;
   }

   public final LogContextBuilder setEnabled(Boolean enabled) {
      this.enabled = enabled;
      return this;
   }

   public final LogContextBuilder setVerbose(Boolean verbose) {
      this.verbose = verbose;
      return this;
   }

   public final LogContextBuilder setSampled(Boolean sampled) {
      this.sampled = sampled;
      return this;
   }

   public final LogContextBuilder setLocaleTags(t_2<String> localeTags) {
      this.localeTags = localeTags;
      return this;
   }

   public final LogContextBuilder setInstanceId(String instanceId) {
      this.instanceId = instanceId;
      return this;
   }

   public final LogContextBuilder setSessionId(String sessionId) {
      this.sessionId = sessionId;
      return this;
   }

   public final LogContextBuilder setVersionName(String versionName) {
      this.versionName = versionName;
      return this;
   }

   /**
    * Each call creates a new LogContext, so contexts built earlier keep their values when setters
    * run afterwards.
    */
   public final LogContext build() {
      return new LogContext(this, (TracePlaceholder)null);
   }
}
