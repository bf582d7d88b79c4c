/*
 * Shows the screen for an invalid referral link and sets the status bar to the black_55 color.
 */
package io.talvilia.android.account.referral

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import io.talvilia.android.R

class WrongReferralLinkActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wrong_referral_link)

        // Inside with(window), statusBarColor resolves on the window, so the activity has to be
        // named explicitly as the color's context.
        with(window) {
            statusBarColor = ContextCompat.getColor(
                this@WrongReferralLinkActivity,
                R.color.black_55,
            )
        }
    }
}
