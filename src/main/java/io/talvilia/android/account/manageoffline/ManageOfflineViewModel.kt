/*
 * Backs the offline-data settings screen by passing user actions to the user and offline
 * repositories inside viewModelScope and reporting results back through LiveData. Download state
 * comes from the offline repository's progress channel and feeds the downloading flag and progress
 * results, but only once subscribePremiumDownloadUpdate has been called. Country updates and data
 * clearing are reported as one-shot events. The downloading and country-override flags notify
 * observers only when their value changes.
 */
package io.talvilia.android.account.manageoffline

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.offline.OfflineRepository
import repository.UserRepository
import io.talvilia.android.Core.worker.OfflinePictureWorker
import io.talvilia.android.Main.UiDownloadProgress
import io.talvilia.android.Tools.SingleEventLiveData
import kotlinx.coroutines.launch

class ManageOfflineViewModel(
    private val userRepository: UserRepository,
    private val offlineRepository: OfflineRepository
) : ViewModel() {

    /**
     * The premium flag is read from and written to the repository's logged-in state, so it is
     * never cached here.
     */
    val isPremium get() = userRepository.isLoggedIn()

    fun setPremium(isEnabled: Boolean) {
        userRepository.setLoggedIn(isEnabled)
    }

    fun scheduleOfflinePictureWork(context: Context) {
        OfflinePictureWorker.schedule(context, offlineRepository)
    }

    private val countryUpdateResult = SingleEventLiveData<Unit>()
    val countryUpdated: SingleEventLiveData<Unit>
        get() = countryUpdateResult

    private val dataClearedResult = SingleEventLiveData<Unit>()
    val dataCleared: SingleEventLiveData<Unit>
        get() = dataClearedResult

    private val mutableIsDownloading = MutableLiveData<Boolean>()
    val downloading: LiveData<Boolean> = mutableIsDownloading.distinctUntilChanged()

    private val mutableIsCountryOverridden = MutableLiveData<Boolean>()
    val countryOverridden: LiveData<Boolean> = mutableIsCountryOverridden.distinctUntilChanged()

    private val downloadResult = MutableLiveData<UiDownloadProgress>()
    val downloadResults
        get() = downloadResult

    /**
     * Each call starts another collector that lives until the ViewModel is cleared, so calling
     * this twice posts every update twice. For example, progress 42 gives downloading true and
     * UiDownloadProgress(42, title, true), while null, 0 or 100 reset downloading to false and
     * post an empty result.
     */
    fun subscribePremiumDownloadUpdate() {
        viewModelScope.launch {
            offlineRepository.progressChannel.collect {
                when {
                    // No progress, 0 or 100 means no download is running
                    it?.progress == null || it.progress == 100 || it.progress == 0 -> {
                        mutableIsDownloading.postValue(false)
                        downloadResult.postValue(UiDownloadProgress(0, "", false))
                    }
                    else -> {
                        mutableIsDownloading.postValue(true)
                        downloadResult.postValue(
                            UiDownloadProgress(
                                it.progress,
                                it.progressTitle,
                                true
                            )
                        )
                    }
                }
            }
        }
    }

    fun updateCountry(country: String) {
        viewModelScope.launch {
            userRepository.updateCountryCode(country)
            countryUpdateResult.postValue(Unit)
        }
    }

    /**
     * Only the repository is updated here; countryOverridden changes only after
     * getOverridingCountryCodePossibility posts a fresh value.
     */
    fun updateIsCountryOverridden(value: Boolean) {
        viewModelScope.launch {
            userRepository.updateIsCountryOverridden(value)
        }
    }

    fun clearPictureRelatedData() {
        viewModelScope.launch {
            offlineRepository.apply {
                internalPicturesFile.delete()
                deletePictures()
            }
            // dataCleared returns dataClearedResult, so this fires the same event that observers
            // subscribe to, and it does so only after both deletions finish.
            dataCleared.postValue(Unit)
        }
    }

    fun clearProductRelatedData() {
        viewModelScope.launch {
            offlineRepository.apply {
                internalRealmFile.delete()
                deleteProductDatabase()
            }
            dataCleared.postValue(Unit)
        }
    }

    fun downloadPicture() {
        viewModelScope.launch {
            // Set before the download starts; it goes back to false only when the progress
            // collector sees null, 0 or 100.
            mutableIsDownloading.postValue(true)
            offlineRepository.downloadPictures()
        }
    }

    fun downloadProduct() {
        viewModelScope.launch {
            mutableIsDownloading.postValue(true)
            offlineRepository.downloadDatabase()
        }
    }

    val countryCode: String? get() = userRepository.getLastKnownCountryCode()

    fun getOverridingCountryCodePossibility() {
        viewModelScope.launch {
            mutableIsCountryOverridden.postValue(userRepository.canOverrideCountryCode())
        }
    }
}
