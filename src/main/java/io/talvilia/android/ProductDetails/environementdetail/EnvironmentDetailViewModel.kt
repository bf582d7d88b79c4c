/*
 * getZipCode reads the last known zip code from the user service. updateZipCode saves a new code
 * and then emits a one-off event with that code and where the change came from.
 */
package io.talvilia.android.ProductDetails.environementdetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.talvilia.android.Tools.SingleEventLiveData
import kotlinx.coroutines.launch
import repository.UserRepository

class EnvironmentDetailViewModel constructor(private val userRepository: UserRepository)
    : ViewModel() {

    /**
     * Kept private so only this ViewModel posts events; zipCodeUpdates exposes the same object to
     * observers.
     */
    private val _zipCodeUpdates = SingleEventLiveData<ZipCodeUpdateUi>()

    val zipCodeUpdates: SingleEventLiveData<ZipCodeUpdateUi> = _zipCodeUpdates

    fun getZipCode() : String? {
        // Read on each call and not cached here; the result may be null.
        return userRepository.userService.getLastKnownZipcode()
    }

    /**
     * Runs in viewModelScope, so it is cancelled with the ViewModel. The event is posted only
     * after updateZipCode returns.
     */
    fun updateZipCode(zipCode: String, origin: ZipCodeUpdateUi.UpdateType) {
        viewModelScope.launch {
            userRepository.updateZipCode(zipCode)
            _zipCodeUpdates.setValue(ZipCodeUpdateUi(zipCode, origin))
        }
    }
}
