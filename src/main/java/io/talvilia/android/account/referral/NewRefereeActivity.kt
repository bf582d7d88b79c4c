/*
 * Shows the confirmation screen a referred user lands on: a title chosen from a navigation flag,
 * plus the number of referred friends and the remaining premium days. onCreate sets the layout,
 * wires the back button and two LiveData observers, then asks the view model to refresh both
 * values. The companion functions take the activity explicitly and draw each value as it arrives,
 * so the layout must be set before any observer fires. Back navigation is handed to
 * NavigationManager.
 */
package io.talvilia.android.account.referral

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.viewModels
import io.talvilia.android.R
import io.talvilia.android.Tools.NavigationManager

class NewRefereeActivity : NewRefereeBaseActivity() {

    private val viewModel: NewRefereeViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_referree)

        // Defaults to false when the flag is absent, which selects the new-member title.
        val refereeWasAlreadyPremium =
            NavigationManager.getInstance().getBoolean("PARAM_WAS_PREMIUM", false)

        // Looked up as nullable, so a layout without this view skips the title instead of
        // throwing.
        val title = findViewById<TextView?>(R.id.confirmationTitle)
        title?.setText(
            if (refereeWasAlreadyPremium) R.string.membership_extended_title_with_emote
            else R.string.new_member_confirmation_title_with_emote,
        )

        findViewById<ImageButton>(R.id.backButton).setOnClickListener(NewRefereeBackClickListener(this))

        // Observers are registered before the fetches start, so the values those fetches post
        // reach the screen.
        viewModel.friendsCount.observe(this, NewRefereeFriendsCountObserver(this))
        viewModel.premiumDays.observe(this, NewRefereePremiumDaysObserver(this))

        viewModel.fetchFriendsCount()
        viewModel.fetchPremiumDays()
    }

    /**
     * super is not called, so closing the screen is left entirely to NavigationManager.
     */
    override fun onBackPressed() {
        NavigationManager.getInstance()
            .setCloseMode(1)
            .finishActivity(this)
    }

    companion object {
        @JvmStatic
        fun onBackClicked(activity: NewRefereeActivity, view: View) {
            activity.onBackPressed()
        }

        @JvmStatic
        fun onFriendsCountChanged(activity: NewRefereeActivity, friendsCount: Int?) {
            // A null value means nothing has been set yet, and the views keep their current text.
            if (friendsCount == null) return

            activity.findViewById<TextView>(R.id.referredFriendsCount).text = friendsCount.toString()
            activity.findViewById<TextView>(R.id.referredFriendsLabel).setText(
                when (friendsCount) {
                    0 -> R.string.referred_friends_label_0
                    1 -> R.string.referred_friends_label_1
                    else -> R.string.referred_friends_label_plur
                },
            )
        }

        @JvmStatic
        fun onPremiumDaysChanged(activity: NewRefereeActivity, daysRemaining: Int?) {
            // Unlike the friends label, only 0 has its own string, so 1 day falls through to the
            // plural label.
            if (daysRemaining == null) return

            activity.findViewById<TextView>(R.id.referredPremiumDaysCount).text = daysRemaining.toString()
            activity.findViewById<TextView>(R.id.referredPremiumDaysLabel).setText(
                if (daysRemaining == 0) R.string.referred_premium_days_label_0
                else R.string.referred_premium_days_label_plur,
            )
        }
    }
}
