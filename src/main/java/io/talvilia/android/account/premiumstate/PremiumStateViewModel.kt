/*
 * Looks up the user's subscription source and turns it into screen state and one-shot actions for
 * the premium screen. fetchPremiumState publishes Loading, then a state carrying the current user
 * id as the name and whether cancelling is offered. onCancelClicked publishes a Loading action,
 * then chooses a cancellation link by source. Both run in the view model's scope, so their work
 * stops when the view model is cleared.
 */
package io.talvilia.android.account.premiumstate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import io.talvilia.android.Tools.SingleEventLiveData
import kotlinx.coroutines.launch
import premium.PremiumRepository
import repository.UserRepository
import app.presentation.AuthTokenProvider

class PremiumStateViewModel(
    private val userRepository: UserRepository,
    private val authRepository: AuthTokenProvider,
    private val premiumRepository: PremiumRepository
) : ViewModel() {

    private val mutableAction = SingleEventLiveData<PremiumAction>()
    val action: SingleEventLiveData<PremiumAction> = mutableAction

    private val mutableState = MutableLiveData<PremiumUiState>()
    /**
     * Equal consecutive values are dropped; because PremiumState is a data class, refetching
     * identical data does not re-render the screen.
     */
    val state: LiveData<PremiumUiState>  = mutableState.distinctUntilChanged()

    fun fetchPremiumState() {
        viewModelScope.launch {
            mutableState.value = PremiumUiState.Loading

            val user = userRepository.getUser()
            // True only for the two listed sources; a null user or any other source leaves
            // showCancel true, so the cancel button is shown.
            val isStripe = user?.source == "yuka" || user?.source == "referral"

            mutableState.value = PremiumUiState.PremiumState(
                name = authRepository.getCurrentUserId(),
                showCancel = !isStripe
            )
        }
    }

    /**
     * Loading goes out first so the activity shows its dialog while the user is fetched.
     */
    fun onCancelClicked() {
        viewModelScope.launch {
            mutableAction.value = PremiumAction.Loading

            val user = userRepository.getUser(forceUpdate = false)

            // Prepare action depending on source
            val fallback = "https://help.yuka.io/article/k0r7tii9c8-resilier-reconduction-annuelle"

            // A null user falls through to the else branch, so every branch emits a CancelUrl,
            // which also closes the loading dialog.
            when (user?.source) {
                "apple" -> {
                    mutableAction.value = PremiumAction.CancelUrl(
                        url = "https://support.apple.com/HT202039"
                    )
                }
                "android" -> {
                    mutableAction.value = PremiumAction.CancelUrl(
                        url = "https://play.google.com/store/account/subscriptions"
                    )
                }
                "stripe" -> {
                    val url = premiumRepository.getCancelUrl()
                    // A null link from the repository falls back to the generic help article, so
                    // the user still gets a page.
                    mutableAction.value = PremiumAction.CancelUrl(url ?: fallback)
                }
                else -> {
                    mutableAction.value = PremiumAction.CancelUrl(fallback)
                }
            }
        }
    }

}
