/*
 * Common parent of the screen states that the switch fragment dispatches on.
 */
package app.switchtab

sealed class SwitchState
