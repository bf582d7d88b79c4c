/*
 * Shows recommendations for the product held by NavigationManager. onCreate wires the list adapter
 * and toolbar, observes the view model's state, and asks the view model for recommendations and
 * filter updates. Each state goes through onStateChanged, which leaves exactly one of the list,
 * the progress bar or the empty view visible. Tapping a product opens its detail screen, and the
 * menu opens distributor filtering or the email editor.
 */
package io.talvilia.android.Reco

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import io.talvilia.android.EditEmail.EditEmailActivity
import io.talvilia.android.Model.FoodProduct
import io.talvilia.android.Model.Product
import io.talvilia.android.ProductDetails.ProductDetailActivity
import io.talvilia.android.R
import io.talvilia.android.Tools.CustomFontTextView
import io.talvilia.android.Tools.NavigationManager
import io.talvilia.android.Tools.hideView
import io.talvilia.android.Tools.showView
import io.talvilia.android.distributors.DistributorsActivity

class RecoActivity : RecoActivityBase(),
    RecommendationsAdapter.OnProductClickListener {

    private val viewModel by viewModels<RecoViewModel>()

    private var product: Product<*>? = null

    /**
     * The safe cast gives null if no RecommendationsAdapter is attached; the list is then shown
     * but its products are not updated.
     */
    private fun showContent(viewState: ContentState) {
        findViewById<View>(R.id.empty_view).hideView()
        findViewById<ProgressBar>(R.id.progressBar).hideView()
        findViewById<RecyclerView>(R.id.reco_recyclerview).showView()
        (findViewById<RecyclerView>(R.id.reco_recyclerview).adapter as? RecommendationsAdapter)
            ?.setProducts(viewState.products)
    }

    private fun showLoading() {
        findViewById<RecyclerView>(R.id.reco_recyclerview).hideView()
        findViewById<View>(R.id.empty_view).hideView()
        findViewById<ProgressBar>(R.id.progressBar).showView()
    }

    /**
     * Shows only the empty view and fills its icon, message and image from the state's resources.
     */
    private fun showEmptyState(viewState: NoRecommendation) {
        findViewById<RecyclerView>(R.id.reco_recyclerview).hideView()
        findViewById<ProgressBar>(R.id.progressBar).hideView()
        findViewById<View>(R.id.empty_view).showView()

        findViewById<CustomFontTextView>(R.id.tv_emptyState_icon).setText(viewState.descRes)
        findViewById<TextView>(R.id.tv_emptyState_message).setText(viewState.titleRes)
        findViewById<ImageView>(R.id.iv_emptyState).setImageResource(viewState.iconRes)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.reco_main)

        // Keeps the navigation product only if it is a Product. Anything else, or nothing, leaves
        // product null, and the loading below is skipped.
        product = NavigationManager
            .getInstance()
            .product
            ?.takeIf { it is Product<*> } as Product<*>?

        findViewById<RecyclerView>(R.id.reco_recyclerview)?.apply {
            setHasFixedSize(true)
            adapter = RecommendationsAdapter(this@RecoActivity)
        }

        findViewById<Toolbar>(R.id.toolbar_reco)?.let { toolbar ->
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        viewModel.state
            .observe(this, RecoActivityObserver(this))

        // With no product, nothing is requested and no state change is triggered from here.
        product?.let {
            viewModel.getRecommendations(it)
            viewModel.initFilterListener(it)
        }
    }

    /**
     * Food products get the food menu. Anything else, including a null product, gets the cosmetic
     * menu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(
            if (product is FoodProduct)
                R.menu.menu_reco_activity
            else
                R.menu.menu_reco_cosmetic_activity,
            menu
        )

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_error -> {
                openEmailEditor()
                true
            }
            // Opens the distributors screen for a result under request code 1234, tagging the
            // caller as MainActivity.
            R.id.action_filter -> {
                NavigationManager
                    .getInstance()
                    .withTransitionType(0)
                    .putString("ARG_CALLER", "MainActivity")
                    .startForResult(this, DistributorsActivity::class.java, 1234)
                true
            }
            // Up navigation goes through onBackPressed, so it finishes with the same transition.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    fun openEmailEditor() {
        NavigationManager
            .getInstance()
            .withTransitionType(0)
            .putString("ARG_CALLER", "RecoActivity")
            .startFromFragment(this, EditEmailActivity::class.java)
    }

    /**
     * Opens the detail screen for the tapped product under request code 1. FOOD_TYPE is chosen for
     * food products and DEFAULT_TYPE otherwise.
     */
    override fun onProductClick(product: Product<*>) {
        NavigationManager.getInstance()
            .withCallerClass(RecoActivity::class.java)
            .putString("ARG_CALLER", "RecoActivity")
            .withProduct(product)
            .withProductType(
                if (product is FoodProduct) {
                    ProductDetailActivity.FOOD_TYPE
                } else {
                    ProductDetailActivity.DEFAULT_TYPE
                }
            )
            .withTransitionType(2)
            .startForResult(
                this,
                ProductDetailActivity::class.java,
                1
            )
    }

    /**
     * Stores the product under the key "product", which onRestoreInstanceState reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable("product", product)
        super.onSaveInstanceState(outState)
    }

    /**
     * Runs after onCreate, so the restored product affects only later uses, such as the menu and
     * saving, and not the loading already started.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        product = savedInstanceState.getSerializable("product") as Product<*>?
        super.onRestoreInstanceState(savedInstanceState)
    }

    /**
     * Finishes with transition type 3 instead of the default back handling.
     */
    override fun onBackPressed() {
        NavigationManager.getInstance().finishWithTransition(this, 3)
    }

    companion object {
        /**
         * Each of NoRecommendation, ContentState and Loading maps to one show method.
         */
        @JvmStatic
        fun onStateChanged(activity: RecoActivity, viewState: RecoState) {
            when (viewState) {
                is NoRecommendation -> activity.showEmptyState(viewState)

                is ContentState -> activity.showContent(viewState)

                is Loading -> activity.showLoading()
            }
        }
    }
}
