/*
 * Holds the referral counts for the referee screen. Each LiveData starts from the repository's
 * stored value and is then refreshed by a fetch on the IO dispatcher. distinctUntilChanged stops
 * observers from redrawing when a fetch returns the value already shown.
 */
package io.talvilia.android.account.referral

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.presentation.ReferralRepository
import com.google.firebase.crashlytics.FirebaseCrashlytics

class NewRefereeViewModel(val referralRepository: ReferralRepository) : ViewModel() {

    private val friendsCountData = MutableLiveData(referralRepository.getReferredFriendsCount())
    val friendsCount: LiveData<Int> = friendsCountData.distinctUntilChanged()

    private val premiumDaysData = MutableLiveData(referralRepository.getPremiumDaysRemaining())
    val premiumDays: LiveData<Int> = premiumDaysData.distinctUntilChanged()

    fun fetchFriendsCount() {
        // On failure the error is sent to Crashlytics and the stored count stays in place.
        viewModelScope.launch(Dispatchers.IO) {
            val friends = try {
                referralRepository.fetchReferees()
            } catch (error: Exception) {
                FirebaseCrashlytics.getInstance().recordException(error)
                return@launch
            }
            // Counts only referees flagged as signed up by referral: three fetched with two
            // flagged gives 2. postValue is used because this runs off the main thread.
            friendsCountData.postValue(friends.count { it.signedUpByReferral })
        }
    }

    fun fetchPremiumDays() {
        viewModelScope.launch(Dispatchers.IO) {
            val daysRemaining = referralRepository.fetchPremiumExpiration()
            premiumDaysData.postValue(daysRemaining)
        }
    }
}
