/*
 * Drives the referral screen: the friends button opens ReferralFriendsActivity, while copy and
 * share hand their work to ReferralViewModel after recording the pressed button in pendingAction.
 * The view model's loading LiveData then gives the matching button a busy look, and when loading
 * ends both buttons are restored. Sharing opens a system chooser through shareLauncher, and a
 * thanks dialog follows its return.
 */
package io.talvilia.android.account.referral

import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.google.android.material.button.MaterialButton
import io.talvilia.android.R
import io.talvilia.android.Tools.NavigationManager
import io.talvilia.android.Tools.Tools

class ReferralActivity : BaseActivity() {
    private val viewModel: ReferralViewModel by viewModels()

    /**
     * Registered as a property so it exists before the activity starts, as the Activity Result API
     * requires; the result code is never read, so the thanks popup follows any return from the
     * chooser.
     */
    private val shareLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onShareResult(result)
    }

    // Which button started the current loading state
    private var pendingAction: Int = -1

    companion object {
        const val ACTION_COPY = 0
        const val ACTION_SHARE = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_referral)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        findViewById<MaterialButton>(R.id.friends_button)?.setOnClickListener(::onFriendsClicked)
        findViewById<MaterialButton>(R.id.copy_button)?.setOnClickListener(::onCopyClicked)
        findViewById<MaterialButton>(R.id.share_button)?.setOnClickListener(::onShareClicked)
        viewModel.loading.observe(this) { onLoadingChanged(it) }
    }

    /**
     * The up arrow is handled as back; every other item returns false so default menu handling
     * continues.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> {
            onBackPressed()
            true
        }
        else -> false
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        updateLoadingState(isLoading)
    }

    private fun onCopyClicked(view: View) {
        copyReferralLink(view)
    }

    private fun onFriendsClicked(view: View) {
        openFriendsList(view)
    }

    private fun onShareClicked(view: View) {
        shareReferralLink(view)
    }

    private fun onThanksDismissed(di: DialogInterface, which: Int) {
        dismissDialog(di, which)
    }

    private fun onShareResult(result: ActivityResult) {
        showThanksPopup()
    }

    private fun openFriendsList(view: View) {
        NavigationManager.getInstance()
            .withTransitionType(2)
            .startActivity(this, ReferralFriendsActivity::class.java)
    }

    private fun copyReferralLink(view: View) {
        // Set before the view model is called, so the loading=true it emits already finds
        // ACTION_COPY.
        pendingAction = ACTION_COPY
        viewModel.copyReferralLinkToClipBoard(
            activity = this@ReferralActivity,
            manager = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        ) {
            Toast.makeText(
                this@ReferralActivity,
                getString(R.string.referral_link_copied),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun shareReferralLink(view: View) {
        pendingAction = ACTION_SHARE
        // The view model supplies the invite intent through a callback; it is wrapped in a chooser
        // titled with the invite_friend string and launched through shareLauncher.
        viewModel.getInviteIntent(activity = this@ReferralActivity) { intent ->
            shareLauncher.launch(Intent.createChooser(intent, getString(R.string.invite_friend)))
        }
    }

    private fun updateLoadingState(isLoading: Boolean) {
        if (isLoading) {
            when (pendingAction) {
                ACTION_COPY -> {
                    // Drawable alpha runs from 0 to 255, so 0 hides the icon while
                    // copy_link_progress shows in its place.
                    findViewById<MaterialButton>(R.id.copy_button).icon.alpha = 0
                    findViewById<ProgressBar>(R.id.copy_link_progress).visibility = View.VISIBLE
                }
                ACTION_SHARE -> {
                    findViewById<MaterialButton>(R.id.share_button).apply {
                        // The text is cleared and clicks are turned off while share_link_progress
                        // is visible, so the button cannot start a second share.
                        text = ""
                        isClickable = false
                        alpha = 0.54f
                    }
                    findViewById<ProgressBar>(R.id.share_link_progress).visibility = View.VISIBLE
                }
            }
        } else {
            // Both buttons are reset whatever pendingAction holds, so the end of loading always
            // returns the screen to its idle look.
            findViewById<ProgressBar>(R.id.copy_link_progress).visibility = View.GONE
            findViewById<MaterialButton>(R.id.copy_button).icon.alpha = 255
            findViewById<MaterialButton>(R.id.share_button).apply {
                setText(R.string.invite_friend)
                isClickable = true
                alpha = 1f
            }
            findViewById<ProgressBar>(R.id.share_link_progress).visibility = View.GONE
        }
    }

    private fun showThanksPopup() {
        // The dialog is built only when Tools.isActivityAlive(this) returns true.
        if (Tools.isActivityAlive(this)) {
            AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyleGreen)
                .setPositiveButton(android.R.string.ok, this::onThanksDismissed)
                .setTitle(R.string.email_sent_title)
                .setMessage(R.string.referral_invite_sent_msg)
                .setCancelable(true)
                .show()
        }
    }

    /**
     * Tapping OK only closes the dialog.
     */
    private fun dismissDialog(di: DialogInterface, which: Int) {
        di.dismiss()
    }

}
