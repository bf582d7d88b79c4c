/*
 * Looks up resource ids by name and type in the app's own package through the application context;
 * `getIdentifier` returns 0 when no resource matches.
 */
package app.device

import app.core.ApplicationHolder

object ResourceIds {
    fun getResourceId(name: String, type: String): Int {
        val context = ApplicationHolder.context
        return context.resources.getIdentifier(name, type, context.packageName)
    }

    fun getStringId(name: String): Int = getResourceId(name, "string")
}
