/*
 * Implements AnalyticsTracker with empty bodies, so callers can hold a tracker that records
 * nothing and needs no initialization.
 */
package app.analytics

import android.content.Context
import android.os.Bundle

class NoOpAnalyticsTracker : AnalyticsTracker {
    override fun logEvent(eventName: String, bundle: Bundle?) { /* no-op */ }
    override fun setUserProperty(propertyName: String, value: String?) { /* no-op */ }
    override fun initialize(context: Context) { /* no-op */ }
    override fun setUserId(userId: String) { /* no-op */ }
}
