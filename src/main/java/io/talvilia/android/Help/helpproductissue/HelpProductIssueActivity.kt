/*
 * Lets the user mark which parts of a product's data are wrong, then sends that choice either to
 * an editor or to an email report. onCreate takes the product from NavigationManager, starts
 * metadata loading in the view model, and shows or hides each checkbox by product type, help
 * context, login state, category and the diets that apply. Each checkbox owns one slot of the
 * issues array; the companion's static functions take the activity as an argument and set or clear
 * slots, dim the next button, and handle next, loading and navigation. Next submits the non-null
 * slots to the view model, after a disclaimer the first time, and three LiveData observers react
 * to the loading state and to the writable and unwritable results.
 */
package io.talvilia.android.Help.helpproductissue

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.ScrollView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.Toolbar
import io.talvilia.android.Help.enhancedemail.EnhancedEmailActivity
import io.talvilia.android.Help.help.HelpActivity
import io.talvilia.android.Model.Chocolate
import io.talvilia.android.Model.CosmeticProduct
import io.talvilia.android.Model.Diet
import io.talvilia.android.Model.FoodProduct
import io.talvilia.android.Model.Product
import io.talvilia.android.Model.SpecialFoodProduct
import io.talvilia.android.R
import io.talvilia.android.Tools.CountryUtils
import io.talvilia.android.Tools.NavigationManager
import io.talvilia.android.Tools.ResultCallback
import io.talvilia.android.Tools.makeInvisible
import io.talvilia.android.Tools.showView
import io.talvilia.android.editProduct.EditProductActivity
import io.talvilia.android.editProduct.EditProductUtils
import io.talvilia.android.editProduct.disclaimer.EditDisclaimerFragment
import io.talvilia.android.network.ProductMetadataService
import app.presentation.CategoryRepository
import app.presentation.DietProvider
import java.io.Serializable
import javax.inject.Inject

/**
 * Checkbox listeners, the back listener and the observers are built with this activity, and the
 * static companion functions reach its private issues array and showDisclaimerOrSubmit through
 * that reference.
 */
class HelpProductIssueActivity : ProductIssueBaseActivity() {

    /**
     * Used only for food products with a logged-in user, to get the diets for the product's
     * category.
     */
    @Inject
    lateinit var dietRepository: DietProvider

    /**
     * Decides whether the origins box stays visible for a non-chocolate food product.
     */
    @Inject
    lateinit var categoryRepository: CategoryRepository

    private val viewModel by viewModels<HelpProductIssueViewModel>()

    /**
     * Fixed slots: 0 name, 1 picture, 2 brand, 3 bio, 4 details or nutrition facts, 5 additives or
     * ingredients, 6 content, 7 labels, 8 origins, 9 packaging, 10 diets. The size of 11 must
     * cover the highest index. filterNotNull keeps slot order, so submitted issues follow slot
     * order, not the order they were checked.
     */
    private var issues: Array<EditProductUtils.ProductIssue?> = arrayOfNulls(11)
    /**
     * Shared by every diet checkbox through one handler. Checking gluten and vegan gives 2;
     * unchecking vegan gives 1, so slot 10 stays DIETS.
     */
    private var dietCount: Int = 0

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the email report started by openEmailReport uses this request code. A cancelled or
        // failed report leaves the user on this screen.
        if (requestCode == REQUEST_OPEN_EMAIL && resultCode == RESULT_OK) {
            NavigationManager.getInstance().returnToPrevious(this, NavigationManager.getInstance().callerClass)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.help_product_select_issue)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar?.setNavigationOnClickListener(ProductIssueBackClickListener(this))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24)

        // Without a product nothing is set up, and the else branch at the end closes the activity.
        val product = NavigationManager.getInstance().product
        if (product != null) {
            // The writable section list comes from the intent and may be null when the extra is
            // missing.
            viewModel.loadProductMetadata(
                    product,
                    intent.extras?.getStringArrayList("WRITABLE_SECTION_KEY")
            )
            // The help context read here decides the ecoscore boxes and hides details, origins,
            // packaging and ingredients in the Environment context.
            val context = NavigationManager.getInstance().getSerializable("CONTEXT_ARG")
            // Stays false for any product that is not a FoodProduct, so the labels, content and
            // bio boxes are hidden for those products.
            var enableEcoscore = false
            if (product is FoodProduct) {
                val ecoscore = (product as FoodProduct).ecoScore
                val inEnvironment = (context == HelpActivity.HelpContext.Environment ||
                        context == HelpActivity.HelpContext.History)
                // All three must hold. For example, a food product with a grade, opened from
                // History in a country not known to be non-French, gets true; the same product
                // opened from another context gets false.
                enableEcoscore = (ecoscore?.grade != null
                        && !CountryUtils.isKnownNotFrench(this@HelpProductIssueActivity)
                        && inEnvironment)
            }
            ProductMetadataService(product)


            // disable button until one option is checked
            findViewById<ImageButton>(R.id.button_next).alpha = 0.5f

            val nameCheckbox = findViewById<AppCompatCheckBox>(R.id.check_product_name)
            nameCheckbox.setOnCheckedChangeListener(ProductIssueNameCheckListener(this))

            val brandCheckbox = findViewById<AppCompatCheckBox>(R.id.check_product_brand)
            brandCheckbox.setOnCheckedChangeListener(ProductIssueBrandCheckListener(this))

            val pictureCheckbox = findViewById<AppCompatCheckBox>(R.id.check_product_picture)
            pictureCheckbox.setOnCheckedChangeListener(ProductIssuePictureCheckListener(this))

            // Food products reuse the ingredients box as the additives box. toggleIngredients maps
            // it to ADDITIVES for any FoodProduct.
            if (product is FoodProduct) {
                findViewById<AppCompatCheckBox>(R.id.check_product_ingredients).setText(R.string._additives)
                val detailsCheckbox = findViewById<AppCompatCheckBox>(R.id.check_product_details)
                // This value only lasts until the context check further down assigns the details
                // visibility again.
                detailsCheckbox.visibility = if ((product as FoodProduct).isReconstituted) View.GONE else View.VISIBLE

                // Chocolate is checked before SpecialFoodProduct, and its origins box keeps its
                // visibility but now reads as cocoa percent. The category check below is skipped
                // for chocolate.
                if (product is Chocolate) {
                    findViewById<AppCompatCheckBox>(R.id.check_product_origins).setText(R.string.help_product_cocoa_percent)
                    detailsCheckbox.setText(R.string.help_product_nutrition_facts)
                } else {
                    if (product is SpecialFoodProduct) {
                        findViewById<AppCompatCheckBox>(R.id.check_product_origins).visibility = View.GONE

                        // toggleDetails uses the same editItemCount > 0 test, so the label and the
                        // submitted issue stay in step.
                        val detailsCount = (product as SpecialFoodProduct).editItemCount
                        // A product with detail items switches the label to details, and the
                        // details listener sends the issue that matches this label.
                        val stringResource = if (detailsCount > 0) {
                            R.string.cosmetic_ingredient_details_details
                        } else {
                            R.string.help_product_nutrition_facts
                        }

                        detailsCheckbox.setText(stringResource)
                    } else {
                        // Shown here so that the category check below can still hide it.
                        findViewById<AppCompatCheckBox>(R.id.check_product_origins).visibility = View.VISIBLE

                        detailsCheckbox.setText(R.string.help_product_nutrition_facts)
                    }

                    if (!categoryRepository.isCategoryRelevant((product as FoodProduct).category)) {
                        findViewById<AppCompatCheckBox>(R.id.check_product_origins).visibility = View.GONE
                    }
                }

                // Diet boxes only get listeners when visible. A hidden box can never change
                // dietCount.
                if (viewModel.isLoggedIn) {
                    val dietList: ArrayList<Diet> = dietRepository.getDietsForCategory((product as FoodProduct).category)
                    // every checked diet counts; the diets issue stays set while at least one is checked
                    val handler: (buttonView: CompoundButton, isChecked: Boolean) -> Unit = { _, isChecked ->
                        if (isChecked) dietCount++ else dietCount--
                        issues[10] = if (dietCount > 0) EditProductUtils.ProductIssue.DIETS else null
                        findViewById<ImageButton>(R.id.button_next).alpha = if (issues.filterNotNull().isEmpty()) 0.5f else 1.0f
                    }

                    // Diet.filterAvailableDiets narrows the category's diets. Each of the five
                    // boxes is shown and wired only if its diet survives that filter.
                    val notableDiets = Diet.filterAvailableDiets(dietList, this)
                    if (notableDiets.contains(Diet.gluten)) {
                        findViewById<AppCompatCheckBox>(R.id.check_diet_gluten).visibility = View.VISIBLE
                        findViewById<AppCompatCheckBox>(R.id.check_diet_gluten).setOnCheckedChangeListener(ProductIssueDietGlutenCheckListener(handler))
                    } else findViewById<AppCompatCheckBox>(R.id.check_diet_gluten).visibility = View.GONE

                    if (notableDiets.contains(Diet.lactose)) {
                        findViewById<AppCompatCheckBox>(R.id.check_diet_lactose).visibility = View.VISIBLE
                        findViewById<AppCompatCheckBox>(R.id.check_diet_lactose).setOnCheckedChangeListener(ProductIssueDietLactoseCheckListener(handler))
                    } else findViewById<AppCompatCheckBox>(R.id.check_diet_lactose).visibility = View.GONE

                    if (notableDiets.contains(Diet.palmOil)) {
                        findViewById<AppCompatCheckBox>(R.id.check_diet_palmoil).visibility = View.VISIBLE
                        findViewById<AppCompatCheckBox>(R.id.check_diet_palmoil).setOnCheckedChangeListener(ProductIssueDietPalmOilCheckListener(handler))
                    } else findViewById<AppCompatCheckBox>(R.id.check_diet_palmoil).visibility = View.GONE

                    if (notableDiets.contains(Diet.vegetarian)) {
                        findViewById<AppCompatCheckBox>(R.id.check_diet_vegetarian).visibility = View.VISIBLE
                        findViewById<AppCompatCheckBox>(R.id.check_diet_vegetarian).setOnCheckedChangeListener(ProductIssueDietVegetarianCheckListener(handler))
                    } else findViewById<AppCompatCheckBox>(R.id.check_diet_vegetarian).visibility = View.GONE

                    if (notableDiets.contains(Diet.vegan)) {
                        findViewById<AppCompatCheckBox>(R.id.check_diet_vegan).visibility = View.VISIBLE
                        findViewById<AppCompatCheckBox>(R.id.check_diet_vegan).setOnCheckedChangeListener(ProductIssueDietVeganCheckListener(handler))
                    } else findViewById<AppCompatCheckBox>(R.id.check_diet_vegan).visibility = View.GONE

                } else {
                    // Logged-out users never see diet boxes, so slot 10 stays null.
                    findViewById<AppCompatCheckBox>(R.id.check_diet_gluten).visibility = View.GONE
                    findViewById<AppCompatCheckBox>(R.id.check_diet_lactose).visibility = View.GONE
                    findViewById<AppCompatCheckBox>(R.id.check_diet_palmoil).visibility = View.GONE
                    findViewById<AppCompatCheckBox>(R.id.check_diet_vegetarian).visibility = View.GONE
                    findViewById<AppCompatCheckBox>(R.id.check_diet_vegan).visibility = View.GONE
                }

                // For food products this assignment is the one that counts: details are hidden
                // only in the Environment context, whatever isReconstituted gave above.
                detailsCheckbox.visibility = if (context != HelpActivity.HelpContext.Environment) View.VISIBLE else View.GONE
                // The product is passed so the details toggle can pick DETAILS or NUTRITION_FACTS.
                detailsCheckbox.setOnCheckedChangeListener(ProductIssueDetailsCheckListener(this, product))

                val originsValue = findViewById<AppCompatCheckBox>(R.id.check_product_origins)
                // Hides origins in the Environment context even when the branches above showed it.
                // Otherwise it keeps the visibility chosen above.
                if (context == HelpActivity.HelpContext.Environment) originsValue.visibility = View.GONE
                originsValue.setOnCheckedChangeListener(ProductIssueOriginsCheckListener(this))

                val packagingCheckbox = findViewById<AppCompatCheckBox>(R.id.check_product_packaging)
                packagingCheckbox.visibility = if (context != HelpActivity.HelpContext.Environment) View.VISIBLE else View.GONE
                packagingCheckbox.setOnCheckedChangeListener(ProductIssuePackagingCheckListener(this))

            } else if (product is CosmeticProduct) {
                // Cosmetics keep only the name, brand, picture and ingredients boxes from the
                // type-specific set. Their ingredients box maps to INGREDIENTS.
                findViewById<AppCompatCheckBox>(R.id.check_product_ingredients).setText(R.string._ingredients)
                // Details, origins, packaging and diet boxes get no listeners for cosmetics, so
                // slots 4 and 8 to 10 stay null.
                findViewById<AppCompatCheckBox>(R.id.check_product_details).visibility = View.GONE
                findViewById<AppCompatCheckBox>(R.id.check_product_origins).visibility = View.GONE
                findViewById<AppCompatCheckBox>(R.id.check_product_packaging).visibility = View.GONE
                findViewById<AppCompatCheckBox>(R.id.check_diet_gluten).visibility = View.GONE
                findViewById<AppCompatCheckBox>(R.id.check_diet_lactose).visibility = View.GONE
                findViewById<AppCompatCheckBox>(R.id.check_diet_palmoil).visibility = View.GONE
                findViewById<AppCompatCheckBox>(R.id.check_diet_vegetarian).visibility = View.GONE
                findViewById<AppCompatCheckBox>(R.id.check_diet_vegan).visibility = View.GONE
            }

            // Shared by all product types. The same Environment rule as details and packaging
            // applies.
            val ingredientsValue = findViewById<AppCompatCheckBox>(R.id.check_product_ingredients)
            ingredientsValue.visibility = if (context != HelpActivity.HelpContext.Environment) View.VISIBLE else View.GONE
            ingredientsValue.setOnCheckedChangeListener(ProductIssueIngredientsCheckListener(this, product))

            val labelsValue = findViewById<AppCompatCheckBox>(R.id.check_product_labels)
            // Labels, content and bio appear together, only when enableEcoscore was computed as
            // true.
            labelsValue.visibility = if (enableEcoscore) View.VISIBLE else View.GONE
            labelsValue.setOnCheckedChangeListener(ProductIssueLabelsCheckListener(this))

            val contentValue = findViewById<AppCompatCheckBox>(R.id.check_product_content)
            contentValue.visibility = if (enableEcoscore) View.VISIBLE else View.GONE
            contentValue.setOnCheckedChangeListener(ProductIssueContentCheckListener(this))

            val bioValue = findViewById<AppCompatCheckBox>(R.id.check_product_bio)
            bioValue.visibility = if (!enableEcoscore) View.GONE else View.VISIBLE
            bioValue.setOnCheckedChangeListener(ProductIssueBioCheckListener(this))

            val buttonNext = findViewById<ImageButton>(R.id.button_next)
            // The click handler gets the product so the disclaimer check can read isUnknown.
            buttonNext.setOnClickListener(ProductIssueNextClickListener(this, product))

            // Loading toggles between the checkbox list and the progress bar. The other two events
            // carry the writable and unwritable outcomes after issues are submitted.
            viewModel.loading.observe(this, ProductIssueLoadingObserver(this))
            viewModel.allWritableEventView.observe(this, ProductIssueResultObserver(this, product))
            viewModel.unwritableIssueEventView.observe(this, ProductIssueProductObserver(product, this))

        } else {
            // Reached when NavigationManager holds no product.
            NavigationManager.getInstance().finishActivity(this)
        }
    }

    // the edit disclaimer is shown once before the selected issues are submitted
    private fun showDisclaimerOrSubmit(product: Product<*>) {
        // The DISCLAIMER_SHOWN flag lives in app-wide private preferences, so the disclaimer
        // appears once per install, not once per screen.
        val sharedPreferences = applicationContext
                .getSharedPreferences("io.talvilia.android.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE)
        val disclaimerShown = sharedPreferences.getBoolean("DISCLAIMER_SHOWN", false)
        val buttonNext = findViewById<View>(R.id.button_next)
        // isUnknown != true lets both false and null through to the disclaimer. Only a product
        // explicitly marked unknown skips it.
        if (!disclaimerShown && product.isUnknown != true) {
            // Next is hidden while the disclaimer is up, which stops a second submit.
            buttonNext?.visibility = View.GONE
            val fragment = EditDisclaimerFragment.newInstance(object : ResultCallback<Boolean>() {
                override fun onSuccess(result: Boolean) {
                    // The flag is written before submitting, so later visits go straight to the
                    // else branch.
                    sharedPreferences.edit().putBoolean("DISCLAIMER_SHOWN", true).apply()
                    buttonNext?.visibility = View.VISIBLE
                    // Submission happens only through this callback. If the disclaimer never
                    // reports success, nothing is submitted and next stays hidden.
                    viewModel.setSelectedIssues(issues.filterNotNull())
                }
            })
            // Fades the mask in over 200 ms behind the fragment added to R.id.content.
            findViewById<View>(R.id.container_mask)?.animate()?.alpha(1.0f)?.setDuration(200L)?.start()
            supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_in_left)
                    .add(R.id.content, fragment).commit()
        } else {
            // Same submission as the callback path, without the disclaimer.
            viewModel.setSelectedIssues(issues.filterNotNull())
        }
    }

    override fun onBackPressed() {
        // Back goes through NavigationManager with close mode 3 instead of the default finish.
        NavigationManager.getInstance().setCloseMode(3).finishActivity(this)
    }

    companion object {
        private const val REQUEST_OPEN_EMAIL = 1232

        @JvmStatic
        fun toggleName(activity: HelpProductIssueActivity, buttonView: CompoundButton, isChecked: Boolean) {
            activity.issues[0] = if (isChecked) EditProductUtils.ProductIssue.NAME else null
            activity.findViewById<ImageButton>(R.id.button_next).alpha = if (activity.issues.filterNotNull().isEmpty()) 0.5f else 1.0f
        }

        @JvmStatic
        fun toggleBrand(activity: HelpProductIssueActivity, buttonView: CompoundButton, isChecked: Boolean) {
            activity.issues[2] = if (isChecked) EditProductUtils.ProductIssue.BRAND else null
            activity.findViewById<ImageButton>(R.id.button_next).alpha = if (activity.issues.filterNotNull().isEmpty()) 0.5f else 1.0f
        }

        @JvmStatic
        fun togglePicture(activity: HelpProductIssueActivity, buttonView: CompoundButton, isChecked: Boolean) {
            // Picture uses slot 1 and brand uses slot 2, so the slot order differs from the order
            // of the checkboxes on screen.
            activity.issues[1] = if (isChecked) EditProductUtils.ProductIssue.PICTURE else null
            activity.findViewById<ImageButton>(R.id.button_next).alpha = if (activity.issues.filterNotNull().isEmpty()) 0.5f else 1.0f
        }

        @JvmStatic
        fun toggleOrigins(activity: HelpProductIssueActivity, buttonView: CompoundButton, isChecked: Boolean) {
            // Slot 8 is set even when the box reads as cocoa percent for chocolate; the issue
            // stays ORIGINS.
            activity.issues[8] = if (isChecked) EditProductUtils.ProductIssue.ORIGINS else null
            activity.findViewById<ImageButton>(R.id.button_next).alpha = if (activity.issues.filterNotNull().isEmpty()) 0.5f else 1.0f
        }

        @JvmStatic
        fun togglePackaging(activity: HelpProductIssueActivity, buttonView: CompoundButton, isChecked: Boolean) {
            activity.issues[9] = if (isChecked) EditProductUtils.ProductIssue.PACKAGING else null
            activity.findViewById<ImageButton>(R.id.button_next).alpha = if (activity.issues.filterNotNull().isEmpty()) 0.5f else 1.0f
        }

        @JvmStatic
        fun toggleLabels(activity: HelpProductIssueActivity, buttonView: CompoundButton, isChecked: Boolean) {
            activity.issues[7] = if (isChecked) EditProductUtils.ProductIssue.LABELS else null
            activity.findViewById<ImageButton>(R.id.button_next).alpha = if (activity.issues.filterNotNull().isEmpty()) 0.5f else 1.0f
        }

        @JvmStatic
        fun toggleContent(activity: HelpProductIssueActivity, buttonView: CompoundButton, isChecked: Boolean) {
            activity.issues[6] = if (isChecked) EditProductUtils.ProductIssue.CONTENT else null
            activity.findViewById<ImageButton>(R.id.button_next).alpha = if (activity.issues.filterNotNull().isEmpty()) 0.5f else 1.0f
        }

        @JvmStatic
        fun toggleBio(activity: HelpProductIssueActivity, buttonView: CompoundButton, isChecked: Boolean) {
            activity.issues[3] = if (isChecked) EditProductUtils.ProductIssue.BIO else null
            activity.findViewById<ImageButton>(R.id.button_next).alpha = if (activity.issues.filterNotNull().isEmpty()) 0.5f else 1.0f
        }

        @JvmStatic
        fun toggleDetails(activity: HelpProductIssueActivity, product: Product<*>, buttonView: CompoundButton, isChecked: Boolean) {
            // Slot 4 is shared by DETAILS and NUTRITION_FACTS, so only one of them can be
            // submitted at a time.
            activity.issues[4] = if (isChecked) {
                // Matches the label: details only for a special product with detail items.
                if (product is SpecialFoodProduct && product.editItemCount > 0) EditProductUtils.ProductIssue.DETAILS
                else EditProductUtils.ProductIssue.NUTRITION_FACTS
            } else null
            activity.findViewById<ImageButton>(R.id.button_next).alpha = if (activity.issues.filterNotNull().isEmpty()) 0.5f else 1.0f
        }

        @JvmStatic
        fun toggleIngredients(activity: HelpProductIssueActivity, product: Product<*>, buttonView: CompoundButton, isChecked: Boolean) {
            // Any food product reports ADDITIVES. Cosmetics and other products report INGREDIENTS.
            activity.issues[5] = if (isChecked) {
                if (product is FoodProduct) EditProductUtils.ProductIssue.ADDITIVES
                else EditProductUtils.ProductIssue.INGREDIENTS
            } else null
            activity.findViewById<ImageButton>(R.id.button_next).alpha = if (activity.issues.filterNotNull().isEmpty()) 0.5f else 1.0f
        }

        @JvmStatic
        fun onNextClicked(activity: HelpProductIssueActivity, product: Product<*>, view: View) {
            // The dimmed alpha does not block clicks. This check is what stops an empty submit.
            if (activity.issues.filterNotNull().isNotEmpty()) {
                activity.showDisclaimerOrSubmit(product)
            }
        }

        @JvmStatic
        fun showLoading(activity: HelpProductIssueActivity, showLoading: Boolean) {
            // The checkbox list and the progress bar are always switched as a pair, so exactly one
            // of the two is shown.
            if (showLoading) {
                activity.findViewById<ScrollView>(R.id.scroll_view_checkbox).makeInvisible()
                activity.findViewById<ProgressBar>(R.id.progress_bar_loading_metadata).showView()
            } else {
                activity.findViewById<ScrollView>(R.id.scroll_view_checkbox).showView()
                activity.findViewById<ProgressBar>(R.id.progress_bar_loading_metadata).makeInvisible()
            }
        }

        @JvmStatic
        fun openEditProduct(activity: HelpProductIssueActivity, product: Product<*>, unit: Unit?) {
            // Passes the non-null slots in slot order, the same list submitted to the view model.
            // The Unit argument is not read.
            EditProductActivity.startEditFlowWithIssues(activity, product, activity.issues.filterNotNull())
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }

        @JvmStatic
        fun openEmailReport(product: Product<*>, activity: HelpProductIssueActivity, unit: Unit?) {
            // The request code makes the email result come back to onActivityResult, which returns
            // to the caller on RESULT_OK. Both picture flags are set to true, and the issue list
            // is cast to Serializable for the extras.
            NavigationManager.getInstance().withTransitionType(2).setCloseMode(3).withProduct(product)
                    .putBoolean("param_pic_feature", true).putBoolean("param_pic_mandatory", true)
                    .putSerializable("param_issue_list", activity.issues.filterNotNull() as Serializable)
                    .startForResult(activity, EnhancedEmailActivity::class.java, REQUEST_OPEN_EMAIL)
        }

        @JvmStatic
        fun onBackClicked(activity: HelpProductIssueActivity, view: View) {
            // The toolbar back button and the system back button share the same NavigationManager
            // close path.
            activity.onBackPressed()
        }
    }

}
