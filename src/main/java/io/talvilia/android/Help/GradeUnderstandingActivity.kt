/*
 * Shows why a product got its grade and offers follow-up actions for the product held by the
 * navigation manager. onCreate picks an explanation from the product's category and flags. It
 * shows the action button and its header only for non-food products. Click listeners built here
 * receive the activity. The companion's public static functions forward to private helpers, which
 * start the grade info screen, a help article or the email form through the navigation manager's
 * chained calls. The food category checks need categoryRepository to be set first.
 */
package io.talvilia.android.Help

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.presentation.CategoryRepository
import io.talvilia.android.Help.enhancedemail.EnhancedEmailActivity
import io.talvilia.android.Model.CosmeticProduct
import io.talvilia.android.Model.FoodProduct
import io.talvilia.android.Model.Product
import io.talvilia.android.ProductDetails.CosmeticGradeInfoActivity
import io.talvilia.android.ProductDetails.FoodGradeInfoActivity
import io.talvilia.android.R
import io.talvilia.android.Tools.NavigationManager

class GradeUnderstandingActivity : GradeUnderstandingBaseActivity() {
    /**
     * Read only for food products, by onCreate and by sendGradeFeedback; as a lateinit property it
     * must be set before then, or the read throws UninitializedPropertyAccessException.
     */
    lateinit var categoryRepository: CategoryRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help_grade_understanding)
        val toolbar = findViewById<View>(R.id.pToolbar) as Toolbar?
        setSupportActionBar(toolbar)
        toolbar?.setNavigationOnClickListener(GradeUnderstandingNavigationClickListener(this))
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        if (supportActionBar != null) {
            supportActionBar!!.setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24)
        }

        // The product comes from the shared navigation manager rather than the intent, so it must
        // be set there before this screen starts; the listeners below capture this same instance.
        val product = NavigationManager.getInstance().product
        findViewById<View>(R.id.scoring_method).setOnClickListener(GradeUnderstandingProductClickListener(this, product))
        val isFood = product is FoodProduct
        if (isFood) {
            val aboutScoreText = findViewById<View>(R.id.text) as TextView
            val foodProduct = product as FoodProduct
            val message: String
            // Checks run in order and the first match wins: a category matching both butter and
            // cheese gets the butter text, and a reconstituted beverage gets the reconstituted
            // text. A food product that matches none of them, chocolate included, shows an empty
            // text.
            message = if (categoryRepository.matchesIngredient(foodProduct.getCategory(), "butter")) {
                getString(R.string.help_why_butter_is_badly_scored)
            } else if (categoryRepository.matchesIngredient(foodProduct.getCategory(), "cheese")) {
                getString(R.string.help_why_cheese_is_badly_scored)
            } else if (foodProduct.isReconstituted) {
                getString(R.string.help_why_reconstituted_is_badly_scored)
            } else if (foodProduct.isBeverage) {
                getString(R.string.help_why_beverage_is_badly_scored)
            } else {
                ""
            }
            aboutScoreText.text = message
        } else {
            // Every product that is not a FoodProduct gets the same titanium dioxide note,
            // whatever its actual type.
            val message: String = getString(R.string.help_concerning_titanium_dioxide)
            findViewById<TextView>(R.id.text).setText(message)
        }
        findViewById<View>(R.id.about).setOnClickListener(GradeUnderstandingProductActivityClickListener(product, this))

        // For food the button and its header are removed with GONE, so they take no space in the
        // layout.
        if (isFood) {
            findViewById<View>(R.id.button).visibility = View.GONE
            findViewById<View>(R.id.action_header).visibility = View.GONE
        } else {
            findViewById<View>(R.id.button).visibility = View.VISIBLE
            findViewById<View>(R.id.action_header).visibility = View.VISIBLE
            findViewById<View>(R.id.button).setOnClickListener(
                GradeUnderstandingScoringMethodClickListener(this)
            )
        }
    }

    /**
     * Does not call super, so closing and the transition are left to the navigation manager with
     * close mode 3.
     */
    override fun onBackPressed() {
        NavigationManager.getInstance().finishWithTransition(this, 3)
    }

    /**
     * Each public function takes the activity explicitly, forwards to a private helper and ignores
     * the view argument.
     */
    companion object {
        @JvmStatic
        fun onNavigationClick(activity: GradeUnderstandingActivity, view: View) {
            goBack(activity, view)
        }

        @JvmStatic
        fun onScoringMethodClick(activity: GradeUnderstandingActivity, view: View) {
            openScoringFeedback(activity, view)
        }

        @JvmStatic
        fun onFeedbackClick(
            product: Product<*>,
            activity: GradeUnderstandingActivity,
            view: View
        ) {
            sendGradeFeedback(product, activity, view)
        }

        @JvmStatic
        fun onGradeInfoClick(activity: GradeUnderstandingActivity, product: Product<*>, view: View) {
            openGradeInfo(activity, product, view)
        }

        private fun goBack(activity: GradeUnderstandingActivity, view: View) {
            activity.onBackPressed()
        }

        /**
         * Sets the ARG_OPTION flag, then starts the cosmetic grade info screen for cosmetic
         * products and the food one for anything else.
         */
        private fun openGradeInfo(activity: GradeUnderstandingActivity, product: Product<*>, view: View) {
            NavigationManager.getInstance().putBoolean("ARG_OPTION", true)
                .withTransitionType(2)
                .setCloseMode(3)
                .startFromFragment(
                    activity,
                    if (product is CosmeticProduct) CosmeticGradeInfoActivity::class.java else FoodGradeInfoActivity::class.java
                )
        }

        /**
         * Unlike the on-screen text, this checks chocolate first, so a category matching both
         * chocolate and butter opens the chocolate article. A food product that matches nothing
         * opens nothing. Every non-food product gets one article with no contact button.
         */
        private fun sendGradeFeedback(
            product: Product<*>,
            activity: GradeUnderstandingActivity,
            view: View
        ) {
            if (product is FoodProduct) {
                val foodProduct: FoodProduct = product
                if (activity.categoryRepository.matchesIngredient(foodProduct.getCategory(), "chocolate")) {
                    HelpNavigator(activity).openArticleWithContactButton(
                        "m8e7uexotj",
                        true
                    )
                } else if (activity.categoryRepository.matchesIngredient(foodProduct.getCategory(), "butter")) {
                    HelpNavigator(activity).openArticleWithContactButton(
                        "p66x8ir1ag",
                        true
                    )
                } else if (activity.categoryRepository.matchesIngredient(foodProduct.getCategory(), "cheese")) {
                    HelpNavigator(activity).openArticleWithContactButton(
                        "xve82ym3kc",
                        true
                    )
                } else if (foodProduct.isReconstituted) {
                    HelpNavigator(activity).openArticleWithContactButton(
                        "vj6oskxerl",
                        true
                    )
                } else if (foodProduct.isBeverage) {
                    HelpNavigator(activity).openArticleWithContactButton(
                        "3sow5h4wxs",
                        true
                    )
                }
            } else {
                HelpNavigator(activity).openArticle("ydsi07q2n1")
            }
        }

        /**
         * Opens the email form with the ScoringMethod subject and the picture feature off; no
         * product is attached here.
         */
        private fun openScoringFeedback(activity: GradeUnderstandingActivity, view: View) {
            NavigationManager.getInstance()
                .withTransitionType(2)
                .putBoolean("param_pic_feature", false)
                .putSerializable(
                    "param_subject_slug",
                    EnhancedEmailActivity.ReportReason.ScoringMethod
                )
                .startFromFragment(activity, EnhancedEmailActivity::class.java)
        }
    }
}
