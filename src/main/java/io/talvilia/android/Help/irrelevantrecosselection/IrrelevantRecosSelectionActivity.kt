/*
 * Shows recommendations for the product held by NavigationManager, lets the user tick some, and
 * sends the ticked ones on to EnhancedEmailActivity. onCreate wires the toolbar and the next
 * button, starts observing the view model, and then triggers the load. Each state change reaches
 * onStateChanged, which swaps the progress bar and the list and installs a fresh
 * CheckableProductAdapter. The adapter reports ticks through onProductChecked, which keeps
 * selectedProducts and the next button in step. The next button starts the email screen under
 * request code 1515, and an OK result for that code closes this screen.
 */
package io.talvilia.android.Help.irrelevantrecosselection

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import io.talvilia.android.Help.CheckableProductAdapter
import io.talvilia.android.Help.enhancedemail.EnhancedEmailActivity
import io.talvilia.android.Model.Product
import io.talvilia.android.R
import io.talvilia.android.Tools.NavigationManager
import io.talvilia.android.Tools.hideView
import io.talvilia.android.Tools.showView

class IrrelevantRecosSelectionActivity : IrrelevantRecosBaseActivity(), CheckableProductAdapter.OnProductCheckedListener {

    private val viewModel by viewModels<IrrelevantRecoSelectionViewModel>()

    /**
     * Read once from the NavigationManager singleton when the activity is constructed.
     */
    private val product: Product<*> = NavigationManager.getInstance().product
    /**
     * Holds no duplicates and starts empty on every new activity instance, so a recreated screen
     * loses earlier ticks.
     */
    private val selectedProducts = ArrayList<Product<*>>()
    private var nextButton: View? = null

    /**
     * The contains checks make repeated callbacks harmless: ticking the same product twice leaves
     * one entry, and unticking a product that is not listed changes nothing.
     */
    override fun onProductChecked(product: Product<*>, checked: Boolean) {
        if (checked && !selectedProducts.contains(product)) {
            selectedProducts.add(product)
        } else if (!checked && selectedProducts.contains(product)) {
            selectedProducts.remove(product)
        }

        // With the list empty the button ignores taps and shows at half opacity, for example 0.5f;
        // with one or more entries it is fully opaque and clickable.
        nextButton?.isClickable = selectedProducts.isNotEmpty()
        nextButton?.alpha = if (selectedProducts.isNotEmpty()) 1.0f else 0.5f
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // 1515 matches the request code used in handleNextClick. A cancelled or failed result
            // leaves this screen open so the user can change the selection.
            1515 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        finish()
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        NavigationManager.getInstance().finishWithTransition(this, 3)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.help_irrelevant_recos_selection_activity)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar?.setNavigationOnClickListener(IrrelevantRecosBackClickListener(this))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24)

        nextButton = findViewById(R.id.button_next)
        nextButton?.setOnClickListener(IrrelevantRecosNextClickListener(this))
        // This must follow setOnClickListener, because setting a listener makes the view clickable
        // again and would undo the disabled state.
        nextButton?.isClickable = selectedProducts.isNotEmpty()
        nextButton?.alpha = if (selectedProducts.isNotEmpty()) 1.0f else 0.5f

        // The observer is tied to this activity's lifecycle. Because the load runs on every
        // onCreate, a recreated activity requests the recommendations again.
        viewModel.recommendations.observe(this, IrrelevantRecosChangeObserver(this))
        viewModel.loadRecommendations(product)
    }

    companion object {
        @JvmStatic
        fun handleBackClick(activity: IrrelevantRecosSelectionActivity, view: View) {
            activity.onBackPressed()
        }

        @JvmStatic
        fun handleNextClick(activity: IrrelevantRecosSelectionActivity, view: View) {
            // The selected list is passed as a Serializable, together with the texts the email
            // screen displays.
            NavigationManager.getInstance()
                .withTransitionType(2)
                .setCloseMode(3)
                .putString("ARG_CALLER", "IrrelevantRecosSelectionActivity")
                .putSerializable("param_product_list", activity.selectedProducts)
                .putBoolean("param_pic_feature", false)
                .putBoolean("param_navigation_back", true)
                .putString(
                    "param_nav_message",
                    activity.getString(R.string.product_details_recos_title)
                )
                .putString(
                    "param_header_message",
                    activity.getString(R.string.irrelevant_recos_email_header)
                )
                .startForResult(activity, EnhancedEmailActivity::class.java, 1515)
        }

        @JvmStatic
        fun onStateChanged(activity: IrrelevantRecosSelectionActivity, state: RecoSelectionState) {
            // Both branches show exactly one of the list and the progress bar. The loaded branch
            // also replaces any existing adapter, so ticks shown in an earlier list are not
            // carried over.
            when (state) {
                LoadingState -> {
                    val recyclerView = activity.findViewById<RecyclerView>(R.id.recycler_view)
                    recyclerView.hideView()
                    val progressBar = activity.findViewById<ProgressBar>(R.id.progress_bar_irrelevant_reco)
                    progressBar.showView()
                }

                is LoadedState -> {
                    val recyclerView = activity.findViewById<RecyclerView>(R.id.recycler_view)
                    recyclerView.showView()
                    val progressBar = activity.findViewById<ProgressBar>(R.id.progress_bar_irrelevant_reco)
                    progressBar.hideView()
                    activity.findViewById<RecyclerView>(R.id.recycler_view)?.apply {
                        adapter = CheckableProductAdapter(activity, state.products)
                    }
                }
            }
        }
    }
}
