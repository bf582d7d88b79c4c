/*
 * Holds the main screen's user, download-progress and refresh state as LiveData, and passes
 * actions on to the user, referral, premium and offline repositories. initUser drives the main
 * flow. When it gets a user, it refreshes premium, activates the referral and publishes the user.
 * For premium users it also starts collecting the offline progress channel, which
 * DownloadProgressCollector maps into UiDownloadProgress. When it gets null, it fires a one-shot
 * refresh signal instead. The premium and referral flags are in-memory booleans that only go from
 * false to true, so each check is requested once per view model instance.
 */
package io.talvilia.android.Main

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import io.talvilia.android.Core.worker.OfflinePictureWorker
import io.talvilia.android.Core.worker.OfflineProductDatabaseSyncWorker
import io.talvilia.android.Core.worker.OfflineProductWorker
import io.talvilia.android.Tools.SingleEventLiveData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import model.User
import app.offline.OfflineRepository
import premium.PremiumRepository
import progress.DownloadProgress
import app.presentation.ReferralRepository
import repository.UserRepository

class MainViewModel(
    private val userRepository: UserRepository,
    private val referralRepository: ReferralRepository,
    private val premiumRepository: PremiumRepository,
    private val offlineRepository: OfflineRepository
) : ViewModel() {

    private var premiumChecked = false
    private var referralChecked = false

    // Progress is only shown while a download is under way (neither 0 nor 100).
    private inner class DownloadProgressCollector : FlowCollector<DownloadProgress?> {
        override suspend fun emit(value: DownloadProgress?) {
            // For example, progress 42 becomes UiDownloadProgress(42, title, true), while a null
            // value, null progress, 0 or 100 all map to the hidden (0, "", false) state.
            if (value?.progress != null && value.progress != 100 && value.progress != 0) {
                mutableDownloadProgress.value = UiDownloadProgress(
                    value.progress,
                    value.progressTitle,
                    true
                )
            } else {
                mutableDownloadProgress.value = UiDownloadProgress(0, "", false)
            }
        }
    }

    private val mutableUser = MutableLiveData<User>()
    val user: MutableLiveData<User> = mutableUser

    private val mutableDownloadProgress = MutableLiveData<UiDownloadProgress>()
    /**
     * distinctUntilChanged compares by data-class equality, so observers do not get repeated
     * hidden states or identical percentages again.
     */
    val downloadProgress: LiveData<UiDownloadProgress> = mutableDownloadProgress.distinctUntilChanged()

    private val mutableRefreshSignal = SingleEventLiveData<Unit>()
    val refreshSignal: LiveData<Unit> = mutableRefreshSignal

    /**
     * The collection runs in viewModelScope, so it is cancelled when the view model is cleared.
     */
    fun subscribePremiumDownloadUpdate() {
        viewModelScope.launch {
            offlineRepository.progressChannel.collect(DownloadProgressCollector())
        }
    }

    fun initUser() {
        viewModelScope.launch {
            val newUser = userRepository.initUser()
            if (newUser == null)
                // A null user produces a single-delivery refresh event and no user value is
                // published.
                mutableRefreshSignal.value = Unit
            else {
                // Premium refresh and referral activation run in this order before observers see
                // the new user.
                premiumRepository.refresh()
                referralRepository.activateReferral()
                mutableUser.value = newUser
                if (newUser.isPremium())
                    subscribePremiumDownloadUpdate()
            }
        }
    }


    fun isLoggedIn() = userRepository.isOnboarded()

    fun isUserLocked() = userRepository.isCountryOverridden()

    fun needsPremiumCheck() = !premiumChecked

    fun markPremiumChecked() {
        premiumChecked = true
    }

    fun needsReferralCheck() = !referralChecked

    fun markReferralChecked() {
        referralChecked = true
    }

    fun setConsent(value: Boolean) {
        userRepository.setTermsAccepted(value)
    }

    fun syncOfflineData() {
        offlineRepository.refreshLocalCache()
        offlineRepository.deleteProductDatabase()
        offlineRepository.deletePictures()
    }

    fun initOffline(context: Context) {
        viewModelScope.launch {
            OfflinePictureWorker.schedule(context, offlineRepository)
            OfflineProductWorker.schedule(context, offlineRepository)
            OfflineProductDatabaseSyncWorker.schedule(context)
        }
    }
}
