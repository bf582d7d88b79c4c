/*
 * Shows a petition page with a signature count measured against a goal, a button that opens the
 * petition in WebActivity, a link to a sources screen and a way to hide the petition. onCreate
 * sets up the toolbar and a collapsing-title effect on the app bar. It then fetches the count
 * through NitritePetition using the injected ProductRepository and wires the click listeners. Both
 * hide paths, the hide text and the menu item, go through a confirm dialog. Confirming logs an
 * analytics event, sets diet_prefs_updated in the shared NavigationManager store and finishes.
 */
package io.talvilia.android.ProductDetails

import app.analytics.Analytics
import android.content.DialogInterface
import android.os.Bundle
import android.text.Html
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import io.talvilia.android.Main.WebActivity
import io.talvilia.android.R
import io.talvilia.android.Tools.ResultCallback
import io.talvilia.android.Tools.NavigationManager
import io.talvilia.android.Tools.SearchAnimator
import io.talvilia.android.editProduct.deprecaded.HelpEditProductDispatcher
import java.text.NumberFormat
import javax.inject.Inject
import app.presentation.NitritePetition
import app.presentation.ProductRepository

class FoodWatchPetitionActivity : HiltInjectedActivity() {

    @Inject
    lateinit var productRepository: ProductRepository

    private fun handleBackClick(v: View?) {
        onBackPressed()
    }

    /**
     * Logs the sign event before opening WebActivity with the given URL and a fixed title.
     */
    private fun handleSignClick(url: String, v: View?) {
        Analytics.getInstance(this).logEvent("nitrite_sign_button", null)
        NavigationManager.getInstance().withTransitionType(0).putString("URL_EXTRA", url)
            .putString("TITLE_EXTRA", "Signer la pétition")
            .startActivity(
                this,
                WebActivity::class.java
            )
    }

    private fun handleSourcesClick(v: View?) {
        NavigationManager.getInstance().startActivity(this, FoodWatchPetitionSourcesActivity::class.java)
    }
    private fun handleHideClick(v: View?) {
        showHideConfirmDialog()
    }

    /**
     * Groups digits according to the device's default locale, so the same count can print
     * differently on different devices.
     */
    fun formatNumber(number: Int): String {
        return NumberFormat.getInstance().format(number)
    }

    /**
     * Both hide paths open this dialog, so the petition is not hidden without a confirmation.
     */
    fun showHideConfirmDialog() {
        AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyleGreen)
            .setTitle("Êtes-vous sûr ?")
            .setMessage("Voulez-vous vraiment masquer la pétition ?")
            .setPositiveButton("Confirmer", FoodWatchPetitionDialogListener(this))
            .setNegativeButton("Annuler", FoodWatchDismissListener.INSTANCE)
            .show()
    }

    /**
     * Sets diet_prefs_updated in the shared store before finishing, so the value is stored by the
     * time this screen closes.
     */
    private fun hidePetition(dialogInterface: DialogInterface, which: Int) {
        NitritePetition.resetPetitionFlag(this)
        Analytics.getInstance(this).logEvent("nitrite_petition_hide", null)
        NavigationManager.getInstance().putBoolean("diet_prefs_updated", true)
            .finishActivity(
                this
            )
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.petition_foodwatch)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        // The dispatcher is optional. When the store holds one, it updates the toolbar before the
        // toolbar becomes the action bar.
        var helpEditProductDispatcher: HelpEditProductDispatcher? = NavigationManager.getInstance().getHelpEditDispatcher()
        if (helpEditProductDispatcher != null) {
            helpEditProductDispatcher.updateProgress(toolbar)
        }

        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener(PetitionViewClickListener(this))
        val supportActionBar: ActionBar? = supportActionBar
        if (supportActionBar != null) {
            supportActionBar.setHomeAsUpIndicator(R.mipmap.ic_arrow_grey)
        }
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true)
        }

        findViewById<AppBarLayout>(R.id.appbar_layout).addOnOffsetChangedListener(object :
            AppBarLayout.OnOffsetChangedListener {
            // -1 means not yet measured. The range is read on the first callback instead of in
            // onCreate.
            private var scrollRange = -1
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                if (this.scrollRange == -1) {
                    this.scrollRange = appBarLayout.totalScrollRange
                }
                // verticalOffset runs from 0 when expanded down to minus the scroll range, so the
                // sum is 0 only when fully collapsed. With a range of 300, an offset of -300 fades
                // the collapsed title in and -299 fades it out.
                if (this.scrollRange + verticalOffset == 0) {
                    findViewById<TextView>(R.id.collapsed_title)
                        .animate().alpha(1.0f).setDuration(200).start()
                } else {
                    findViewById<TextView>(R.id.collapsed_title)
                        .animate().alpha(0.0f).setDuration(200).start()
                }
            }

        })

        val animator = SearchAnimator()


        // A null count is treated as 0 for the goal choice, the bar and the text.
        NitritePetition(productRepository).fetchNitriteCount(object : ResultCallback<Int>() {
            override fun onSuccess(count: Int?) {
                // Goal shown for the current number of signatures
                var max = 50000
                // The goal is the upper bound of the tier holding the count. For example, 120000
                // falls in 50001..200000, so the goal is 200000. Above 3000000 the goal equals the
                // count, which fills the bar. A negative count falls to 200000.
                when (val current = count ?: 0) {
                    in 0..50000 -> {
                max = 50000
                        }
                    in 50001..200000 -> {
                        max = 200000
                    }
                    in 200001..500000 -> {
                        max = 500000
                        }
                    in 500001..1000000 -> {
                        max = 1000000
                        }
                    in 1000001..1500000 -> {
                        max = 1500000
                        }
                    in 1500001..2000000 -> {
                        max = 2000000
                        }
                    in 2000001..3000000 -> {
                        max = 3000000
                    }
                    else -> {
                        max = if (current > 3000000) current else 200000
                    }
                }
                // max is set before the animation starts, so the count is drawn against the new
                // goal.
                findViewById<ProgressBar>(R.id.petition_progress).max = max
                animator.animateProgress(
                    findViewById<ProgressBar>(R.id.petition_progress),
                    count ?: 0,
                    1000
                )
                // Html.fromHtml renders the signed count in bold. Both numbers go through
                // formatNumber.
                findViewById<TextView>(R.id.petition_count).text =
                    Html.fromHtml("<b>${formatNumber(count ?: 0)} ont signé.</b> Objectif : ${formatNumber(max)} !")
            }

        })

        findViewById<Button>(R.id.sign_button)
            .setOnClickListener(PetitionLinkClickListener(this,
                "https://www.foodwatch.org/fr/sinformer/nos-campagnes/alimentation-et-sante/additifs/petition-stop-aux-nitrites-ajoutes-dans-notre-alimentation/"))

        findViewById<TextView>(R.id.petition_hide).setOnClickListener(PetitionSubmitClickListener(this))

        findViewById<TextView>(R.id.petition_sources).setOnClickListener(PetitionDetailClickListener(this))

    }

    companion object {
        @JvmStatic fun onPetitionViewClick(activity: FoodWatchPetitionActivity, v: View?) = activity.handleBackClick(v)
        @JvmStatic fun onPetitionLinkClick(activity: FoodWatchPetitionActivity, url: String, v: View?) = activity.handleSignClick(url, v)
        @JvmStatic fun onPetitionSubmitClick(activity: FoodWatchPetitionActivity, v: View?) = activity.handleHideClick(v)
        @JvmStatic fun onPetitionDetailClick(activity: FoodWatchPetitionActivity, v: View?) = activity.handleSourcesClick(v)
        @JvmStatic fun onDialogClick(activity: FoodWatchPetitionActivity, dialogInterface: DialogInterface, which: Int) = activity.hidePetition(dialogInterface, which)
        /**
         * Dismisses the dialog only if one is given; cancelling does nothing else.
         */
        @JvmStatic fun onDismissDialogClick(dialogInterface: DialogInterface?, which: Int) {
            if (dialogInterface != null) {
                dialogInterface.dismiss()
            }
        }
    }

    public override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_petition, menu)
        return true
    }

    /**
     * The hide item opens the same confirm dialog as the hide text. Every other item goes to the
     * default handling.
     */
    public override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.getItemId() == R.id.action_hide) {
            showHideConfirmDialog()
            return true
        }
        return super.onOptionsItemSelected(menuItem)
    }
}
