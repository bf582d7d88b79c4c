/*
 * Shows the thanks screen at the end of a product edit and, when the edit concerned a category
 * issue, refetches recommendations before the user may continue. onCreate checks a shared "issue"
 * value in AppController. If it is the category issue and the reco store returns recommendations
 * for the product's category, the content is hidden behind a progress bar, the product's
 * recommendations are emptied and new ones are fetched. When the fetch ends, either the content
 * and next button appear or the user is sent to HelpNoRecoForCategory. Both the next button and
 * back press restart the return activity through AppController.
 */
package io.talvilia.android.Help

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import io.talvilia.android.Model.Product
import io.talvilia.android.R
import io.talvilia.android.editProduct.EditProductUtils
import io.talvilia.android.editProduct.deprecaded.EditProductStepActivity
import io.talvilia.android.editProduct.deprecaded.EditProductStepController
import io.talvilia.android.editProduct.deprecaded.EditProductThanksController
import io.talvilia.android.network.RecommendationsFetcher
import navigation.AppController
import ui.ViewIds

class HelpEditProductThanksActivity : EditProductStepActivity() {

    private var thanksController: EditProductThanksController? = null

    /**
     * Builds the controller only on the first call, bound to the inherited product, and returns
     * that same instance afterwards.
     */
    override fun getController(): EditProductStepController<EditProductStepActivity> {
        if (thanksController == null) {
            thanksController = EditProductThanksController(product)
        }
        return thanksController!!
    }

    override fun getLayoutResId(): Int = R.layout.edit_thanks_activity

    override fun getFallbackActivityClass(): Class<out AppCompatActivity>? = null

    override fun onBackPressed() {
        val appController = AppController.getInstance()
        // clear() drops earlier AppController state before the product, code 1 and flag true are
        // attached for the return activity.
        appController.clear().withProduct(product).withCode(1).withFlag(true)
                .start(this, appController.getReturnActivity())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar)

        val activity = this

        // This is an identity check, so any other value, including an absent one, goes straight to
        // the next button.
        if (AppController.getInstance().get("issue") === EditProductUtils.ProductIssue.CATEGORY) {

            val category = product.categoryId

            val recoArray = category?.let { recoStore.getRecos(it) }
            // This is null when the product has no category or the store has nothing for it; the
            // early return leaves "issue" in place.
            if (recoArray == null) {
                setupNextButton()
                return
            }

            findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.VISIBLE
            findViewById<View>(ViewIds.content).visibility = View.INVISIBLE
            // Emptying the list here lets onRecosFinished judge only the recommendations this
            // fetch adds.
            product.recommendations.clear()

            RecommendationsFetcher.fetchRecosFor(
                    product, this, object : RecommendationsFetcher.GetAllRecosListener {

                override fun onRecoFound(product: Product<out Product<*>>) {
                }

                override fun onRecosFinished() {

                    if (product.recommendations.isNotEmpty()) {
                        findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.INVISIBLE
                        findViewById<View>(ViewIds.content).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.description).setText(
                                R.string.help_has_now_recos)
                        setupNextButton()
                    } else {
                        /* No new reco for that category => redirect to appropriate alert */
                        AppController.getInstance().withProduct(product)
                                .start(activity, HelpNoRecoForCategory::class.java)
                    }
                }
            }, fetchOptions, recoStore)

            // This runs right after the fetch starts, not when it finishes.
            AppController.getInstance().remove("issue")
        } else {
            setupNextButton()
        }
    }

    private fun setupNextButton() {
        // Continuing follows the same path as pressing back.
        findViewById<View>(R.id.button_next).setOnClickListener { onBackPressed() }
    }
}
