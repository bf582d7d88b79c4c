/*
 * Backs a referral screen: it fetches a referral link from the repository on a background
 * coroutine, then either copies it to the clipboard or wraps it in a plain-text share intent. Both
 * actions set the shared loading flag around the fetch and call back on the main thread.
 */
package io.talvilia.android.account.referral

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import androidx.core.app.ShareCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import io.talvilia.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.presentation.ReferralRepository

class ReferralViewModel (val referralRepository: ReferralRepository) : ViewModel() {

    private var referralLink: String? = null

    private val mutableLoading = MutableLiveData(false)
    /**
     * Observers are notified only when the flag actually flips, so repeated posts of the same
     * value are dropped.
     */
    val loading: LiveData<Boolean> = mutableLoading.distinctUntilChanged()

    /**
     * Fetches on every call and overwrites the stored link.
     */
    private suspend fun fetchReferralLinkIfNeeded(activity: Activity) {
        setReferralLink(referralRepository.fetchReferralLink(activity))
    }

    private fun setReferralLink(link: String) {
        this.referralLink = link
    }

    fun copyReferralLinkToClipBoard(
        activity: Activity,
        manager: ClipboardManager?,
        then: () -> Unit
    ) {
        // Runs on a background dispatcher, so loading state is posted rather than set
        viewModelScope.launch(Dispatchers.Default) {
            mutableLoading.postValue(true)
            // Once this returns, referralLink holds a non-null String, which the clip below uses.
            fetchReferralLinkIfNeeded(activity)
            val data = ClipData.newPlainText("", referralLink)
            // With a null manager nothing is copied, but loading still resets and then() still
            // runs.
            manager?.setPrimaryClip(data)
            mutableLoading.postValue(false)
            // then() is switched to the main thread so the caller can touch the UI.
            withContext(Dispatchers.Main) {
                then()
            }
        }
    }

    fun getInviteIntent(activity: Activity, then: (Intent) -> Unit) {
        viewModelScope.launch(Dispatchers.Default) {
            mutableLoading.postValue(true)
            fetchReferralLinkIfNeeded(activity)
            mutableLoading.postValue(false)
            withContext(Dispatchers.Main) {
                // The intent is built on the main thread from the link fetched above.
                val sharingIntent = ShareCompat.IntentBuilder(activity)
                    .setText(referralLink)
                    .setChooserTitle(R.string.invite_friend)
                    .setType("text/plain")
                    .intent
                then(sharingIntent)
            }
        }
    }
}
