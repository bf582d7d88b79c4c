/*
 * Shows the premium subscription screen: a name and, when allowed, a cancel button that opens an
 * external cancellation page. On create it inflates the layout and subscribes to the view model's
 * action and state streams, then asks for the premium state, so both observers are attached before
 * the first values arrive. State changes switch between a progress bar and the content scroll
 * view. Actions either show a blocking loading dialog, or close it and launch a view intent for
 * the link. System back presses go through the navigation manager instead of the default finish.
 */
package io.talvilia.android.account.premiumstate

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import io.talvilia.android.R
import io.talvilia.android.Tools.LoadingDialog
import io.talvilia.android.Tools.NavigationManager
import io.talvilia.android.Tools.hideView
import io.talvilia.android.Tools.makeInvisible
import io.talvilia.android.Tools.showView
import app.analytics.Analytics

class PremiumStateActivity : PremiumStateBaseActivity() {

    private val viewModel: PremiumStateViewModel by viewModels()
    /**
     * Kept so a later action can dismiss it; null until the first Loading action.
     */
    private var loadingDialog: LoadingDialog? = null

    override fun onBackPressed() {
        NavigationManager.getInstance().setCloseMode(3).finishActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.account_premium_state)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(PremiumStateBackClickListener(this))

        viewModel.action.observe(this, PremiumActionObserver(this))
        viewModel.state.observe(this, PremiumUiStateObserver(this))

        viewModel.fetchPremiumState()
    }

    fun handleAction(action: PremiumAction) {
        when (action) {
            is PremiumAction.CancelUrl -> {
                // Closes the dialog shown by the preceding Loading action before leaving for the
                // link.
                loadingDialog?.dismiss()

                Analytics.getInstance(this).logEvent("premium_cancel_click", null)
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(action.url)))
            }
            PremiumAction.Loading -> {
                // Dismissing the old dialog first means a repeated tap cannot leave an earlier
                // dialog on screen with no reference left to dismiss it.
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialog(this, getString(R.string._loading))
                loadingDialog?.show()
            }
        }
    }

    fun renderState(state: PremiumUiState) {
        when (state) {
            PremiumUiState.Loading -> {
                findViewById<ProgressBar>(R.id.progress_bar_premium_state).showView()

                findViewById<ScrollView>(R.id.scroll_view_premium_state).hideView()
            }
            is PremiumUiState.PremiumState -> {
                findViewById<ProgressBar>(R.id.progress_bar_premium_state).hideView()

                // A null name makes the name field invisible instead of showing empty text.
                if (state.name == null) {
                    findViewById<TextView>(R.id.premium_name).makeInvisible()
                } else {
                    findViewById<TextView>(R.id.premium_name).apply { text = state.name }
                }

                if (state.showCancel) {
                    findViewById<TextView>(R.id.cancel_button).apply {
                        showView()

                        // The label resource is parsed as HTML into styled text, and all-caps is
                        // turned off so the button style's default capitalization does not rewrite
                        // it.
                        text = Html.fromHtml(getString(R.string.premium_state_cancel))
                        isAllCaps = false
                        setOnClickListener(PremiumStateCancelClickListener(this@PremiumStateActivity))
                    }
                } else {
                    findViewById<TextView>(R.id.cancel_button).hideView()
                }

                // Content appears only after every field above is set, so a half-filled screen is
                // never shown.
                findViewById<ScrollView>(R.id.scroll_view_premium_state).showView()
            }
        }
    }

    /**
     * The View parameter matches the click-callback signature; the view itself is not used.
     */
    @Suppress("UNUSED_PARAMETER")
    fun handleBackClick(view: View) {
        onBackPressed()
    }

    /**
     * Only forwards to the view model; the resulting link comes back later through handleAction.
     */
    fun handleCancelClick(view: View) {
        viewModel.onCancelClicked()
    }

}
