/*
 * The help-mode step checks the ingredient photo and validates it through its controller. It then
 * either moves to the dispatcher's next step or submits the product and opens the thanks screen.
 * The check controller is created lazily. onCreate, onRestoreInstanceState and onRestart each give
 * it a fresh submit controller. Submit controllers are released in onStop and before a restored
 * one replaces the previous one. Validation errors are sorted by message into a retry dialog, a
 * forbidden-language screen, a disabled-user screen or a plain message. The caller and the flat
 * flag come from the navigation arguments and are kept in the saved state when the activity is
 * recreated.
 */
package io.talvilia.android.Help

import io.talvilia.android.Help.editproductthanks.HelpEditProductThanksActivity
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import io.talvilia.android.Core.DialogHelper
import io.talvilia.android.editProduct.EditCheckPhotoController
import io.talvilia.android.editProduct.EditCheckPhotoSubmitController
import io.talvilia.android.editProduct.end.ProductLanguageForbiddenActivity
import io.talvilia.android.editProduct.deprecaded.EditProductThanksActivity
import io.talvilia.android.Main.MainActivity
import io.talvilia.android.Main.UserDisabled
import io.talvilia.android.Model.CosmeticProduct
import io.talvilia.android.R
import io.talvilia.android.editProduct.deprecaded.EditProductStepActivity
import io.talvilia.android.editProduct.deprecaded.EditProductStepController
import io.talvilia.android.editProduct.deprecaded.ProductAnalytics
import io.talvilia.android.editProduct.deprecaded.HelpEditProductStepActivity
import io.talvilia.android.Tools.ActivityRetryHelper
import io.talvilia.android.Tools.NavigationManager
import io.talvilia.android.Tools.ResultCallback
import java.util.Locale

class HelpEditCheckPhotoStepActivity : HelpEditProductStepActivity() {
    private var controllerBacking: EditCheckPhotoController? = null
    /**
     * This is read in onCreate before super.onCreate, with true as the default, and is passed into
     * the check controller when that controller is first created.
     */
    private var isFlat: Boolean = false
    private var caller: String? = null
    /**
     * This is replaced in onCreate, onRestoreInstanceState and onRestart, and released in onStop.
     * While it is null, nothing is submitted after validation and no error message is shown.
     */
    private var submitController: EditCheckPhotoSubmitController? = null
    /**
     * This limits the retry dialog to one showing per activity instance. Any later retry error
     * just goes back.
     */
    private var retryShown = false
    private var retried = false

    override val layoutId: Int
        get() = R.layout.edit_check_readable_pic_activity

    /**
     * The dialog appears only when DialogHelper allows a retry and no dialog has been shown yet.
     * If it is not allowed or cannot be created, the screen goes back at once. Choosing retry goes
     * back, sets retried and marks the retry through ActivityRetryHelper.
     */
    private fun showRetryDialog() {
        if (DialogHelper.isRetryAvailable(this) && !retryShown) {
            DialogHelper.createRetryDialog(this, object : DialogHelper.RetryCallback() {
                override fun onRetry() {
                    onBackPressed()
                    retried = true
                    ActivityRetryHelper.markRetry(this@HelpEditCheckPhotoStepActivity, true)
                }
            })?.let {
                retryShown = true
                it.show()
                return
            }
        }
        onBackPressed()
    }

    override val controller: EditProductStepController<EditProductStepActivity>
        get() {
        if (controllerBacking == null) {
            // If the controller is created before onCreate makes a submit controller, null is
            // passed here and onCreate attaches one afterwards.
            controllerBacking = EditCheckPhotoController(product, isFlat, submitController)
        }
        return controllerBacking!!
    }

    override val nextActivityClass: Class<out AppCompatActivity>?
        get() {
        val helpOverlay = NavigationManager.getInstance().helpEditDispatcher
        return helpOverlay?.nextStep()?.java
    }

    override fun nextStep() {
        // Moving on requires validation to pass, and every validation error is handled by
        // showError.
        controller.validate(this, object : EditProductStepController.ValidationCallback {
            override fun onError(e: Throwable?) {
                showError(e)
            }

            override fun onValidated(context: Context) {
                // The updated product is stored before the navigation below is built, so the next
                // screen receives it.
                product = controller.getUpdatedProduct()
                val activity = this@HelpEditCheckPhotoStepActivity
                val navigation = NavigationManager.getInstance().withProduct(activity.product)
                        .withTransitionType(2).setCloseMode(3)
                val nextActivityClass = activity.nextActivityClass
                // No next step, or a next step that is one of the thanks screens, ends the edit.
                // In that case the product is submitted first and the thanks screen starts only
                // after success. Any other class starts straight away.
                if (nextActivityClass == null ||  nextActivityClass == HelpEditProductThanksActivity::class.java ||  nextActivityClass == EditProductThanksActivity::class.java) {
                    // With no submit controller, nothing is submitted and no screen is started.
                    val submitCtrl = submitController ?: return
                    submitCtrl.submit(activity, object : ResultCallback<Void>() {
                        override fun onSuccess(res: Void?) {
                            navigation.startFromFragment(activity, HelpEditProductThanksActivity::class.java)
                        }

                        override fun onError(e: Throwable?) {
                            e?.printStackTrace()
                            super.onError(e)
                        }
                    })
                } else {
                    navigation.startFromFragment(activity, nextActivityClass)
                }
            }
        })
    }

    private fun showError(error: Throwable?) {
        // Messages are tested in this order: exactly "retry", then any message containing
        // "language:", then any containing "disabled". Anything else goes to the submit controller
        // as a message.
        if (error != null && error.message == "retry") {
            showRetryDialog()
            return
        }
        // The elvis operator binds before >=, so a null message counts as -1 and fails this test.
        if (error != null && error.message?.indexOf("language:") ?: -1 >= 0) {
            var lang = error.message
            if (lang != null) {
                // The text after the marker becomes the language code. For example, "language:de"
                // gives ix 9 and lang "de", and Locale then gives that language's display name in
                // the default locale.
                val ix = lang.indexOf("language:") + "language:".length
                lang = lang.substring(ix)
                val displayLanguage = Locale(lang).displayLanguage
                NavigationManager.getInstance().apply {
                    putString("ARG_LANGUAGE", displayLanguage)
                    withTransitionType(2)
                    withCallerClass(MainActivity::class.java)
                    startFromFragment(this@HelpEditCheckPhotoStepActivity, ProductLanguageForbiddenActivity::class.java)
                }
            }
            return
        }
        if (error != null && error.message?.indexOf("disabled") ?: -1 >= 0) {
            // The disabled-user screen is started before this one finishes.
            NavigationManager.getInstance().startFromFragment(this@HelpEditCheckPhotoStepActivity, UserDisabled::class.java)
            finish()
            return
        }
        submitController?.showErrorMessage(this, error?.message)
    }

    override fun onBackPressed() {
        val helpOverlay = NavigationManager.getInstance().helpEditDispatcher
        helpOverlay?.previousStep()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        caller = NavigationManager.getInstance().getString("ARG_CALLER")
        isFlat = NavigationManager.getInstance().getBoolean("ARGS_TYPE_IS_FLAT", true)
        super.onCreate(savedInstanceState)

        // If finishing was already requested during super.onCreate, the rest of the setup is
        // skipped.
        if (isFinishing) {
            finish()
            return
        }
        ProductAnalytics(product).logEvent(ProductAnalytics.Event.ProductCheckIngredientPicture, this)

        // Each creation gets a new submit controller. It is attached to the check controller only
        // if that controller already exists.
        val submit = EditCheckPhotoSubmitController(product, caller)
        submitController = submit
        controllerBacking?.attachSubmitController(submit)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // A cosmetic product gets the cosmetic title whatever the caller is. Otherwise the caller
        // values "add" and "complete" choose their titles, and any other value gets the edit
        // title.
        if (product is CosmeticProduct) {
            toolbar.setTitle(R.string.toolbar_edit_product_cosmetic_composition)
        } else if (caller == "add") {
            toolbar.setTitle(R.string.toolbar_add_product)
        } else if (caller == "complete") {
            toolbar.setTitle(R.string.toolbar_complete_product)
        } else {
            toolbar.setTitle(R.string.toolbar_edit_product)
        }
        setSupportActionBar(toolbar)

        NavigationManager.getInstance().helpEditDispatcher?.updateProgress(toolbar)

        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        supportActionBar?.setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        caller = savedInstanceState.getString("ARG_CALLER")
        // Here the flag defaults to false when the key is missing, unlike the true default used in
        // onCreate.
        isFlat = savedInstanceState.getBoolean("ARGS_TYPE_IS_FLAT")
        super.onRestoreInstanceState(savedInstanceState)

        // The submit controller made in onCreate is released before it is replaced.
        submitController?.release()

        val submit = EditCheckPhotoSubmitController(product, caller)
        submitController = submit
        controllerBacking?.attachSubmitController(submit)

    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("ARG_CALLER", caller)
        outState.putBoolean("ARGS_TYPE_IS_FLAT", isFlat)
        super.onSaveInstanceState(outState)
    }

    override fun onRestart() {
        super.onRestart()
        // onStop released the previous submit controller, so returning from the stopped state
        // makes a new one.
        val submit = EditCheckPhotoSubmitController(product, caller)
        submitController = submit
        controllerBacking?.attachSubmitController(submit)
    }

    override fun onStop() {
        super.onStop()
        submitController?.release()
    }
}
