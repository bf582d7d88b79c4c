package io.talvilia.android.editProduct

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.AndroidEntryPoint
import io.talvilia.android.Help.enhancedemail.EnhancedEmailActivity
import io.talvilia.android.Main.MainActivity
import io.talvilia.android.Main.UserDisabled
import io.talvilia.android.Model.EditProductData
import io.talvilia.android.Model.GradeCategory
import io.talvilia.android.Model.Product
import io.talvilia.android.R
import io.talvilia.android.Tools.AnimationTools
import io.talvilia.android.Tools.LoadingDialog
import io.talvilia.android.Tools.ModifyLockedException
import io.talvilia.android.Tools.NavigationManager
import io.talvilia.android.Tools.Tools
import io.talvilia.android.editProduct.EditProductUtils.ProductIssue
import io.talvilia.android.editProduct.EditProductUtils.Type
import io.talvilia.android.editProduct.camera.OCRException
import io.talvilia.android.editProduct.camera.PictureCheckViewModel
import io.talvilia.android.editProduct.end.ProductLanguageForbiddenActivity
import io.talvilia.android.editProduct.end.ThanksActivity
import io.talvilia.android.editProduct.end.ThanksUngradedActivity
import io.talvilia.android.editProduct.nutritionFacts.NutritionFactsPicViewModel
import io.talvilia.android.scanner.ScanActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.withIndex
import app.presentation.UnsupportedLanguageDialog
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

@AndroidEntryPoint
class EditProductActivity : Hilt_EditProductActivity() {

    private val viewModel: EditProductActivityViewModel by viewModels()
    private val organicLabelDetectionViewModel: NutritionFactsPicViewModel by viewModels()
    private var menu: Menu? = null
    private var progressDialog: LoadingDialog? = null
    /**
     * Registered at construction, as result launchers must be registered before the activity
     * starts. Any result, cancel included, shows the sent dialog and leaves the flow.
     */
    private val emailActivityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) {
        EnhancedEmailActivity.emailSentDialogBuilder(this) {
            PictureCheckViewModel.clearPictures(this)
            val callerClass = NavigationManager.getInstance().getCallerClass() ?: ScanActivity::class.java
            val navigationManager = NavigationManager.getInstance()
            navigationManager.withUpdated(false)
            navigationManager.returnToPrevious(this, callerClass)
        }.show()
    }

    /**
     * Only the last added fragment is asked, and only if it implements BackStackHandler.
     */
    fun isFragmentBackHandled(): Boolean {
        // The last added fragment may handle the back press itself
        val fragment = supportFragmentManager.fragments.lastOrNull() as? BackStackHandler
        return fragment?.handleBackPressed() == true
    }

    override fun onBackPressed() {
        // A throwaway View stands in when nothing has focus.
        Tools.hideKeyboard(currentFocus ?: View(this))
        // goToPrevious is only called when the last fragment did not handle the press. The default
        // back and slide animation run when the fragment handled it or when the view model reports
        // no previous step.
        if (isFragmentBackHandled() || !viewModel.goToPrevious()) {
            super.onBackPressed()
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.edit_product_activity)
        setupToolbar()
        viewModel.currentEditionStep.observe(this) { showStepFragment(it) }
        viewModel.guessedCategory.observe(this) { handleGuessedCategory(it) }
        viewModel.ingredientsOcrError.observe(this) { handleOcrError(it) }
        viewModel.searchQueryChanged.observe(this) { updateSearchView(it) }
        viewModel.productData.observe(this) { handleProductSaved(it) }
        viewModel.savedProductError.observe(this) { handleProductSaveError(it) }
        viewModel.overQuota.observe(this) { overQuota ->
            if (overQuota) {
                // Marks the over-quota state in NavigationManager as the string "yes".
                NavigationManager.getInstance().putString("OVERQUOTA", "yes")
            }
        }
        viewModel.shouldLeaveEditFlow.observe(this) { shouldLeaveEditFlow ->
            if (shouldLeaveEditFlow) {
                returnToCaller()
            }
        }
    }

    private fun returnToCaller() {
        val callerClass = NavigationManager.getInstance().getCallerClass() ?: ScanActivity::class.java
        PictureCheckViewModel.clearPictures(this)
        val navigationManager = NavigationManager.getInstance()
        navigationManager.withUpdated(false)
        navigationManager.returnToPrevious(this, callerClass)
    }

    private fun showExitDialog() {
        val builder = AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyleGreen)
        builder
            .setTitle(R.string.exit_edit_flow_title)
            .setMessage(R.string.exit_edit_flow_msg)
            .setPositiveButton(R.string._confirm) { dialog, _ ->
                dialog?.dismiss()
                viewModel.leaveEditFlow()
            }
            .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                dialog?.dismiss()
            }
            .show()
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.hide()
        val animationTime = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        val toolbarTitle = findViewById<Toolbar>(R.id.toolbar)
            .findViewById<TextView>(R.id.title)
        viewModel.currentEditionStep.asFlow()
            .filterNotNull()
            .withIndex()
            .onEach { indexed ->
                val step = indexed.value
                step.titleResId?.let {
                    // The title is capitalized using the default locale.
                    toolbarTitle?.text = getString(it).capitalize(Locale.getDefault())
                }
                // The first step applies the toolbar state at once; every later step waits the
                // short animation time before showing or hiding the bar.
                if (indexed.index > 0) {
                    delay(animationTime)
                }
                // The bar is only toggled when its visibility differs from what the step needs: a
                // title means shown, no title means hidden.
                if (step.titleResId != null && supportActionBar?.isShowing == false) {
                    supportActionBar?.show()
                } else if (step.titleResId == null && supportActionBar?.isShowing == true) {
                    supportActionBar?.hide()
                }
            }
            .launchIn(lifecycleScope)
        val closeButton =
            findViewById<Toolbar>(R.id.toolbar).findViewById<View>(R.id.button_close)
        viewModel.progression.observe(this) { updateProgressBar(closeButton, it) }
        closeButton?.setOnClickListener { showExitDialog() }
        findViewById<Toolbar>(R.id.toolbar).findViewById<ImageButton>(R.id.back_button)
            .setOnClickListener { onBackPressed() }

        viewModel.showCloseButton.observe(this) {
            // A null value keeps the close button visible and enabled.
            closeButton.isVisible = it ?: true
            closeButton.isEnabled = it ?: true
        }
        viewModel.toolbarAction.observe(this) { applySpecialAction(it) }
        viewModel.toolbarActionText.observe(this) { updateSpecialActionText(it) }
        viewModel.isLoading.observe(this) { updateProgressState(it) }
        findViewById<ConstraintLayout>(R.id.search_layout).findViewById<View>(R.id.close_button)
            ?.setOnClickListener { viewModel.setSearching(false) }
        viewModel.toolbarOverriddenTitle.observe(this) { titleRes ->
            titleRes?.let { toolbarTitle?.setText(it) }
        }
    }

    private fun updateProgressBar(closeButton: View?, progression: Progression) {
        // The close button is hidden on the first step.
        closeButton?.isVisible = progression.currentIndex > 0
        findViewById<Toolbar>(R.id.toolbar).findViewById<ImageButton>(R.id.back_button)
            .setImageResource(
                if (progression.currentIndex == 0 && (!viewModel.hasPayload || viewModel.payload?.isNew != true)) R.mipmap.ic_close_white_24dp else R.mipmap.ic_arrow_back_white_24,
            )

        findViewById<Toolbar>(R.id.toolbar).findViewById<ProgressBar>(R.id.progress_bar)?.let {
            // Both bounds are scaled by 100 so the integer animation has intermediate values
            // between steps. With max 5 and currentIndex 1 the bar animates to 200 of 500, i.e.
            // 40%.
            it.max = (progression.max) * 100
            val ani = ObjectAnimator.ofInt(
                it,
                "progress",
                it.progress,
                ((progression.currentIndex + 1) * 100),
            )
            ani.duration = 500
            ani.start()
        }
    }

    private fun updateSpecialActionText(textRes: Int?) {
        val textView = findViewById<Toolbar>(R.id.toolbar)
            .findViewById<TextView>(R.id.toolbar_special_action)
        if (textRes == null) {
            textView.text = null
        } else {
            textView.setText(textRes)
        }
    }

    private fun applySpecialAction(runnable: Runnable?) {
        val actionView = findViewById<Toolbar>(R.id.toolbar).findViewById<View>(R.id.toolbar_special_action)
        actionView.isVisible = runnable != null
        actionView.setOnClickListener { runnable?.run() }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        this.menu = menu
        return super.onCreateOptionsMenu(menu)
    }

    private fun updateSearchView(isSearching: Boolean) {
        var searchViewWidth = findViewById<ConstraintLayout>(R.id.search_layout).width
        // Opening passes the full width and closing passes three quarters of it: a 400 px layout
        // gives 300. The height passed is half the layout height.
        searchViewWidth = if (isSearching) searchViewWidth else 3 * searchViewWidth / 4
        val searchViewHeight =
            findViewById<ConstraintLayout>(R.id.search_layout).height / 2

        if (isSearching) {
            // Debounce for typing. Each change cancels the pending Timer and starts a new one.
            // Timer tasks run off the main thread, hence runOnUiThread for the submit.
            var timer = Timer()
            val search = findViewById<SearchView>(R.id.search_view)
            search.setOnQueryTextFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // The tag is set to true on the first focus of the query field.
                    search.tag = true
                }
            }
            search.setOnQueryTextListener(
                object : SearchView.OnQueryTextListener {
                    override fun onQueryTextSubmit(query: String): Boolean {
                        viewModel.setSearchQuery(query)
                        return true
                    }

                    override fun onQueryTextChange(query: String): Boolean {
                        // Debounce typing: only the last change within 300 ms is submitted
                        timer.cancel()
                        timer = Timer()
                        timer.schedule(
                            object : TimerTask() {
                                override fun run() {
                                    runOnUiThread {
                                        onQueryTextSubmit(query)
                                        timer.purge()
                                    }
                                }
                            },
                            300,
                        )
                        return true
                    }
                },
            )
        } else {
            val search = findViewById<SearchView>(R.id.search_view)
            // The query is cleared while the listener is still attached; the listener is detached
            // afterwards.
            search.setQuery("", true)
            search.setOnQueryTextListener(null)
        }

        AnimationTools.circularReveal(
            findViewById<ConstraintLayout>(R.id.search_layout),
            searchViewWidth,
            searchViewHeight,
            isSearching,
            object : AnimationTools.AnimationListener() {
                override fun onAnimationStart(animation: Animator) {
                    if (isSearching) {
                        menu?.findItem(R.id.action_search_filter)?.isVisible = false
                    } else {
                        findViewById<SearchView>(R.id.search_view).setQuery("", false)
                        Tools.hideKeyboard(findViewById<SearchView>(R.id.search_view))
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (isSearching) {
                        Tools.showKeyboard(findViewById<SearchView>(R.id.search_view))
                    } else {
                        menu?.findItem(R.id.action_search_filter)?.isVisible = true
                    }
                }
            },
        )
    }

    override fun onDestroy() {
        // The dialog is dismissed only while the activity is still valid. The reference is dropped
        // either way.
        if (Tools.isActivityValid(this)) progressDialog?.dismiss()
        progressDialog = null
        super.onDestroy()
    }

    private fun finishProductEdit(result: Product<*>?, updated: Boolean) {
        NavigationManager.getInstance()
            .apply { result?.let { withProduct(it) } }
            .withUpdated(updated)
            .withTransitionType(2)
            .putString("method", viewModel.payload?.method ?: "auto")
            .putSerializable("no_grade_reason", result?.grade?.getForbiddenReason())
            .startFromFragment(
                this,
                when (result?.grade?.getCategory()) {
                    // Only an ungraded result from the "auto" method leads to
                    // ThanksUngradedActivity. Any other category, or no grade, leads to
                    // ThanksActivity.
                    GradeCategory.NoGrade -> if (viewModel.payload?.method == "auto") ThanksUngradedActivity::class.java else ThanksActivity::class.java
                    else -> ThanksActivity::class.java
                },
            )
        // The edit activity closes once the thanks screen is started.
        finishAfterTransition()
    }

    private fun showIngredientReadDialog(
        context: Context,
        onOk: () -> Unit,
    ): AlertDialog {
        return AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle)
            .setTitle(R.string.err_no_text_detected_title)
            .setMessage(context.getString(R.string.ingredient_list_not_readable))
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
                onOk()
            }
            .create()
    }

    private fun showStepFragment(step: EditStep?) {
        if (step == null) {
            return
        }
        // step.className must name a Fragment with a no-arg constructor; any other class fails the
        // cast.
        val fragment =
            Class.forName(step.className).newInstance() as Fragment
        // The step is already displayed
        if (supportFragmentManager.fragments.any {
                it::class.java == fragment::class.java
            }) {
            return
        }
        Tools.log("CurrentEditionStep", "Current Step [${step::class.simpleName}] | ${step.requestedFields.map { it::class.simpleName }}")
        fragment.arguments = Bundle().apply {
            // Requested fields are wrapped in an ArrayList so they can be stored as a Serializable
            // argument.
            putSerializable(ARG_STEP_FIELDS, ArrayList(step.requestedFields))
        }
        supportFragmentManager.commit {
            // Reordering is allowed so the replace transaction can be optimized with the custom
            // animations.
            setReorderingAllowed(true)
            setCustomAnimations(viewModel.transitionEnter, viewModel.transitionExit)
            replace(R.id.fragment_container, fragment)
        }
    }

    private fun updateProgressState(progress: Int?) {
        progress?.let {
            // Each non-null progress value creates and shows a new LoadingDialog; null dismisses
            // the current one.
            progressDialog = LoadingDialog(this, it)
            progressDialog?.show()
        } ?: progressDialog?.dismiss()
    }

    private fun handleProductSaved(it: Product<*>) {
        Tools.log("SaveProduct", "onProductSaved")
        EditProductUtils.clearProductData(this, it)
        finishProductEdit(it, true)
    }

    private fun navigateToLanguageForbidden(language: String) {
        NavigationManager.getInstance()
            .putString(
                "ARG_LANGUAGE",
                language,
            )
            .withTransitionType(2)
            .withCallerClass(MainActivity::class.java)
            .startFromFragment(
                this,
                ProductLanguageForbiddenActivity::class.java,
            )
        finishAfterTransition()
    }

    private fun handleProductSaveError(it: Exception) {
        // Only a message with "disabled" after its first character sends the user to the
        // UserDisabled screen; any other failure falls through to the error dialog.
        if (it.message != null && it.message!!.indexOf("disabled") > 0) {
            Tools.log("SaveProduct", "onUserDisabled")
            NavigationManager.getInstance()
                .returnToPrevious(this, UserDisabled::class.java)
        } else {
            Tools.log("SaveProduct", "onProductSaveError : " + it.message)
            it.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(it)
            // After a failed save, the rating prompt flag is set in the shared preferences file.
            getSharedPreferences(
                "io.talvilia.android.PREFERENCE_FILE_KEY",
                Context.MODE_PRIVATE,
            )
                .edit()
                .putBoolean("ASK_RATING_NO_MORE", true)
                .apply()
            createSaveErrorDialog(this, it.message, it)
                .show()
        }
    }

    private fun handleSaveError(it: Throwable) {
        // "retry" is a sentinel message used by the OCR dialogs below; it asks the view model to
        // save again instead of showing an error.
        if (it.message == "retry") {
            viewModel.saveProduct2()
        } else if (it.message?.indexOf("language:") != null && it.message?.indexOf("language:")!! >= 0) {
            it.message?.let { message ->
                val language = message.substring(message.indexOf("language:") + 9)
                navigateToLanguageForbidden(Locale(language).getDisplayLanguage())
            }
        } else {
            FirebaseCrashlytics.getInstance().recordException(it)
            createSaveErrorDialog(
                this,
                "OCRFail",
                null,
            )
                .show()
            Tools.log("Ingredient pic check", it.message)
            it.printStackTrace()
        }
    }

    private fun handleOcrError(it: Throwable) {
        Tools.log("IngtsOCRError", "error : " + it.message)
        if (it is OCRException.TooShort) {
            showIngredientReadDialog(this) {
                // OCR dialog outcomes are routed through handleSaveError as messages ("retry" or
                // "language:<code>").
                handleSaveError(Exception("retry"))
            }.show()
        } else if (it is OCRException.UnsupportedLanguage) {
            val hasShown = UnsupportedLanguageDialog.builder(
                this,
                it.languageCode,
                object : UnsupportedLanguageDialog.Callback() {
                    override fun onConfirm() {
                        handleSaveError(Exception("language:" + it.languageCode))
                    }

                    override fun onRetry() {
                        handleSaveError(Exception("retry"))
                    }
                },
            )

            // The builder may return null, in which case nothing is shown.
            hasShown?.show()
        } else {
            handleSaveError(it)
        }
    }

    private fun handleGuessedCategory(it: GuessedCategory?) {
        if (it is GuessedCategory.Salt) {
            // "yes" sets the guessed slug; "no" completes the category with a null slug.
            EditProductUtils.showCategoryOrSaltQuestion(this, it.name) { yes ->
                viewModel.completeFields(
                    EditField.Category(
                        CategoryValue(
                            Type.Food,
                            if (yes) it.slug else null,
                        ),
                    ),
                )
            }
        } else if (it is GuessedCategory.Forbidden && it.name != null) {
            // A forbidden guess is only asked about when it has a name; the answer also sets
            // isFinal.
            EditProductUtils.showCategoryQuestion(this, it.name) { yes ->
                viewModel.completeFields(
                    EditField.Category(
                        CategoryValue(
                            Type.Food,
                            if (yes) it.slug else null,
                            isFinal = yes,
                        ),
                    ),
                )
            }
        }
    }

    private fun sendReportEmail(data: EditProductData) {
        EnhancedEmailActivity.launch(
            this,
            data,
            viewModel.productDisplayName,
            emailActivityLauncher,
            viewModel.isUserSignedIn,
        )
    }

    private fun createSaveErrorDialog(
        context: Context,
        message: String?,
        e: Exception?,
    ): AlertDialog {
        val adb = AlertDialog.Builder(
            context,
            R.style.AppCompatAlertDialogStyle,
        )
        val messageId = if (e is ModifyLockedException) {
            R.string.err_saving_product_locked
        } else {
            R.string.err_saving_product
        }
        // The dialog works on a copy of the payload. Without a payload no send button is added,
        // only cancel.
        val editProductData = viewModel.payload?.copy()
        // "OCRFail" overrides the locked/generic choice with the ingredient-reading message.
        val finalMessageId = if ("OCRFail" == message) {
            R.string.err_ingredient_auto_reading_fail
        } else {
            messageId
        }
        adb
            .setTitle(context.resources.getString(R.string._oops))
            .setMessage(finalMessageId)
            .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }
        // With a payload the user can send the entered data by email
        editProductData?.let {
            editProductData.run {
                // Fills a missing name from the payload before sending.
                if (name == null) {
                    name = viewModel.payload?.name
                }
            }
            adb.setPositiveButton(R.string.send_info) { dialog, _ ->
                dialog.dismiss()
                sendReportEmail(editProductData)
            }
        }
        return adb.create()
    }

    companion object {
        const val ARG_EAN = "ARG_EAN"
        const val ARG_FIELDS = "ARG_FIELDS"
        const val ARG_STEP_FIELDS = "ARG_STEP_FIELDS"
        const val ARG_STEPS = "arg_steps"
        const val ARG_TYPE = "ARG_TYPE"
        const val ARG_PRODUCT = "ARG_PRODUCT"
        const val ARG_HASH_ID = "ARG_HASH_ID"
        const val TAG = "EditProductActivity"

        fun createIntent(
            context: Context,
            steps: List<EditField<*>>,
            product: Product<*>,
        ): Intent =
            Intent(context, EditProductActivity::class.java).apply {
                // The fields list is copied into an ArrayList so the extra is Serializable.
                putExtra(ARG_FIELDS, ArrayList(steps))
                putExtra(ARG_PRODUCT, product)
            }

        fun startEditFlowForProduct(
            context: Context,
            product: Product<*>,
            withPackaging: Boolean,
        ) {
            context.startActivity(
                createIntent(
                    context,
                    EditFlowBuilder.getFieldsForProduct(product, withPackaging),
                    product,
                ),
            )
        }

        private fun buildIntent(
            context: Context,
            fields: List<EditField<*>>,
            ean: String?,
            type: Type?,
        ): Intent = Intent(context, EditProductActivity::class.java).apply {
            putExtra(ARG_FIELDS, ArrayList(fields))
            // These extras are used when the flow starts from a barcode and a type rather than a
            // Product.
            putExtra(ARG_EAN, ean)
            putExtra(ARG_TYPE, type)
        }

        fun startEditFlowWithIssues(
            context: Context,
            product: Product<*>,
            productIssues: List<ProductIssue>,
        ) {
            context.startActivity(
                createIntent(
                    context,
                    EditFlowBuilder.getFieldsForIssues(productIssues),
                    product,
                ),
            )
        }

        /**
         * This always uses the cosmetic field set, whatever type is passed.
         */
        fun startEditFlow(context: Context, ean: String, type: Type) {
            context.startActivity(
                buildIntent(
                    context,
                    EditFlowBuilder.getCosmeticFields(),
                    ean,
                    type,
                ),
            )
        }

        fun startEditFlowWithProduct(context: Context, product: Product<*>) {
            context.startActivity(
                createIntent(
                    context,
                    EditFlowBuilder.getEnvironmentFields(),
                    product,
                ),
            )
        }

        /**
         * This always uses the food field set, whatever type is passed.
         */
        fun startNewEditFlow(context: Context, ean: String, type: Type) {
            context.startActivity(
                buildIntent(context, EditFlowBuilder.getFoodFields(), ean, type),
            )
        }
    }
}
