/*
 * Runs a product edit flow one screen per step, taking the current step, the toolbar state, the
 * save result and the errors from EditProductActivityViewModel LiveData. onCreate and setupToolbar
 * register the observers and click listeners. The companion's @JvmStatic functions take the
 * activity as a parameter and forward to its private handlers, so objects outside the class can
 * reach them. A save ends on a thanks screen, a language screen, a user-disabled screen or an
 * error dialog, and the dialogs can retry, leave the flow or email the entered data. The companion
 * also builds the launch intents, which carry copied field lists with either a product or an EAN
 * and type.
 */
package io.talvilia.android.editProduct

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResult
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
import kotlin.jvm.internal.Ref

@AndroidEntryPoint
class EditProductActivity : Hilt_EditProductActivity() {

    /**
     * Holds the step list, the payload and every LiveData this activity observes, and receives
     * validateStep, saveProduct, goToPrevious and leaveEditFlow calls.
     */
    private val viewModel: EditProductActivityViewModel by viewModels()
    private val organicLabelDetectionViewModel: NutritionFactsPicViewModel by viewModels()
    /**
     * Captured in onCreateOptionsMenu and null until then, so the search animation reaches its
     * items only through safe calls.
     */
    private var menu: Menu? = null
    /**
     * The single LoadingDialog on screen. It is replaced on each new progress value and dismissed
     * in onDestroy.
     */
    private var progressDialog: LoadingDialog? = null
    /**
     * Shares its Ref with the live query listener, so closing search can cancel a pending
     * debounced query through this field.
     */
    private var searchTimer: Ref.ObjectRef<Timer>? = null
    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the activity reaches STARTED. sendReportEmail launches the email screen through it.
     */
    private val emailActivityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultHandler(this),
    )

    /**
     * Only the last fragment in supportFragmentManager.fragments is consulted. It returns false
     * when there are no fragments or that fragment is not a BackStackHandler.
     */
    fun isFragmentBackHandled(): Boolean {
        // The last added fragment may handle the back press itself
        val fragment = supportFragmentManager.fragments.lastOrNull() as? BackStackHandler
        return fragment?.canGoBack() == true
    }

    /**
     * Hides the keyboard first, falling back to a throwaway View when nothing has focus. If the
     * top fragment reports canGoBack, goToPrevious is skipped by short-circuit and the system back
     * runs. Otherwise the view model tries to step back, and the system back with a slide-out
     * animation runs only when that returns false.
     */
    override fun onBackPressed() {
        Tools.hideKeyboard(currentFocus ?: View(this))
        if (isFragmentBackHandled() || !viewModel.goToPrevious()) {

            super.onBackPressed()
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.edit_product_activity)
        setupToolbar()
        // Registered after setupToolbar. LiveData replays its latest value to each new observer
        // once the activity is started, so an existing step or save result is handled on
        // recreation.
        viewModel.currentEditionStep.observe(this, EditStepObserver(this))
        viewModel.guessedCategory.observe(this, GuessedCategoryObserver(this))
        viewModel.ingredientsOCRError.observe(this, EditProductErrorObserver(this))
        viewModel.isSearching.observe(this, EditProductSearchingObserver(this))
        viewModel.savedProduct.observe(this, ProductObserver(this))
        viewModel.savedProductError.observe(this, ErrorObserver(this))
        viewModel.overQuota.observe(this, EditProductOverQuotaObserver.INSTANCE)
        viewModel.shouldLeaveEditFlow.observe(this, EditProductLeaveFlowObserver(this))
    }

    /**
     * Deletes cached pictures and returns to the recorded caller, or to ScanActivity when none is
     * recorded, with the updated flag set to false. The companion's onEmailResult repeats these
     * same steps.
     */
    private fun returnToCaller() {
        val callerClass = NavigationManager.getInstance().getCallerClass() ?: ScanActivity::class.java
        PictureCheckViewModel.deleteCachedPictures(this)
        val navigationManager = NavigationManager.getInstance()
        navigationManager.withUpdated(false)
        navigationManager.returnToPrevious(this, callerClass)
    }

    /**
     * The confirm button is wired to EditProductDialogListener and cancel to a shared listener
     * instance.
     */
    private fun showExitDialog() {
        val builder = AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyleGreen)
        builder
            .setTitle(R.string.exit_edit_flow_title)
            .setMessage(R.string.exit_edit_flow_msg)
            .setPositiveButton(R.string._confirm, EditProductDialogListener(this))
            .setNegativeButton(android.R.string.cancel, CancelDialogClickListener.INSTANCE)
            .show()
    }

    /**
     * The support action bar starts hidden, and the step flow below shows it only for steps that
     * have a title.
     */
    private fun setupToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.hide()
        // Delay used between the second and later step changes and the show/hide of the action
        // bar, taken from the platform's short animation time.
        val animationTime = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        val toolbarTitle = findViewById<Toolbar>(R.id.toolbar)
            .findViewById<TextView>(R.id.title)
        viewModel.currentEditionStep.asFlow()
            .filterNotNull()
            .withIndex()
            .onEach { indexed ->
                val step = indexed.value
                step.titleResId?.let {
                    // The first character is capitalised with titlecase in the default locale, for
                    // example "ingredients" becomes "Ingredients".
                    toolbarTitle?.text = getString(it).replaceFirstChar { c -> c.titlecase(Locale.getDefault()) }
                }
                if (indexed.index > 0) {
                    delay(animationTime)
                }
                if (step.titleResId != null && supportActionBar?.isShowing == false) {
                    supportActionBar?.show()
                } else if (step.titleResId == null && supportActionBar?.isShowing == true) {
                    supportActionBar?.hide()
                }
            }
            .launchIn(lifecycleScope)
        val closeButton =
            findViewById<Toolbar>(R.id.toolbar).findViewById<View>(R.id.button_close)
        // Every progression update redraws the close button, the back icon and the progress bar
        // through updateProgressBar.
        viewModel.progression.observe(this, ProgressViewObserver(closeButton, this))
        closeButton?.setOnClickListener(EditProductViewClickListener(this))
        findViewById<Toolbar>(R.id.toolbar).findViewById<ImageButton>(R.id.back_button)
            .setOnClickListener(EditProductSubmitClickListener(this))

        // toolBarCloseButtonEnabled and progression both drive closeButton's visibility, so
        // whichever emits last wins.
        viewModel.toolBarCloseButtonEnabled.observe(this, ViewVisibilityObserver(closeButton))
        viewModel.toolbarAction.observe(this, EditProductToolbarActionObserver(this))
        viewModel.toolbarActionText.observe(this, EditProductToolbarActionTextObserver(this))
        viewModel.isLoading.observe(this, EditProductLoadingObserver(this))
        findViewById<ConstraintLayout>(R.id.search_layout).findViewById<View>(R.id.close_button)
            ?.setOnClickListener(EditProductTapListener(this))
        viewModel.toolbarOverriddenTitle.observe(this, TextViewObserver(toolbarTitle))
    }

    /**
     * The close button is visible only after the first step. The back button shows a close icon at
     * step 0 unless a payload exists whose isNew is true, in which case it shows the back arrow.
     */
    private fun updateProgressBar(closeButton: View?, progression: Progression) {
        closeButton?.isVisible = progression.currentIndex > 0
        findViewById<Toolbar>(R.id.toolbar).findViewById<ImageButton>(R.id.back_button)
            .setImageResource(
                if (progression.currentIndex == 0 && (!viewModel.hasPayload() || viewModel.payload.isNew != true)) R.mipmap.ic_close_white_24dp else R.mipmap.ic_arrow_back_white_24,
            )

        findViewById<Toolbar>(R.id.toolbar).findViewById<ProgressBar>(R.id.progress_bar)?.let {
            // Progress is scaled by 100 so the integer animation moves in fine steps. For example,
            // max 5 at currentIndex 1 gives max 500 and a target of 200, which is 40 %.
            it.max = (progression.max) * 100
            val ani = ObjectAnimator.ofInt(
                it,
                "progress",
                it.progress,
                ((progression.currentIndex + 1) * 100),
            )
            // Animates from the bar's current progress to the new target over 500 ms, so stepping
            // back animates downward too.
            ani.duration = 500
            ani.start()
        }
    }

    private fun updateSpecialActionText(textRes: Int?) {
        val textView = findViewById<Toolbar>(R.id.toolbar)
            .findViewById<TextView>(R.id.toolbar_special_action)
        // A null resource clears the text instead of calling setText with an invalid id.
        if (textRes == null) {
            textView.text = null
        } else {
            textView.setText(textRes)
        }
    }

    /**
     * The view is hidden when runnable is null. A listener wrapping that null is still attached.
     */
    private fun applySpecialAction(runnable: Runnable?) {
        val actionView = findViewById<Toolbar>(R.id.toolbar).findViewById<View>(R.id.toolbar_special_action)
        actionView.isVisible = runnable != null
        actionView.setOnClickListener(RunnableClickListener(runnable))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        this.menu = menu
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * When search closes, the reveal width is three quarters of the layout width, for example 800
     * px becomes 600 px; the height is half the layout height. Both values are read before any
     * animation starts.
     */
    private fun updateSearchView(isSearching: Boolean) {
        var searchViewWidth = findViewById<ConstraintLayout>(R.id.search_layout).width
        searchViewWidth = if (isSearching) searchViewWidth else 3 * searchViewWidth / 4
        val searchViewHeight =
            findViewById<ConstraintLayout>(R.id.search_layout).height / 2

        // Each time search opens, a new Timer Ref is created and the previous pending timer is
        // cancelled before the Ref is stored in searchTimer.
        if (isSearching) {
            val timer = Ref.ObjectRef<Timer>()
            timer.element = Timer()
            searchTimer?.element?.cancel()
            searchTimer = timer
            val search = findViewById<SearchView>(R.id.search_view)
            // Focus changes go to EditProductFocusChangeListener, which shares the
            // onSearchViewFocusChanged signature.
            search.setOnQueryTextFocusChangeListener(EditProductFocusChangeListener(this))
            search.setOnQueryTextListener(
                object : SearchView.OnQueryTextListener {
                    override fun onQueryTextSubmit(query: String): Boolean {
                        // A submit sets the query at once, bypassing the 300 ms debounce, but it
                        // does not cancel a timer already scheduled by onQueryTextChange.
                        viewModel.setSearchQuery(query)
                        return true
                    }

                    override fun onQueryTextChange(query: String): Boolean {
                        // Debounce typing: only the last change within 300 ms is submitted
                        timer.element.cancel()
                        // A fresh Timer is needed on each change because a cancelled
                        // java.util.Timer cannot schedule again. Storing it in the shared Ref lets
                        // the next keystroke or closing the search cancel it.
                        val current = Timer()
                        timer.element = current
                        val listener = this
                        timer.element.schedule(
                            object : TimerTask() {
                                override fun run() {
                                    // Cancelling its own Timer ends that timer's background thread
                                    // once the single task has fired.
                                    current.cancel()
                                    // Timer tasks run on a background thread, so the query is
                                    // posted to the UI thread, together with the listener and the
                                    // shared Ref.
                                    runOnUiThread(QueryChangeRunnable(listener, query, timer))
                                }
                            },
                            300,
                        )

                        return true
                    }
                },
            )
        } else {
            // Closing search cancels any pending debounced query, drops the Ref, submits an empty
            // query and detaches the listener, in that order, so the empty submit still reaches
            // the old listener.
            val search = findViewById<SearchView>(R.id.search_view)
            searchTimer?.element?.cancel()
            searchTimer = null
            search.setQuery("", true)
            search.setOnQueryTextListener(null)
        }

        // When opening, the filter menu item is hidden at animation start and the keyboard is
        // shown at the end. When closing, the query is cleared and the keyboard hidden at start,
        // and the filter item returns at the end.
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

    /**
     * Dismissal is skipped when Tools.isActivityAlive reports false, and the reference is cleared
     * either way before super.onDestroy.
     */
    override fun onDestroy() {
        if (Tools.isActivityAlive(this)) progressDialog?.dismiss()
        progressDialog = null
        super.onDestroy()
    }

    /**
     * Hands the saved product, the updated flag and a method string (payload.method, or "auto"
     * when null) to the thanks screen, then finishes this activity after its transition.
     */
    private fun finishProductEdit(result: Product<*>?, updated: Boolean) {
        NavigationManager.getInstance()
            .apply { result?.let { withProduct(it) } }
            .withUpdated(updated)
            .withTransitionType(2)
            .putString("method", viewModel.payload.method ?: "auto")
            .putSerializable("no_grade_reason", result?.grade?.getForbiddenReason())
            .startFromFragment(
                this,
                when (result?.grade?.getCategory()) {
                    // NoGrade goes to ThanksUngradedActivity only when payload.method equals
                    // "auto". A null method also lands on ThanksActivity, even though "auto" was
                    // put in the extras. Any other category, and a null result, also land on
                    // ThanksActivity.
                    GradeCategory.NoGrade -> if (viewModel.payload.method == "auto") ThanksUngradedActivity::class.java else ThanksActivity::class.java
                    else -> ThanksActivity::class.java
                },
            )
        finishAfterTransition()
    }

    /**
     * Despite its name this only builds the dialog. It cannot be cancelled, so the user must press
     * OK, which dismisses it and runs onOk.
     */
    private fun showIngredientReadDialog(
        context: Context,
        onOk: () -> Unit,
    ): AlertDialog {
        return AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle)
            .setTitle(R.string.err_no_text_detected_title)
            .setMessage(context.getString(R.string.ingredient_list_not_readable))
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok, EditProductDialogClickListener(onOk))
            .create()
    }

    /**
     * The step's class name is instantiated by reflection, which requires a public no-argument
     * constructor. If a fragment of the same class is already attached, the new instance is
     * discarded and nothing is committed.
     */
    private fun showStepFragment(step: EditStep?) {
        if (step == null) {
            return
        }
        val fragment =
            Class.forName(step.className).newInstance() as Fragment
        // The step is already displayed
        if (supportFragmentManager.fragments.any {
                it::class.java == fragment::class.java
            }) {
            return
        }
        Tools.logDebug("CurrentEditionStep", "Current Step [${step::class.simpleName}] | ${step.requestedFields.map { it::class.simpleName }}")
        // The requested fields travel as an ArrayList, so the Bundle stores them as Serializable
        // under ARG_STEP_FIELDS.
        fragment.arguments = Bundle().apply {
            putSerializable(ARG_STEP_FIELDS, ArrayList(step.requestedFields))
        }
        // replace removes the current step fragment, and the view model's current enter and exit
        // animations are applied.
        supportFragmentManager.commit {
            setReorderingAllowed(true)
            setCustomAnimations(viewModel.transitionEnter, viewModel.transitionExit)
            replace(R.id.fragment_container, fragment)
        }
    }

    /**
     * A null value only dismisses the dialog. The stale reference is kept, and onDestroy dismisses
     * it again harmlessly.
     */
    private fun updateProgressState(progress: Int?) {
        progress?.let {
            // Each non-null progress value replaces the shown LoadingDialog with a new one; null
            // dismisses the current one.
            progressDialog?.dismiss()
            progressDialog = LoadingDialog(this, it)

            progressDialog?.show()
        } ?: progressDialog?.dismiss()
    }

    /**
     * Stored product data is cleared before navigation, and finishProductEdit is then always
     * called with updated set to true.
     */
    private fun handleProductSaved(it: Product<*>) {
        Tools.logDebug("SaveProduct", "onProductSaved")
        EditProductUtils.clearProductData(this, it)
        finishProductEdit(it, true)
    }

    /**
     * Opens the language-forbidden screen with MainActivity recorded as the caller, so going back
     * from there skips this flow, which is finished after the transition.
     */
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

    /**
     * The match is case-sensitive, so "Disabled" would fall through to the error dialog. The error
     * path also records the exception and permanently sets ASK_RATING_NO_MORE in the shared
     * preferences.
     */
    private fun handleProductSaveError(it: Exception) {
        // Only a message containing "disabled" sends the user to the
        // UserDisabled screen; any other failure falls through to the error dialog.
        if (it.message != null && it.message!!.indexOf("disabled") >= 0) {
            Tools.logDebug("SaveProduct", "onUserDisabled")
            NavigationManager.getInstance()
                .returnToPrevious(this, UserDisabled::class.java)
        } else {
            Tools.logDebug("SaveProduct", "onProductSaveError : " + it.message)
            it.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(it)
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

    /**
     * Errors are told apart by message text. "retry" saves again, a message containing "language:"
     * leads to the language screen, and anything else shows the OCR failure dialog.
     */
    private fun handleSaveError(it: Throwable) {
        if (it.message == "retry") {
            viewModel.saveProduct()
        } else if (it.message?.indexOf("language:") != null && it.message?.indexOf("language:")!! >= 0) {
            it.message?.let { message ->
                val language = message.substring(message.indexOf("language:") + 9)
                navigateToLanguageForbidden(Locale(language).getDisplayLanguage())
            }
        } else {
            FirebaseCrashlytics.getInstance().recordException(it)
            // "OCRFail" is the sentinel that createSaveErrorDialog maps to the ingredient
            // auto-reading message. With no exception passed, the locked-product message cannot be
            // chosen.
            createSaveErrorDialog(
                this,
                "OCRFail",
                null,
            )
                .show()
            Tools.logDebug("Ingredient pic check", it.message)
            it.printStackTrace()
        }
    }

    /**
     * Both OCR dialogs loop back into handleSaveError with synthetic Exceptions, "retry" or
     * "language:<code>", so their outcomes reuse the message-based dispatch.
     */
    private fun handleOcrError(it: Throwable) {
        Tools.logDebug("IngtsOCRError", "error : " + it.message)
        if (it is OCRException.TooShort) {
            showIngredientReadDialog(this) {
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

            // The builder's result is nullable, and when it is null no dialog appears and neither
            // callback runs.
            hasShown?.show()
        } else {
            handleSaveError(it)
        }
    }

    /**
     * For Salt, a yes answer validates the Food category with the guessed slug and a no answer
     * validates it with a null slug. For Forbidden, manuallySet also follows the answer. Forbidden
     * without a name, and any other guess, show nothing.
     */
    private fun handleGuessedCategory(it: GuessedCategory?) {
        if (it is GuessedCategory.Salt) {
            EditProductUtils.showCategoryOrSaltQuestion(this, it.name) { yes ->
                viewModel.validateStep(
                    EditField.Category(
                        CategoryValue(
                            Type.Food,
                            if (yes) it.slug else null,
                        ),
                    ),
                )
            }
        } else if (it is GuessedCategory.Forbidden && it.name != null) {
            EditProductUtils.showCategoryQuestion(this, it.name) { yes ->
                viewModel.validateStep(
                    EditField.Category(
                        CategoryValue(
                            Type.Food,
                            if (yes) it.slug else null,
                            manuallySet = yes,
                        ),
                    ),
                )
            }
        }
    }

    /**
     * Sends the entered data along with the view model's JSON rendering of it, launched through
     * emailActivityLauncher.
     */
    private fun sendReportEmail(data: EditProductData) {
        EnhancedEmailActivity.sendContributionErrorEmail(
            this,
            data,
            viewModel.productJson(data),
            emailActivityLauncher,
            viewModel.isUserSignedIn,
        )
    }

    /**
     * The message starts as the locked-product text for a ModifyLockedException and the generic
     * save error otherwise, and the "OCRFail" message overrides both.
     */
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
        // The positive send-info button is added only when a payload exists, and it works on a
        // copy of that payload.
        val editProductData = if (viewModel.hasPayload()) viewModel.payload.copy() else null
        val finalMessageId = if ("OCRFail" == message) {
            R.string.err_ingredient_auto_reading_fail
        } else {
            messageId
        }
        adb
            .setTitle(context.resources.getString(R.string._oops))
            .setMessage(finalMessageId)
            .setNegativeButton(android.R.string.cancel, ConfirmDialogClickListener.INSTANCE)
        // With a payload the user can send the entered data by email
        editProductData?.let {

            editProductData.run {
                // The copy's empty name is filled from the payload before it is handed to the
                // click listener.
                if (name == null) {
                    name = viewModel.payload.name

                }
            }
            adb.setPositiveButton(R.string.send_info, EditProductDataClickListener(this, editProductData))
        }
        return adb.create()
    }

    companion object {
        const val ARG_EAN = "ARG_EAN"
        const val ARG_FIELDS = "ARG_FIELDS"
        /**
         * Key under which showStepFragment passes a step's requested fields to its fragment.
         */
        const val ARG_STEP_FIELDS = "ARG_STEP_FIELDS"
        const val ARG_STEPS = "arg_steps"
        const val ARG_TYPE = "ARG_TYPE"
        const val ARG_PRODUCT = "ARG_PRODUCT"
        const val ARG_HASH_ID = "ARG_HASH_ID"
        const val TAG = "EditProductActivity"

        @JvmStatic
        fun onEmailResult(activity: EditProductActivity, result: ActivityResult) {
            EnhancedEmailActivity.createThanksDialog(activity) {
                PictureCheckViewModel.deleteCachedPictures(activity)
                val callerClass = NavigationManager.getInstance().getCallerClass() ?: ScanActivity::class.java
                val navigationManager = NavigationManager.getInstance()
                navigationManager.withUpdated(false)
                navigationManager.returnToPrevious(activity, callerClass)
            }.show()
        }

        @JvmStatic
        fun onDialogClicked(activity: EditProductActivity, dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
            activity.viewModel.leaveEditFlow()
        }

        @JvmStatic
        fun dismissDialogInternal(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }

        @JvmStatic
        fun dismissDialog(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }

        @JvmStatic
        fun showOverQuotaMessage(overQuota: Boolean) {
            if (overQuota) {
                NavigationManager.getInstance().putString("OVERQUOTA", "yes")
            }
        }

        @JvmStatic
        fun onSendInfoClicked(activity: EditProductActivity, data: EditProductData, dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
            activity.sendReportEmail(data)
        }

        /**
         * The dialog is dismissed before the callback runs, so a callback that opens another
         * dialog does not stack on top of this one.
         */
        @JvmStatic
        fun runOkCallback(callback: () -> Unit, dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
            callback()
        }

        @JvmStatic
        fun dispatchOcrError(activity: EditProductActivity, error: Throwable) = activity.handleOcrError(error)

        @JvmStatic
        fun onSearchViewFocusChanged(activity: EditProductActivity, view: View, hasFocus: Boolean) {
            if (hasFocus) {
                activity.findViewById<SearchView>(R.id.search_view).tag = true
            }
        }

        @JvmStatic
        fun onBackClicked(activity: EditProductActivity, view: View) = activity.onBackPressed()

        @JvmStatic
        fun onExitClicked(activity: EditProductActivity, view: View) = activity.viewModel.setSearching(false)

        @JvmStatic
        fun onCloseClicked(activity: EditProductActivity, view: View) = activity.showExitDialog()

        @JvmStatic
        fun showEditStep(activity: EditProductActivity, step: EditStep?) = activity.showStepFragment(step)

        @JvmStatic
        fun dispatchProductSaveError(activity: EditProductActivity, error: Exception) = activity.handleProductSaveError(error)

        @JvmStatic
        fun onCategoryGuessed(activity: EditProductActivity, guessedCategory: GuessedCategory?) = activity.handleGuessedCategory(guessedCategory)

        @JvmStatic
        fun updateProgressDialog(activity: EditProductActivity, messageRes: Int?) = activity.updateProgressState(messageRes)

        @JvmStatic
        fun onSearchModeObserved(activity: EditProductActivity, isSearching: Boolean) = activity.updateSearchView(isSearching)

        @JvmStatic
        fun onProductSaved(activity: EditProductActivity, product: Product<*>) = activity.handleProductSaved(product)

        @JvmStatic
        fun setSpecialActionText(activity: EditProductActivity, textRes: Int?) = activity.updateSpecialActionText(textRes)

        @JvmStatic
        fun updateProgressBar(closeButton: View?, activity: EditProductActivity, progression: Progression) = activity.updateProgressBar(closeButton, progression)

        @JvmStatic
        fun runOnClickAction(action: Runnable?, view: View) {
            action?.run()
        }

        @JvmStatic
        fun setSpecialAction(activity: EditProductActivity, runnable: Runnable?) = activity.applySpecialAction(runnable)

        /**
         * False is ignored, and true returns to the caller through returnToCaller.
         */
        @JvmStatic
        fun onLeaveFlowRequested(activity: EditProductActivity, shouldLeaveEditFlow: Boolean) {
            if (shouldLeaveEditFlow) {
                activity.returnToCaller()
            }
        }

        @JvmStatic
        fun setTextResource(textView: TextView?, titleRes: Int?) {
            titleRes?.let { textView?.setText(it) }
        }

        @JvmStatic
        fun setCloseButtonState(closeButton: View?, enabled: Boolean?) {
            closeButton?.isVisible = enabled ?: true
            closeButton?.isEnabled = enabled ?: true
        }

        /**
         * Each field is copied, so a running flow never fills the EditFlowBuilder's shared field
         * objects. The ArrayList is stored as a Serializable extra.
         */
        fun createIntent(
            context: Context,
            steps: List<EditField<*>>,
            product: Product<*>,
        ): Intent =
            Intent(context, EditProductActivity::class.java).apply {
                // The fields are copied, so a flow never fills the builder's shared field objects.
                putExtra(ARG_FIELDS, ArrayList(steps.map { it.copy() }))
                putExtra(ARG_PRODUCT, product)
            }

        /**
         * The field list depends on the product and on whether it already has enough ingredients,
         * as decided by EditFlowBuilder.getFieldsForProduct.
         */
        fun startEditFlowForProduct(
            context: Context,
            product: Product<*>,
            hasEnoughIngredients: Boolean,
        ) {
            context.startActivity(
                createIntent(
                    context,
                    EditFlowBuilder.getFieldsForProduct(product, hasEnoughIngredients),
                    product,
                ),
            )
        }

        /**
         * Counterpart of createIntent for flows without a Product, carrying the EAN and type
         * extras instead. The fields are copied the same way.
         */
        private fun buildIntent(
            context: Context,
            fields: List<EditField<*>>,
            ean: String?,
            type: Type?,
        ): Intent = Intent(context, EditProductActivity::class.java).apply {
            putExtra(ARG_FIELDS, ArrayList(fields.map { it.copy() }))

            putExtra(ARG_EAN, ean)
            putExtra(ARG_TYPE, type)
        }

        /**
         * Builds the steps from the reported product issues, while still passing the whole
         * product.
         */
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
         * Starts a flow for a bare EAN using EditFlowBuilder.cosmeticFields, with no product
         * extra.
         */
        fun startEditFlow(context: Context, ean: String, type: Type) {
            context.startActivity(
                buildIntent(
                    context,
                    EditFlowBuilder.cosmeticFields,
                    ean,
                    type,
                ),
            )
        }

        /**
         * Uses EditFlowBuilder.environmentFields for an existing product.
         */
        fun startEditFlowWithProduct(context: Context, product: Product<*>) {
            context.startActivity(
                createIntent(
                    context,
                    EditFlowBuilder.environmentFields,
                    product,
                ),
            )
        }

        /**
         * Starts a flow for a bare EAN using EditFlowBuilder.foodFields, with the given type.
         */
        fun startNewEditFlow(context: Context, ean: String, type: Type) {
            context.startActivity(
                buildIntent(context, EditFlowBuilder.foodFields, ean, type),

            )
        }
    }
}
