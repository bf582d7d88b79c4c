/*
 * One-shot view model commands: open a cancellation link, or show loading.
 */
package io.talvilia.android.account.premiumstate

sealed class PremiumAction {
    data class CancelUrl(val url: String): PremiumAction()
    object Loading: PremiumAction()
}
