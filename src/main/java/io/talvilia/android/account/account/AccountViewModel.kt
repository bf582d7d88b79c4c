/*
 * Exposes account data from UserRepository to the UI and runs the repository calls in
 * viewModelScope. Zip-code updates are saved first and then posted once through a single-event
 * LiveData. fetchZipCode feeds a trigger whose distinct view emits only when the fetched code
 * changes. logout clears the offline data before clearing the user.
 */
package io.talvilia.android.account.account

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.offline.OfflineRepository
import io.talvilia.android.Tools.SingleEventLiveData
import kotlinx.coroutines.launch
import repository.UserRepository

class AccountViewModel(
    private val userRepository: UserRepository,
    private val offlineRepository: OfflineRepository
) : ViewModel() {

    private val _zipCode = SingleEventLiveData<String>()
    val zipCodeLiveData: SingleEventLiveData<String> = _zipCode

    fun getUserZipCode() = userRepository.getLastKnownZipcode()
    private val _refreshZipCodeTrigger = MutableLiveData<String>()
    val distinctZipCode = _refreshZipCodeTrigger.distinctUntilChanged()
    fun fetchZipCode() {
        viewModelScope.launch {
            // distinctZipCode drops repeated values, so fetching 12345 twice in a row notifies
            // observers only once.
            _refreshZipCodeTrigger.value = userRepository.getZipCode()
        }
    }
    fun hasUserAccount() = userRepository.isCountryOverridden()

    fun logout() {
        offlineRepository.deleteAllOfflineData()
        userRepository.clearUser()
    }

    fun updateZipCode(zipCode: String) {
        viewModelScope.launch {
            userRepository.updateZipCode(zipCode)
            // Set only after updateZipCode returns; if that call throws, observers get nothing.
            _zipCode.value = zipCode
        }
    }
}
