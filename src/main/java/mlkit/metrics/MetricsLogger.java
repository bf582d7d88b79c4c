/*
 * Builds log events for detection and passes them to an EventUploader, mostly through a background
 * executor. Each event gets a context with the package name, app id, cached system locale tags,
 * version name, session id, an instance id and a sample rate of 10. Logging is throttled per model
 * type to one accepted call every 30 seconds, tracked in lastLogTimes. recordAndReport buffers
 * latencies per key between accepted calls, then emits one aggregated event per key with mean and
 * percentile stats and clears the buffer. Two ids are fetched by tasks started in the constructor,
 * and direct lookups are used while those tasks report u() false.
 */
package mlkit.metrics;

import android.content.Context;
import android.content.res.Resources;
import android.os.SystemClock;

import com.google.android.gms.internal.mlkit_vision_object_detection_bundled.b6_2;
import com.google.android.gms.internal.mlkit_vision_object_detection_bundled.o7_2;
import com.google.android.gms.internal.mlkit_vision_object_detection_bundled.q_2;
import com.google.android.gms.internal.mlkit_vision_object_detection_bundled.t_2;
import com.google.android.gms.tasks.d_2;

import common.CommonUtils;
import common.RegionProvider;
import common.TaskExecutor;
import detection.LogEventSource;
import detection.LogOptions;
import locale.ConfigurationLocales;
import locale.LocaleListWrapper;
import telemetry.VersionRegistry;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class MetricsLogger {
   /**
    * Elapsed-realtime milliseconds of the last accepted log per model type. logDetection and
    * recordAndReport share this map, so one throttle covers both.
    */
   private final Map<b6_2, Long> lastLogTimes = new HashMap();
   /**
    * Durations buffered per model type, then per key, until the next accepted report removes them.
    */
   private final Map<b6_2, MultiValueMap<Object, Long>> latencyRecords = new HashMap();
   private final String packageName;
   private final String appId;
   private final RegionProvider installIdSource;
   private final EventUploader uploader;
   private final String modelId;
   private final d_2<String> instanceIdTask;
   /**
    * Its result becomes the context instance id once u() reports true; until then logEvent calls
    * installIdSource.provide() directly.
    */
   private final d_2<String> fallbackIdTask;
   /**
    * Static cache shared by every logger, filled once under the class lock.
    */
   private static t_2<String> localeTags;

   public MetricsLogger(Context context, RegionProvider source, EventUploader uploader, String modelId) {
      this.packageName = context.getPackageName();
      this.appId = CommonUtils.getAppId(context);
      this.installIdSource = source;
      this.uploader = uploader;
      this.modelId = modelId;
      // Both tasks start at once on the shared TaskExecutor, so the logger can be used before they
      // finish.
      this.instanceIdTask = TaskExecutor.getInstance().schedule(new VersionCallable(this.modelId));
      TaskExecutor executor = TaskExecutor.getInstance();
      this.fallbackIdTask = executor.schedule(new InstallIdCallable(source));
   }

   // Nearest-rank percentile of an ascending list.
   static long percentile(List<Long> sortedValues, double percentile) {
      // With 4 values, p=75 gives ceil(3.0)-1 = index 2 and p=100 gives index 3. p=0 gives -1,
      // which is clamped to index 0. An empty list throws IndexOutOfBoundsException.
      return (Long)sortedValues.get(Math.max((int)Math.ceil(percentile / 100.0D * (double)sortedValues.size()) - 1, 0));
   }

   private static t_2<String> getLocaleTags() {
      // Locking on the class makes the lazy fill happen once across threads and loggers; once set,
      // the tags are never recomputed.
      synchronized(MetricsLogger.class) {
         if (localeTags == null) {
            LocaleListWrapper localeList = ConfigurationLocales.getLocales(Resources.getSystem().getConfiguration());
            q_2<String> tags = new q_2();
            for(int i = 0; i < localeList.size(); ++i) {
               // Each system locale, in configuration order, is converted to a language tag and
               // added to the q_2 builder; the result of h() is cached.
               tags.f(CommonUtils.toLanguageTag(localeList.get(i)));
            }

            localeTags = tags.h();
         }

         return localeTags;
      }
   }

   private final String getInstanceId() {
      // Uses the task's q() result only when u() reports true; otherwise it asks VersionRegistry
      // for the model id's version, so q() is never called early.
      if (this.instanceIdTask.u()) {
         return (String)this.instanceIdTask.q();
      } else {
         return VersionRegistry.getInstance().versionOf(this.modelId);
      }
   }

   // Allows one log per model type every 30 seconds; the interval argument is not used.
   private final boolean shouldLog(b6_2 modelType, long current, long logEveryTimeSeconds) {
      // The first call for a model type passes. Later calls need strictly more than 30000 ms since
      // the recorded time: with a last time of 1000, a call at 31000 is refused and one at 31001
      // passes. Callers must store the new time themselves.
      if (this.lastLogTimes.get(modelType) == null) {
         return true;
      } else {
         long lastLogTimeMillis = (Long)this.lastLogTimes.get(modelType);
         return current - lastLogTimeMillis > TimeUnit.SECONDS.toMillis(30L);
      }
   }

   public final void logEvent(EventPayload event, b6_2 modelType, String instanceId) {
      // The model type is set on the shared record builder before anything else reads it.
      event.withModelType(modelType);
      // Read before the new context builder is attached, so it comes from the LogContext already
      // on the record builder, or is "NA".
      String versionName = event.getVersionName();
      LogContextBuilder logContextBuilder = new LogContextBuilder();
      logContextBuilder.setPackageName(this.packageName);
      logContextBuilder.setAppId(this.appId);
      logContextBuilder.setLocaleTags(getLocaleTags());
      logContextBuilder.setSampled(true);
      logContextBuilder.setVersionName(versionName);
      // The instanceId argument becomes the session id; the instance id comes from the install-id
      // task or source below.
      logContextBuilder.setSessionId(instanceId);
      logContextBuilder.setInstanceId(this.fallbackIdTask.u() ? (String)this.fallbackIdTask.q() : this.installIdSource.provide());
      // Fixed at 10. setSampleRate clears only the sign bit, so the value stays 10.
      logContextBuilder.setSampleRate(10);
      event.withContext(logContextBuilder);
      this.uploader.upload(event);
   }

   public final void logWithInstanceId(EventPayload event, b6_2 modelType) {
      // Resolves the id on the calling thread, then hands the rest to logInBackground.
      this.logInBackground(event, modelType, this.getInstanceId());
   }

   public final void logInBackground(EventPayload event, b6_2 modelType, String instanceId) {
      // Wraps this logger, the event, the model type and the id in a LogEventRunnable run by
      // TaskExecutor.backgroundExecutor().
      TaskExecutor.backgroundExecutor().execute(new LogEventRunnable(this, event, modelType, instanceId, null));
   }

   public final void logDetection(LogEventSource detection, b6_2 modelType) {
      long current = SystemClock.elapsedRealtime();
      if (this.shouldLog(modelType, current, 30L)) {
         // The time is recorded before createEvent runs, so an exception from the factory still
         // uses up the 30-second slot.
         this.lastLogTimes.put(modelType, current);
         // The seven fields of the LogEventSource are passed to its event factory in order.
         EventPayload event = detection.eventFactory.createEvent(detection.firstArg, detection.secondArg, detection.thirdArg, detection.fourthArg, detection.fifthArg, detection.sixthArg, detection.seventhArg);
         this.logInBackground(event, modelType, this.getInstanceId());
      }
   }

   public final <K> void recordAndReport(K key, long duration, b6_2 modelType, LogOptions detectorOptions) {
      if (!this.latencyRecords.containsKey(modelType)) {
         // Creates the per-model buffer lazily with o7_2.r().
         this.latencyRecords.put(modelType, o7_2.r());
      }

      MultiValueMap<Object, Long> latencyRecord = this.latencyRecords.get(modelType);
      // Every duration is buffered, even when the throttle refuses the report. Buffered values are
      // flushed on the next call that passes.
      latencyRecord.put(key, duration);
      long current = SystemClock.elapsedRealtime();
      if (this.shouldLog(modelType, current, 30L)) {
         this.lastLogTimes.put(modelType, current);

         // Emits one aggregated event per distinct key. Each key must be a PagerHelper, as the
         // cast below requires, or a ClassCastException follows after the throttle time has been
         // recorded.
         for (Object k : latencyRecord.keySet()) {
            List<Long> values = latencyRecord.get(k);
            // percentile expects ascending order, so the list from get is sorted first.
            Collections.sort(values);
            long sum = 0L;

            for (Long value : values) {
               sum += value;
            }

            LatencyStatsBuilder builder = new LatencyStatsBuilder();
            // Integer division truncates: durations 10, 11, 12 and 14 sum to 47, giving a mean of
            // 11.
            builder.setMean(sum / (long)values.size());
            // Percentiles 100 and 0 select the last and first sorted values, which are the max and
            // min.
            builder.setMax(percentile(values, 100.0D));
            builder.setP75(percentile(values, 75.0D));
            builder.setP50(percentile(values, 50.0D));
            builder.setP25(percentile(values, 25.0D));
            builder.setMin(percentile(values, 0.0D));
            LatencyStats latency = builder.build();
            // Number of durations buffered for this key since the last flush.
            int successCount = latencyRecord.get(k).size();
            PagerHelper option = (PagerHelper)k;
            LogRecordBuilder logRecordBuilder = new LogRecordBuilder();
            logRecordBuilder.setSuccess(true);
            AggregatedEventBuilder classificationLog = new AggregatedEventBuilder();
            classificationLog.setCount(successCount);
            classificationLog.setOptions(option);
            classificationLog.setLatencyStats(latency);
            AggregatedEvent eventType = classificationLog.build();
            logRecordBuilder.setEventType(eventType);
            // Aggregated records are wrapped with forRecord, which gives mode 0.
            this.logInBackground(EventPayload.forRecord(logRecordBuilder), modelType, this.getInstanceId());
         }

         // Removal happens after the loop and drops every key's values for this model type, so the
         // next call starts a new buffer.
         this.latencyRecords.remove(modelType);
      }

   }
}
