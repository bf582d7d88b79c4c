/*
 * Stateless singleton SwitchState case; one shared instance carries no data.
 */
package app.switchtab

object NoMoreRecommendations : SwitchState()
