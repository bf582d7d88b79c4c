/*
 * SwitchState case holding three Int values: titleRes, descRes and iconRes.
 */
package app.switchtab

data class NoRecommendation(
    val titleRes: Int,
    val descRes: Int,
    val iconRes: Int,
) : SwitchState()
