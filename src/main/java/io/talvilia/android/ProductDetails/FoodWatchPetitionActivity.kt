package io.talvilia.android.ProductDetails

import analytics.Analytics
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
import io.talvilia.android.Tools.Callback
import io.talvilia.android.Tools.Navigator
import io.talvilia.android.Tools.SearchAnimator
import io.talvilia.android.editProduct.deprecaded.HelpEditProductDispatcher
import java.text.NumberFormat
import javax.inject.Inject
import repository.PetitionCounter
import repository.ProductRepository
import views.ViewIds

/**
 * Petition screen: shows the signature count against a goal, opens the signing page and lets the
 * user hide the petition.
 */
class FoodWatchPetitionActivity : FoodWatchPetitionBaseActivity() {

    /**
     * Used in onCreate for the signature count, so it must be injected before then. Reading a
     * lateinit property too early throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var productRepository: ProductRepository

    private fun handleBackClick(v: View?) {
        onBackPressed()
    }

    private fun handleSignClick(url: String, v: View?) {
        Analytics.getInstance(this).logEvent("nitrite_sign_button", null)
        Navigator.getInstance().setStartFlag(0).putString("URL_EXTRA", url)
            .putString("TITLE_EXTRA", "Signer la pétition")
            .start(
                this,
                WebActivity::class.java
            )
    }

    private fun handleSourcesClick(v: View?) {
        Navigator.getInstance().start(this, FoodWatchPetitionSourcesActivity::class.java)
    }
    private fun handleHideClick(v: View?) {
        showHideConfirmDialog()
    }

    /**
     * Uses the default locale's grouping. For example, 1234567 becomes "1,234,567" in English and
     * "1 234 567" in French.
     */
    fun formatNumber(number: Int): String {
        return NumberFormat.getInstance().format(number)
    }

    fun showHideConfirmDialog() {
        AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyleGreen)
            .setTitle("Êtes-vous sûr ?")
            .setMessage("Voulez-vous vraiment masquer la pétition ?")
            .setPositiveButton("Confirmer") { dialogInterface: DialogInterface, which: Int ->
                hidePetition(
                    dialogInterface,
                    which
                )
            }
            .setNegativeButton(
                "Annuler",
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialogInterface: DialogInterface, which: Int) {
                        dismissDialog(dialogInterface, which)
                    }
                })
            .show()
    }

    /**
     * Records the hide and logs it, then sets "diet_prefs_updated" in the Navigator before
     * finishing.
     */
    private fun hidePetition(dialogInterface: DialogInterface, which: Int) {
        PetitionCounter.hide(this)
        Analytics.getInstance(this).logEvent("nitrite_petition_hide", null)
        Navigator.getInstance().putBoolean("diet_prefs_updated", true)
            .finish(
                this
            )
    }

    private fun dismissDialog(dialogInterface: DialogInterface?, which: Int) {
        if (dialogInterface != null) {
            dialogInterface.dismiss()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.petition_foodwatch)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        // The toolbar is passed to the dispatcher only when one is stored in the Navigator.
        var helpEditProductDispatcher: HelpEditProductDispatcher? = Navigator.getInstance().getHelpEditProductDispatcher()
        if (helpEditProductDispatcher != null) {
            helpEditProductDispatcher.setupToolbar(toolbar)
        }

        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { v: View? ->
            handleBackClick(
                v
            )
        }
        val supportActionBar: ActionBar? = supportActionBar
        if (supportActionBar != null) {
            supportActionBar.x(R.mipmap.ic_arrow_grey)
        }
        if (supportActionBar != null) {
            supportActionBar.v(true)
        }

        findViewById<AppBarLayout>(R.id.appbar_layout).addOnOffsetChangedListener(object :
            AppBarLayout.OnOffsetChangedListener {
            // -1 marks the range as not yet read. It is taken from the first offset callback and
            // kept from then on.
            private var scrollRange = -1
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                if (this.scrollRange == -1) {
                    this.scrollRange = appBarLayout.totalScrollRange
                }
                // verticalOffset runs from 0 down to -scrollRange, so the sum is 0 only when the
                // bar is fully collapsed. For example, range 300 with offset -300.
                if (this.scrollRange + verticalOffset == 0) {
                    findViewById<TextView>(ViewIds.collapsed_title)
                        .animate().alpha(1.0f).setDuration(200).start()
                    findViewById<TextView>(ViewIds.collapsed_title)
                        .animate().alpha(0.0f).setDuration(200).start()
                }
            }

        })

        val animator = SearchAnimator()


        // The count arrives through a callback and may be null. A null count is shown and animated
        // as 0.
        PetitionCounter(productRepository).getSignatureCount(object : Callback<Int> {
            override fun onResult(count: Int?) {
                // Goal shown for the current number of signatures
                var max = 50000
                when (count) {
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
                        max = 200000
                    }
                }
                // max is set before animating, so the progress is drawn against the chosen goal.
                findViewById<ProgressBar>(ViewIds.petition_progress).max = max
                animator.animateProgress(
                    findViewById<ProgressBar>(ViewIds.petition_progress),
                    count ?: 0,
                    1000
                )
                // fromHtml renders the bold part. Both numbers go through the same locale
                // formatting.
                findViewById<TextView>(ViewIds.petition_count).text =
                    Html.fromHtml("<b>${formatNumber(count ?: 0)} ont signé.</b> Objectif : ${formatNumber(max)} !")
            }

        })

        findViewById<Button>(ViewIds.sign_button)
            .setOnClickListener { v: View ->
                handleSignClick(
                    "https://www.foodwatch.org/fr/sinformer/nos-campagnes/alimentation-et-sante/additifs/petition-stop-aux-nitrites-ajoutes-dans-notre-alimentation/",
                    v
                )
            }

        findViewById<TextView>(ViewIds.petition_hide).setOnClickListener { v: View ->
            handleHideClick(v)
        }

        findViewById<TextView>(ViewIds.petition_sources).setOnClickListener { v: View ->
            handleSourcesClick(v)
        }

    }

    public override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_petition, menu)
        return true
    }

    public override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // The menu item and the hide link both go through the same confirmation dialog.
        if (menuItem.getItemId() == R.id.action_hide) {
            showHideConfirmDialog()
            return true
        }
        return super.onOptionsItemSelected(menuItem)
    }
}
