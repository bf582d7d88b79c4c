/*
 * Screen states: loading, or loaded with an optional name and cancel flag.
 */
package io.talvilia.android.account.premiumstate

sealed class PremiumUiState {
    object Loading: PremiumUiState()
    data class PremiumState(val name: String?, val showCancel: Boolean): PremiumUiState()
}
