/*
 * Forwards each AnalyticsTracker call to FirebaseAnalytics. The Firebase instance is obtained only
 * in initialize, and until then it stays null. Every event, property or user ID call before that
 * is silently dropped by the safe calls.
 */
package app.analytics

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseAnalyticsTracker : AnalyticsTracker {

    private var firebaseAnalytics: FirebaseAnalytics? = null

    override fun initialize(context: Context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    }

    override fun logEvent(eventName: String, bundle: Bundle?) {
        firebaseAnalytics?.logEvent(eventName, bundle)
    }

    override fun setUserProperty(propertyName: String, value: String?) {
        firebaseAnalytics?.setUserProperty(propertyName, value)
    }

    override fun setUserId(userId: String) {
        firebaseAnalytics?.setUserId(userId)
    }
}
