/*
 * Keeps one Analytics per process, built on the first getInstance call and reused after that.
 * logEvent passes each event name and bundle unchanged to the tracker.
 */
package app.analytics

import android.content.Context
import android.os.Bundle

/**
 * The app's one analytics logger: events go to Firebase Analytics through [FirebaseAnalyticsTracker].
 */
class Analytics private constructor(private val tracker: AnalyticsTracker) {

    fun logEvent(eventName: String, bundle: Bundle?) = tracker.logEvent(eventName, bundle)

    companion object {
        @Volatile
        private var instance: Analytics? = null

        @JvmStatic
        fun getInstance(context: Context): Analytics = instance ?: synchronized(this) {
            instance ?: Analytics(FirebaseAnalyticsTracker().apply { initialize(context.applicationContext) })
                .also { instance = it }
        }
    }
}
