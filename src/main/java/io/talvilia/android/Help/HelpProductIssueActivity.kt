/*
 * Builds a checklist screen where the user marks what is wrong with the product held by
 * AppController, then routes the chosen issues to an edit screen or an email form. onCreate picks
 * which boxes show from the product's subtype, the screen that opened it, the eco-score state and
 * network connectivity. Each box's listener writes one enum value into a fixed slot of the shared
 * issues array, or clears it, and dims the next button while every slot is null. Pressing next
 * runs checkDisclaimerThenSubmit, which may show a one-time disclaimer before submitIssues
 * collects the non-null slots in slot order and picks the destination.
 */
package io.talvilia.android.Help

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.Toolbar
import app.AppController
import app.BooleanCallback
import app.ContextUtils
import io.talvilia.android.Core.NetworkUtils
import io.talvilia.android.Model.Chocolate
import io.talvilia.android.Model.CosmeticProduct
import io.talvilia.android.Model.Diet
import io.talvilia.android.Model.FoodProduct
import io.talvilia.android.Model.Product
import io.talvilia.android.Model.SpecialFoodProduct
import io.talvilia.android.R
import io.talvilia.android.editProduct.EditProductActivity
import io.talvilia.android.editProduct.EditProductUtils
import io.talvilia.android.editProduct.disclaimer.EditDisclaimerFragment
import io.talvilia.android.network.ProductMetadataService
import repository.CategoryRepository
import repository.DietRepository
import java.io.Serializable
import javax.inject.Inject

class HelpProductIssueActivity : BaseActivity() {

    /**
     * Counts the diet boxes that are currently checked; the shared diet listener adds or subtracts
     * one per toggle, so several diets collapse into a single DIETS entry in slot 10.
     */
    private var issueCount = 0
    /**
     * Set in onCreate once a product is known; submitIssues treats null as a restricted edit and
     * falls back to the email route.
     */
    private var metadataService: ProductMetadataService? = null

    // One slot per issue type; the last slot holds the diet issue
    private val issues = arrayOfNulls<EditProductUtils.ProductIssue>(11)

    @Inject
    lateinit var categoryRepository: CategoryRepository

    @Inject
    lateinit var dietRepository: DietRepository

    /**
     * Only a RESULT_OK from the email screen started in submitIssues, matched by
     * REQUEST_CODE_EMAIL, sends the user on to AppController's stored return target; cancelling
     * leaves this checklist open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_CODE_EMAIL && resultCode == Activity.RESULT_OK) {
            AppController.getInstance().returnTo(this, AppController.getInstance().returnTarget)
        }
    }

    /**
     * Closes through AppController with a transition instead of calling super, so the back key and
     * the toolbar arrow, which goes through NavigationClickListener, leave the screen the same
     * way.
     */
    override fun onBackPressed() {
        AppController.getInstance().withTransition(3).close(this)
    }

    /**
     * Runs in a fixed order: product-type setup first, then the Environment overrides further
     * down, so those later GONE assignments win over what the type branches chose.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.help_product_select_issue)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)

        setSupportActionBar(toolbar)

        toolbar?.setNavigationOnClickListener(NavigationClickListener(this))

        val actionBar = supportActionBar
        actionBar?.v(true)
        supportActionBar?.x(R.mipmap.ic_arrow_back_white_24)

        val product = AppController.getInstance().product

        // With no product the screen closes at once and returns before any listener is attached or
        // metadataService is set.
        if (product == null) {
            AppController.getInstance().close(this)
            return
        }

        val originator = AppController.getInstance().getArgument("CONTEXT_ARG")

        // True only for a FoodProduct that has an eco-score grade, whose eco-score is not hidden,
        // and that was opened from the Environment or History origin; it alone decides whether the
        // labels, origin and packaging boxes appear.
        val addressEnergyTooltip = product is FoodProduct && product.ecoScore?.grade != null &&
                !ContextUtils.isEcoScoreHidden(this) &&
                (originator == HelpActivity.Origin.Environment ||
                        originator == HelpActivity.Origin.History)

        metadataService = ProductMetadataService(product)

        // Starts dimmed because no slot is filled yet; every listener recomputes this alpha after
        // writing its slot.
        findViewById<ImageButton>(R.id.button_next).setAlpha(0.5f)

        val checkPicture = findViewById<AppCompatCheckBox>(R.id.check_picture)

        checkPicture.setOnCheckedChangeListener(this::onPictureToggled)

        val checkName = findViewById<AppCompatCheckBox>(R.id.check_name)

        checkName.setOnCheckedChangeListener(this::onNameToggled)

        val checkBrand = findViewById<AppCompatCheckBox>(R.id.check_brand)

        checkBrand.setOnCheckedChangeListener(this::onBrandToggled)

        val checkIngredients = findViewById<AppCompatCheckBox>(R.id.check_ingredients)
        val checkNutrition = findViewById<AppCompatCheckBox>(R.id.check_nutrition)
        val checkCocoa = findViewById<AppCompatCheckBox>(R.id.check_cocoa)

        // Products that are neither FoodProduct nor CosmeticProduct skip both branches and keep
        // the layout's own labels and visibility.
        if (product is FoodProduct) {
            checkIngredients.setText(R.string._additives)
            // Reconstituted food hides the nutrition box; this is only reconsidered later for the
            // Environment origin, which hides it too.
            checkNutrition.visibility = if (product.isReconstituted) View.GONE else View.VISIBLE

            if (product is Chocolate) {
                checkCocoa.setText(R.string.help_product_cocoa_percent)
                checkNutrition.setText(R.string.help_product_nutrition_facts)
            } else {
                // The label chosen here must match onNutritionToggled, which records DETAILS under
                // the same condition, detailsCount above zero.
                if (product is SpecialFoodProduct) {
                    checkCocoa.visibility = View.GONE
                    checkNutrition.setText(if (product.detailsCount > 0) R.string.cosmetic_ingredient_details_details else R.string.help_product_nutrition_facts)
                } else {
                    checkCocoa.visibility = View.VISIBLE
                    checkNutrition.setText(R.string.help_product_nutrition_facts)
                }

                // For every non-chocolate food this category check runs last, so it decides the
                // final cocoa visibility over what the branch above set.
                if (!categoryRepository.hasContent(product.category)) {
                    checkCocoa.visibility = View.GONE
                } else {
                    checkCocoa.visibility = View.VISIBLE
                }
            }

            // Diet boxes need the network check; when offline, all five are hidden and never get a
            // listener.
            if (NetworkUtils.isConnected(this)) {
                val diets = dietRepository.getDiets(product.category)

                // Example: checking vegan then gluten-free gives a count of 2 and DIETS in slot
                // 10; unchecking vegan leaves 1 and DIETS stays; unchecking gluten-free reaches 0
                // and clears the slot.
                val listener = { _: CompoundButton, isChecked: Boolean ->
                    issueCount = if (isChecked) issueCount + 1 else issueCount - 1

                    issues[10] = if (issueCount > 0) EditProductUtils.ProductIssue.DIETS else null

                    findViewById<ImageButton>(R.id.button_next).alpha = if (issues.filterNotNull().isEmpty()) 0.5f else 1f
                }

                // Each diet box is shown and wired only when its diet is in this filtered list;
                // absent diets are hidden and keep no listener.
                val imageDiets = Diet.filterAvailable(diets, this)

                val checkVegan = findViewById<AppCompatCheckBox>(R.id.check_vegan)

                if (imageDiets.contains(Diet.vegan())) {
                    checkVegan.visibility = View.VISIBLE

                    checkVegan.setOnCheckedChangeListener(listener)
                } else {
                    checkVegan.visibility = View.GONE
                }

                val checkVegetarian = findViewById<AppCompatCheckBox>(R.id.check_vegetarian)

                if (imageDiets.contains(Diet.vegetarian())) {
                    checkVegetarian.visibility = View.VISIBLE

                    checkVegetarian.setOnCheckedChangeListener(listener)
                } else {
                    checkVegetarian.visibility = View.GONE
                }

                val checkPalmFree = findViewById<AppCompatCheckBox>(R.id.check_palm_free)

                if (imageDiets.contains(Diet.palmOilFree())) {
                    checkPalmFree.visibility = View.VISIBLE

                    checkPalmFree.setOnCheckedChangeListener(listener)
                } else {
                    checkPalmFree.visibility = View.GONE
                }

                val checkNoSugar = findViewById<AppCompatCheckBox>(R.id.check_no_sugar)

                if (imageDiets.contains(Diet.noSugar())) {
                    checkNoSugar.visibility = View.VISIBLE

                    checkNoSugar.setOnCheckedChangeListener(listener)
                } else {
                    checkNoSugar.visibility = View.GONE
                }

                val checkGlutenFree = findViewById<AppCompatCheckBox>(R.id.check_gluten_free)

                if (imageDiets.contains(Diet.glutenFree())) {
                    checkGlutenFree.visibility = View.VISIBLE

                    checkGlutenFree.setOnCheckedChangeListener(listener)
                } else {
                    checkGlutenFree.visibility = View.GONE
                }
            } else {
                // Offline food products hide every diet box, so slot 10 can never be filled for
                // them.
                val checkVegan = findViewById<AppCompatCheckBox>(R.id.check_vegan)
                checkVegan.visibility = View.GONE

                val checkVegetarian = findViewById<AppCompatCheckBox>(R.id.check_vegetarian)
                checkVegetarian.visibility = View.GONE

                val checkPalmFree = findViewById<AppCompatCheckBox>(R.id.check_palm_free)
                checkPalmFree.visibility = View.GONE

                val checkNoSugar = findViewById<AppCompatCheckBox>(R.id.check_no_sugar)
                checkNoSugar.visibility = View.GONE

                val checkGlutenFree = findViewById<AppCompatCheckBox>(R.id.check_gluten_free)
                checkGlutenFree.visibility = View.GONE
            }
        } else if (product is CosmeticProduct) {
            // Cosmetics reuse the ingredients box with a different label; onIngredientsToggled
            // records INGREDIENTS rather than ADDITIVES for any product that is not a FoodProduct.
            checkIngredients.setText(R.string._ingredients)
            checkNutrition.visibility = View.GONE
            checkCocoa.visibility = View.GONE
            findViewById<AppCompatCheckBox>(R.id.check_vegan).visibility = View.GONE
            findViewById<AppCompatCheckBox>(R.id.check_vegetarian).visibility = View.GONE
            findViewById<AppCompatCheckBox>(R.id.check_palm_free).visibility = View.GONE
            findViewById<AppCompatCheckBox>(R.id.check_no_sugar).visibility = View.GONE
            findViewById<AppCompatCheckBox>(R.id.check_gluten_free).visibility = View.GONE
        }
        // The bio box is hidden for the Environment origin but its listener is attached either
        // way.
        val checkBio = findViewById<AppCompatCheckBox>(R.id.check_bio)
        checkBio.visibility = if (originator === HelpActivity.Origin.Environment) View.GONE else View.VISIBLE
        checkBio.setOnCheckedChangeListener(this::onBioToggled)

        // Only hide here, so the product-specific visibility set above is kept
        if (originator === HelpActivity.Origin.Environment) {
            checkNutrition.visibility = View.GONE
        }
        // The lambda captures the non-null product so the toggle handler can pick between DETAILS
        // and NUTRITION_FACTS.
        checkNutrition.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean -> onNutritionToggled(product, buttonView, isChecked) }

        // Ingredients visibility is overwritten here for every product type, so a non-Environment
        // origin always shows it, whatever the branches above did.
        checkIngredients.visibility = if (originator === HelpActivity.Origin.Environment) View.GONE else View.VISIBLE
        checkIngredients.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean -> onIngredientsToggled(product, buttonView, isChecked) }

        if (originator === HelpActivity.Origin.Environment) {
            checkCocoa.visibility = View.GONE
        }
        checkCocoa.setOnCheckedChangeListener(this::onContentToggled)

        val checkLabels = findViewById<AppCompatCheckBox>(R.id.check_labels)
        // Labels, origin and packaging share the single addressEnergyTooltip flag, so they appear
        // or hide together.
        checkLabels.visibility = if (addressEnergyTooltip) View.VISIBLE else View.GONE
        checkLabels.setOnCheckedChangeListener(this::onLabelsToggled)

        val checkOrigin = findViewById<AppCompatCheckBox>(R.id.check_origin)
        checkOrigin.visibility = if (addressEnergyTooltip) View.VISIBLE else View.GONE
        checkOrigin.setOnCheckedChangeListener(this::onOriginsToggled)

        val checkPackaging = findViewById<AppCompatCheckBox>(R.id.check_packaging)
        checkPackaging.visibility = if (addressEnergyTooltip) View.VISIBLE else View.GONE
        checkPackaging.setOnCheckedChangeListener(this::onPackagingToggled)

        // A click with every slot null does nothing; the dimmed alpha is the only feedback.
        findViewById<View>(R.id.button_next).setOnClickListener {
            if (issues.filterNotNull().isNotEmpty()) {
                checkDisclaimerThenSubmit(product)
            }
        }
    }

    /**
     * Picture, name and brand are always wired, whatever the product type or origin.
     */
    private fun onPictureToggled(ignored: CompoundButton, isChecked: Boolean) {
        issues[1] = if (isChecked) EditProductUtils.ProductIssue.PICTURE else null

        findViewById<ImageButton>(R.id.button_next).alpha = if (issues.filterNotNull().isEmpty()) 0.5f else 1f
    }

    private fun onNameToggled(ignored: CompoundButton, isChecked: Boolean) {
        issues[0] = if (isChecked) EditProductUtils.ProductIssue.NAME else null

        findViewById<ImageButton>(R.id.button_next).alpha = if (issues.filterNotNull().isEmpty()) 0.5f else 1f
    }

    private fun onBrandToggled(ignored: CompoundButton, isChecked: Boolean) {
        issues[2] = if (isChecked) EditProductUtils.ProductIssue.BRAND else null

        findViewById<ImageButton>(R.id.button_next).alpha = if (issues.filterNotNull().isEmpty()) 0.5f else 1f
    }

    /**
     * Slot 5 holds ADDITIVES for food and INGREDIENTS otherwise, matching the labels set in
     * onCreate.
     */
    private fun onIngredientsToggled(product: Product<*>, ignored: CompoundButton, isChecked: Boolean) {
        issues[5] = when {
            isChecked -> if (product is FoodProduct) {
                EditProductUtils.ProductIssue.ADDITIVES
            } else {
                EditProductUtils.ProductIssue.INGREDIENTS
            }
            else -> null
        }

        findViewById<ImageButton>(R.id.button_next).alpha = if (issues.filterNotNull().isEmpty()) 0.5f else 1f
    }

    /**
     * Slot 4 holds either DETAILS or NUTRITION_FACTS, never both, since one box feeds it.
     */
    private fun onNutritionToggled(product: Product<*>, ignored: CompoundButton, isChecked: Boolean) {
        issues[4] = when {
            // A SpecialFoodProduct with details records DETAILS, matching the label set for it in
            // onCreate; every other product records NUTRITION_FACTS.
            isChecked -> if (product is SpecialFoodProduct && product.detailsCount > 0) {
                EditProductUtils.ProductIssue.DETAILS
            } else EditProductUtils.ProductIssue.NUTRITION_FACTS
            else -> null
        }

        findViewById<ImageButton>(R.id.button_next).alpha = if (issues.filterNotNull().isEmpty()) 0.5f else 1f
    }

    /**
     * Slots 7 to 9 (labels, origins, packaging) can only be filled when addressEnergyTooltip made
     * those boxes visible.
     */
    private fun onPackagingToggled(ignored: CompoundButton, isChecked: Boolean) {
        issues[9] = if (isChecked) EditProductUtils.ProductIssue.PACKAGING else null

        findViewById<ImageButton>(R.id.button_next).alpha = if (issues.filterNotNull().isEmpty()) 0.5f else 1f
    }

    private fun onOriginsToggled(ignored: CompoundButton, isChecked: Boolean) {
        issues[8] = if (isChecked) EditProductUtils.ProductIssue.ORIGINS else null

        findViewById<ImageButton>(R.id.button_next).alpha = if (issues.filterNotNull().isEmpty()) 0.5f else 1f
    }

    /**
     * Slot 6 comes from the cocoa box, which onCreate shows only for chocolate or for food whose
     * category has content.
     */
    private fun onContentToggled(ignored: CompoundButton, isChecked: Boolean) {
        issues[6] = if (isChecked) EditProductUtils.ProductIssue.CONTENT else null

        findViewById<ImageButton>(R.id.button_next).alpha = if (issues.filterNotNull().isEmpty()) 0.5f else 1f
    }

    private fun onLabelsToggled(ignored: CompoundButton, isChecked: Boolean) {
        issues[7] = if (isChecked) EditProductUtils.ProductIssue.LABELS else null

        findViewById<ImageButton>(R.id.button_next).alpha = if (issues.filterNotNull().isEmpty()) 0.5f else 1f
    }

    private fun onBioToggled(ignored: CompoundButton, isChecked: Boolean) {
        issues[3] = if (isChecked) EditProductUtils.ProductIssue.BIO else null

        findViewById<ImageButton>(R.id.button_next).alpha = if (issues.filterNotNull().isEmpty()) 0.5f else 1f
    }

    /**
     * The disclaimer flag lives in app-private shared preferences under DISCLAIMER_SHOWN and
     * defaults to false, so a fresh install sees the disclaimer once.
     */
    private fun checkDisclaimerThenSubmit(product: Product<*>) {
        val preferences = applicationContext.getSharedPreferences("io.talvilia.android.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE)
        val isDisclaimerShown = preferences.getBoolean("DISCLAIMER_SHOWN", false)

        val nextButton = findViewById<View>(R.id.button_next)

        // User-created products skip the disclaimer entirely, as does anyone who already passed
        // it; both go straight to submitIssues.
        if (!isDisclaimerShown && !product.isUserCreated) {
            // The next button is hidden while the disclaimer is up so it cannot be pressed a
            // second time; DisclaimerCallback makes it visible again.
            nextButton?.visibility = View.GONE

            val dialog = EditDisclaimerFragment.newInstance(DisclaimerCallback(preferences, nextButton, this, product))

            // Fades the mask in over 200 ms behind the disclaimer fragment, which is placed into
            // R.id.content.
            findViewById<View>(R.id.container_mask)?.animate()?.alpha(1f)?.setDuration(200)?.start()

            supportFragmentManager
                    .m()
                    .t(R.anim.slide_in_right, R.anim.slide_in_left)
                    .b(R.id.content, dialog)
                    .j()
        } else {
            submitIssues(product)
        }
    }

    /**
     * Receives the disclaimer's answer, stores DISCLAIMER_SHOWN as true so later submissions skip
     * it, makes the next button visible again and then submits through the activity.
     */
    internal class DisclaimerCallback(private val preferences: SharedPreferences, private val view: View?, private val activity: HelpProductIssueActivity, private val product: Product<*>) : BooleanCallback<Boolean>() {
        override fun onResult(result: Boolean?) {
            preferences
                    .edit()
                    .putBoolean("DISCLAIMER_SHOWN", true)
                    .apply()

            view?.visibility = View.VISIBLE

            activity.submitIssues(product)
        }
    }

    /**
     * The local list shadows the field and keeps slot order, so issues always arrive as name,
     * picture, brand, bio, nutrition, ingredients, content, labels, origins, packaging, diets,
     * minus the unchecked ones.
     */
    private fun submitIssues(product: Product<*>) {
        val issues = issues.filterNotNull()

        // Restricted or unknown edit rights start the email screen for a result, with pictures
        // enabled and mandatory and the issue list passed as a Serializable; onActivityResult
        // handles its return.
        if (metadataService == null || metadataService!!.isEditionRestricted(issues)) {
            AppController.getInstance().withLaunchMode(2)
                    .withTransition(3)
                    .withProduct(product)
                    .putBoolean("param_pic_feature", true)
                    .putBoolean("param_pic_mandatory", true)
                    .putSerializable("param_issue_list", issues as Serializable)
                    .startForResult(this, EnhancedEmailActivity::class.java, REQUEST_CODE_EMAIL)
        } else {
            // Otherwise the issues go to the edit screen with a slide transition, and this
            // activity is not finished here.
            EditProductActivity.start(this, product, issues)

            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
    }

    /**
     * Forwards the toolbar navigation tap to onBackPressed so it shares the close transition.
     */
    private inner class NavigationClickListener(private val activity: HelpProductIssueActivity) : View.OnClickListener {

        override fun onClick(v: View?) {
            activity.onBackPressed()
        }
    }

    companion object {
        /**
         * Request code that ties the email screen's result back to onActivityResult.
         */
        private const val REQUEST_CODE_EMAIL = 1232
    }
}
