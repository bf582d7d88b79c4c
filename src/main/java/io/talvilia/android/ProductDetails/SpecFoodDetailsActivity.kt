/*
 * Shows the details of one AnalysisItem for a food product: its icons, titles, description, an
 * optional subtitle, an optional link and, for Salt or Chocolate products, a list of additives
 * resolved through the injected ProductRepository. onCreate takes the item from NavigationManager
 * or from the saved state, and it finishes immediately if neither has one. onSaveInstanceState
 * writes the item back under the same key. The product is also read from NavigationManager; only a
 * FoodProduct is stored, and updateAdditiveList reads it. The link opens the item's
 * descriptionLink with "?embedded=true" added, shown in WebActivity with an empty title.
 */
package io.talvilia.android.ProductDetails

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import dagger.hilt.android.AndroidEntryPoint
import io.talvilia.android.Main.WebActivity
import io.talvilia.android.Model.AnalysisItem
import io.talvilia.android.Model.Chocolate
import io.talvilia.android.Model.FoodProduct
import io.talvilia.android.Model.Salt
import io.talvilia.android.R
import io.talvilia.android.Tools.NavigationManager
import javax.inject.Inject
import app.presentation.ProductRepository

@AndroidEntryPoint
class SpecFoodDetailsActivity : SpecFoodDetailsBaseActivity() {

    /**
     * Once onCreate gets past its null check, this is non-null. The companion's
     * openAnalysisWebPage reads it directly from the activity.
     */
    private var analysisItem: AnalysisItem? = null
    private var foodProduct: FoodProduct? = null
    @Inject
    lateinit var productRepository: ProductRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.special_food_analysis_item_details)
        // The item comes from Navigator, or from the saved state after recreation. The product is
        // optional and is kept only when it is a FoodProduct.
        analysisItem = NavigationManager.getInstance().getSerializable("analysis_item") as AnalysisItem?
        if (analysisItem == null && savedInstanceState != null) {
            analysisItem = savedInstanceState.getSerializable("analysis_item") as AnalysisItem?
        }
        val product = NavigationManager.getInstance().product
        // Any product that is not a FoodProduct leaves foodProduct null. In that case both
        // additive builders return false, and the container is hidden.
        if (product != null && product is FoodProduct) {
            setFoodProduct(product)
        }
        // Every later use of analysisItem relies on !!, and this check guards it.
        // onRestoreInstanceState runs after onCreate, so the saved copy is read above instead.
        if (analysisItem == null) {
            finish()
            return
        }

        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar!!.setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24)
            actionBar!!.setDisplayHomeAsUpEnabled(true)
            actionBar!!.setTitle(R.string.cosmetic_ingredient_details_details)
        }

        val icon = findViewById<View>(R.id.icon) as ImageView
        icon.setImageResource(analysisItem!!.iconResource)
        val passIcon = findViewById<View>(R.id.pass_icon) as ImageView
        val passIconResource = analysisItem!!.opinionIconResource
        // A non-null opinionIconResource always wins. Otherwise pass decides the icon: for
        // example, a null opinion icon with pass false shows ic_bad_product_cross.
        passIcon.setImageResource(
            passIconResource ?: if (analysisItem!!.pass)
                R.mipmap.ic_good_product_checked
            else
                R.mipmap.ic_bad_product_cross
        )

        val title = findViewById<View>(R.id.title) as TextView
        title.setText(analysisItem!!.titleLongResource)
        val descTitle = findViewById<View>(R.id.description_title) as TextView
        descTitle.setText(if (analysisItem!!.pass ) R.string.spec_food_desc_title_important else R.string.spec_food_desc_title_problematic)
        val description = findViewById<View>(R.id.description) as TextView
        description.setText(analysisItem!!.descriptionResource)
        val subtitle = findViewById<View>(R.id.subtitle) as TextView
        val subtitleRes = analysisItem!!.subtitleResource
        // INVISIBLE rather than GONE, so the subtitle still takes up its space in the layout when
        // it has no text.
        subtitle.visibility = if (subtitleRes == null) View.INVISIBLE else View.VISIBLE
        if (subtitleRes != null) {
            subtitle.setText(subtitleRes!!)
        }

        // The link is shown and made clickable only when descriptionLink is non-null, so
        // openAnalysisWebPage never builds a URL from a null link.
        if (analysisItem!!.descriptionLink != null) {
            findViewById<View>(DETAILS_LINK_ID).visibility = View.VISIBLE
            findViewById<View>(DETAILS_LINK_ID).setOnClickListener(SpecFoodDetailsClickListener(this))
        } else {
            findViewById<View>(DETAILS_LINK_ID).visibility = View.GONE
        }

        updateAdditiveList()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Only the field is replaced here. The views were already bound in onCreate and are not
        // set again from this value.
        analysisItem = savedInstanceState.getSerializable("analysis_item") as AnalysisItem?
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saving the item lets onCreate fall back to the Bundle when NavigationManager returns
        // null for "analysis_item".
        outState.putSerializable("analysis_item", analysisItem)
        super.onSaveInstanceState(outState)
    }

    /**
     * super is not called, so closing is left entirely to NavigationManager.finishActivity. The
     * home button also ends here.
     */
    override fun onBackPressed() {
        NavigationManager.getInstance().finishActivity(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    fun setFoodProduct(foodProduct: FoodProduct?) {
        this.foodProduct = foodProduct
    }

    private fun updateAdditiveList() {
        val additiveContainer: LinearLayout?
        additiveContainer = findViewById<View>(R.id.additive_container) as LinearLayout?
        if (additiveContainer != null) {
            additiveContainer.removeAllViews()
            // Because of the short-circuit, chocolate additives are tried only when the salt
            // builder added nothing. The divider is made invisible whenever a list is shown.
            if (!addSaltAdditives(additiveContainer) && !addChocolateAdditives(additiveContainer)) {
                additiveContainer.visibility = View.GONE
            }
            else {
                additiveContainer.visibility = View.VISIBLE
                findViewById<View>(R.id.divider).visibility = View.INVISIBLE
            }
        }

    }

    private fun addSaltAdditives(additiveContainer: LinearLayout): Boolean {
        // This returns true only when rows were added. That needs shouldShowAdditives, a Salt
        // product and a non-empty antiCakings list. For an id that findAdditive cannot resolve,
        // the row's name and description are both set to null.
        if (analysisItem!!.shouldShowAdditives &&
            foodProduct != null &&
            foodProduct is Salt &&
            (foodProduct as Salt).antiCakings != null &&
            !(foodProduct as Salt).antiCakings!!.isEmpty()) {
            for (antiCakingId in (foodProduct as Salt).antiCakings!!) {
                val additive = productRepository.findAdditive(antiCakingId)
                val item = layoutInflater.inflate(R.layout.analysis_additive_item, additiveContainer, false)
                (item.findViewById<TextView>(R.id.ingredient_name)).setText(if (additive == null) null else additive!!.getCode())
                (item.findViewById<TextView>(R.id.ingredient_desc)).setText(if (additive == null) null else additive!!.getName(this))
                additiveContainer.addView(item)
            }
            return true
        }
        return false
    }

    private fun addChocolateAdditives(additiveContainer: LinearLayout): Boolean {
        // This follows the same rules as addSaltAdditives, but reads the Chocolate additivesList.
        if (analysisItem!!.shouldShowAdditives &&
            foodProduct != null &&
            foodProduct is Chocolate &&
            (foodProduct as Chocolate).additivesList != null &&
            !(foodProduct as Chocolate).additivesList!!.isEmpty()) {
            for (antiCakingId in (foodProduct as Chocolate).additivesList!!) {
                val additive = productRepository.findAdditive(antiCakingId)
                val item = layoutInflater.inflate(R.layout.analysis_additive_item, additiveContainer, false)
                (item.findViewById<TextView>(R.id.ingredient_name)).setText(if (additive == null) null else additive!!.getCode())
                (item.findViewById<TextView>(R.id.ingredient_desc)).setText(if (additive == null) null else additive!!.getName(this))

                val  round = item.findViewById<View>(R.id.ingredient_round)
                // Only chocolate rows hide the ingredient_round view; salt rows keep it.
                round.setVisibility(View.INVISIBLE)

                additiveContainer.addView(item)
            }
            return true
        }
        return false
    }

    companion object {
        /**
         * The same id is used for the visibility, the click listener and the GONE case in
         * onCreate.
         */
        private val DETAILS_LINK_ID = R.id.link;

        @JvmStatic
        fun onDetailsClick(activity: SpecFoodDetailsActivity, v: View) {
            openAnalysisWebPage(activity, v);
        }

        private fun openAnalysisWebPage(activity: SpecFoodDetailsActivity, v: View) {
            // The query is added to the link unconditionally. A link that already has a query
            // string would therefore end up with a second "?".
            NavigationManager.getInstance()
                .putString("URL_EXTRA", activity.analysisItem!!.descriptionLink + "?embedded=true")
                .putString("TITLE_EXTRA", "")
                .withTransitionType(0)
                .startActivity(activity, WebActivity::class.java);
        }

    }
}
