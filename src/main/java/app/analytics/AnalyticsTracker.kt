/*
 * Analytics contract: log events, set user properties and a user ID, after initializing with a
 * Context.
 */
package app.analytics

import android.content.Context
import android.os.Bundle

interface AnalyticsTracker {
    fun logEvent(eventName: String, bundle: Bundle?)
    fun setUserProperty(propertyName: String, value: String?)
    fun initialize(context: Context)
    fun setUserId(userId: String)
}
