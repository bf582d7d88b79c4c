/*
 * Converts a dp count to pixels with the app's display density, rounding half up: 10 dp at density
 * 2.625 gives 26.25 + 0.5, so 26.
 */
package app.device

import app.core.ApplicationHolder

fun Int.dpToPx(): Int {
    val resources = ApplicationHolder.context.resources
    return (this * resources.displayMetrics.density + 0.5f).toInt()
}
