package io.talvilia.android.account.referral

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.presentation.ReferralRepository
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ReferralFriendsViewModel(val referralRepository: ReferralRepository) : ViewModel() {
    /**
     * Starts true so the progress bar shows before fetchFriends posts anything.
     */
    private val loadingState = MutableLiveData(true)
    val loading: LiveData<Boolean> =
        loadingState.distinctUntilChanged()

    private val friendsState = MutableLiveData<List<Referee>?>()
    val friends: LiveData<List<Referee>?> =
        friendsState.distinctUntilChanged()

    fun fetchFriends() {
        // fetchReferees runs on the IO dispatcher, so the values are sent with postValue. If both
        // posts land before the main thread runs, only the last one may be delivered.
        viewModelScope.launch(Dispatchers.IO) {
            loadingState.postValue(true)
            try {
                friendsState.postValue(referralRepository.fetchReferees())
            } catch (error: Exception) {
                FirebaseCrashlytics.getInstance().recordException(error)
            }
            loadingState.postValue(false)
        }
    }
}
