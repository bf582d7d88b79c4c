/*
 * Builds the expandable analysis section for a product that must be a SpecialFoodProduct. On
 * expand it inflates the section's view stub the first time, or reuses the already inflated view
 * afterwards, and fetches analysis items for the country detected from the context. With no items
 * it hides the section; otherwise it fills a vertical list through AnalysisAdapter, with this
 * helper as the click listener. A clicked item and the product go to NavigationManager to open
 * SpecFoodDetailsActivity, and collapsing hides the inflated view again.
 */
package io.talvilia.android.ProductDetails

import android.view.View
import android.view.ViewStub
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.talvilia.android.Model.AnalysisItem
import io.talvilia.android.Model.FoodProduct
import io.talvilia.android.Model.SpecialFoodProduct
import io.talvilia.android.R
import io.talvilia.android.Tools.NavigationManager
import app.presentation.NutritionCountries

/**
 * Shows the analysis of a special food product: see [AnalysisAdapter]
 */
class SpecialFoodHelper(private val foodProduct: FoodProduct, private val activity: FragmentActivity) : ExpandableSection,
    AnalysisItemListener {

    /**
     * This section has no sheet to close.
     */
    override fun closeOpenSheet(): Boolean {
        return false
    }

    override fun onExpand(rootView: View?, fragmentView: View?) {
        if (rootView == null) return
        val analysisStub = rootView.findViewById<ViewStub>(R.id.stub_special_food_analysis)
        // ViewStub.inflate replaces the stub in the hierarchy, so on a later expand the stub id is
        // no longer found and the lookup falls back to the inflated layout's own id.
        val analysisView = analysisStub?.inflate() ?: rootView.findViewById<View>(R.id.special_food_analysis)
        // Precondition: the helper must be built with a SpecialFoodProduct, otherwise this cast
        // throws ClassCastException.
        val specialFoodProduct = foodProduct as SpecialFoodProduct
        val analysis = specialFoodProduct.getAnalysisItems(NutritionCountries.detectCountryCode(rootView.context))
        // A null list and an empty list both hide the whole section instead of showing an empty
        // list.
        if (analysis.isNullOrEmpty()) {
            analysisView.visibility = View.GONE
        } else {
            analysisView.visibility = View.VISIBLE
            val recyclerView: RecyclerView = analysisView.findViewById(R.id.analysis_recycler_view)
            recyclerView.layoutManager = LinearLayoutManager(rootView.context)
            recyclerView.adapter = AnalysisAdapter(specialFoodProduct.getAnalysisItems(NutritionCountries.detectCountryCode(activity)),
                this)
        }
    }

    override fun onCollapse(anchor: View?, fragmentView: View) {
        activity.findViewById<View>(R.id.special_food_analysis).visibility = View.GONE
    }

    override fun onAnalysisItemClick(item: AnalysisItem?) {
        NavigationManager.getInstance()
            .putSerializable("analysis_item", item)
            .withProduct(foodProduct)
            .withTransitionType(2)
            .setCloseMode(3)
            .startFromFragment(activity, SpecFoodDetailsActivity::class.java)
    }

}
