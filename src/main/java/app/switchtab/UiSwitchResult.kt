/*
 * Result state holding the rows to display and whether they came from a refresh.
 */
package app.switchtab

data class UiSwitchResult(
    val itemList: List<SwitchItem>,
    val fromRefresh: Boolean
) : SwitchState()
