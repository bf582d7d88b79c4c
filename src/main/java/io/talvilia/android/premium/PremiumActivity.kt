/*
 * Shows the premium upgrade screen: a slider picks an offer index, a carrot image moves and
 * changes face with that index, a feature list animates in, and the selected offer's price is
 * shown. onCreate registers the view model with the activity lifecycle, then observes five of its
 * LiveData streams: price, index, premium status, purchase error and activation loading. The
 * companion exposes static entry points that take the activity explicitly and forward to its
 * private methods. The upgrade button either runs in-app billing through the view model or opens a
 * web page, depending on a feature flag and the country.
 */
package io.talvilia.android.premium

import android.animation.ValueAnimator
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.animation.AnimationUtils
import android.view.animation.OvershootInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.analytics.Analytics
import com.google.android.material.slider.Slider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import config.FeatureFlags
import dagger.hilt.android.AndroidEntryPoint

import io.talvilia.android.R
import io.talvilia.android.Tools.CountryUtils
import io.talvilia.android.Tools.LoadingDialog
import io.talvilia.android.Tools.NavigationManager
import io.talvilia.android.Tools.CurrencyFormatter
import io.talvilia.android.Tools.Tools
import io.talvilia.android.premium.billing.PurchaseException

@AndroidEntryPoint
class PremiumActivity : PremiumHiltActivity() {

    companion object Plugins {
        @JvmStatic
        fun onLoadingChanged(activity : PremiumActivity, isLoading : Boolean) = activity.toggleLoading(isLoading)

        /**
         * Handler for each frame of the carrot animation.
         */
        @JvmStatic
        fun onCarrotAnimationUpdate(activity : PremiumActivity, animator : ValueAnimator) = activity.updateCarrotLayout(animator)

        /**
         * A null price leaves the current price text unchanged.
         */
        @JvmStatic

        fun onSummaryChanged(activity : PremiumActivity, pairPrice : PremiumViewModel.Price?) = activity.bindSummary(pairPrice)

        /**
         * Handler for clicking on the Upgrade button.
         */
        @JvmStatic
        fun onUpgradeButtonClicked(activity : PremiumActivity, view : View) = activity.startPurchaseFlow()

        /**
         * Handler for clicking on the Back button.
         */
        @JvmStatic
        fun onBackButtonClicked(activity : PremiumActivity, view : View) = activity.onBackPressed()

        /**
         * Handler for clicking on the error dialog.
         */
        @JvmStatic
        fun onErrorOkClicked(dialog : DialogInterface, which : Int) = dialog.dismiss()

        /**
         * Index 2 gives the happy carrot and face icon; see updateCarrot for the margins.
         */
        @JvmStatic

        fun onCarrotStateChanged(activity : PremiumActivity, index : Int) = activity.updateCarrot(index)
        /**
         * Only a true status has an effect in activatePremium; false is ignored.
         */
        @JvmStatic
        fun onPurchaseStateChanged(activity : PremiumActivity, isPremium : Boolean) = activity.activatePremium(isPremium)
        /**
         * Cancelled purchases are dropped silently; any other failure is recorded and shown in a
         * dialog.
         */
        @JvmStatic
        fun onPurchaseError(activity : PremiumActivity, billingException : PurchaseException) = activity.showPurchaseError(billingException)

        @JvmStatic

        fun onSliderChanged(activity: PremiumActivity, slider: Slider, value: Float, fromUser: Boolean) = slider.applySliderValue(activity, value, fromUser)

        /**
         * Handler for clicking on the error dialog.
         */
        @JvmStatic
        fun onDismissClicked(dialog : DialogInterface, which : Int) = dialog.dismiss()

        /**
         * The float value is truncated with toInt, so 1.9 selects index 1; fromUser is not
         * checked, so any value change reaches the view model.
         */
        private fun Slider.applySliderValue(activity : PremiumActivity, sliderValue : Float, fromUser : Boolean) = activity.viewModel.setSelectedIndex(sliderValue.toInt())
    }

    /**
     * Prefix for the messages of the exceptions recorded in createErrorDialog.
     */
    private val TAG = "PremiumActivity"

    /**
     * The viewModels delegate scopes the view model to this activity, so it outlives configuration
     * changes.
     */
    private val viewModel : PremiumViewModel by viewModels()

    /**
     * Kept so that choosing a non-happy index can cancel the face icon's swing mid-run.
     */
    private var iconAnimator : ViewPropertyAnimator? = null
    /**
     * Cancelled before a new one starts, so two animators never write the top margin at the same
     * time.
     */
    private var carrotAnimator : ValueAnimator? = null
    /**
     * Created on the first loading signal and reused afterwards.
     */
    private var progressDialog : LoadingDialog? = null

    /**
     * Closes through NavigationManager with close mode 1; super.onBackPressed is not called.
     */
    override fun onBackPressed() {
        NavigationManager.getInstance().setCloseMode(1).finishActivity(this@PremiumActivity)
    }

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        // setContentView returns Unit, so this apply block runs on Unit and only registers the
        // view model as a lifecycle observer.
        setContentView(R.layout.premium_activity).apply {
            lifecycle.addObserver(viewModel)
        }
        findViewById<TextView>(R.id.title)?.apply { text = getString(R.string.become_premium_title) }
        findViewById<FrameLayout>(R.id.carrot_container)?.setOnClickListener(PremiumClickListener(this))
        findViewById<Button>(R.id.upgrade_button)?.setOnClickListener(PremiumLinkClickListener(this))
        // If the view is missing, the nullable receiver skips the list setup but still fades in
        // the offer title.
        findViewById<RecyclerView?>(R.id.feature_recycler).setupFeatures()
        // LiveData observers use the activity as lifecycle owner, so updates arrive only while it
        // is at least started and stop once it is destroyed.
        viewModel.observeViewModel()
        setupSlider()
        // Both events are logged on each creation, including recreation after a configuration
        // change.
        Analytics.getInstance(this).logEvent("view_promotion", null)
        Analytics.getInstance(this).logEvent("premium_proposal", null)
    }

    private fun PremiumViewModel.observeViewModel() {
        selectedPrice.observe(this@PremiumActivity, PremiumViewModelStateObserver(this@PremiumActivity))
        selectedIndexLive.observe(this@PremiumActivity, PremiumIntegerObserver(this@PremiumActivity))
        premiumStatusLive.observe(this@PremiumActivity, PremiumBooleanObserver(this@PremiumActivity))
        purchaseErrorLive.observe(this@PremiumActivity, PremiumPurchaseErrorObserver(this@PremiumActivity))
        activatingLive.observe(this@PremiumActivity, PremiumLoadingObserver(this@PremiumActivity))
    }

    private fun RecyclerView?.setupFeatures() {
        this?.apply {
            layoutManager = LinearLayoutManager(this@PremiumActivity)
            isNestedScrollingEnabled = false
            // The adapter gets a lookup from position to view holder; the cast expects a
            // FeatureViewHolder to be bound at that position.
            adapter = PremiumFeatureAdapter { p -> findViewHolderForAdapterPosition(p) as PremiumFeatureAdapter.FeatureViewHolder }
            layoutAnimation = AnimationUtils.loadLayoutAnimation(this@PremiumActivity, R.anim.layout_animation_slide_up)
            scheduleLayoutAnimation()
        }
        // The offer title starts transparent and fades in 300 ms later, while the list is
        // animating in.
        this@PremiumActivity.findViewById<View>(R.id.select_offer_title).apply {
            alpha = 0F
            animate().alpha(1F).setStartDelay(300).start()
        }
    }

    private fun setupSlider() {
        // The stored index is restored before the listener is added, so this restore does not call
        // back into setSelectedIndex; with no value yet, the slider keeps its layout default.
        viewModel.selectedIndexLive.value?.also { findViewById<Slider>(R.id.slider).value = it.toFloat() }
        findViewById<Slider>(R.id.slider).addOnChangeListener(PremiumSliderChangeListener(this))
    }

    private fun toggleLoading(loading : Boolean) {
        // Both branches first check that the activity is alive. A true flag creates the dialog
        // once and shows it; a false flag dismisses it, or does nothing if no dialog exists yet.
        if(loading && Tools.isActivityAlive(this@PremiumActivity)) progressDialog = (progressDialog ?: LoadingDialog(this, R.string._loading)).apply { show() } else if(Tools.isActivityAlive(this@PremiumActivity)) progressDialog?.apply { dismiss() }
    }

    private fun updateCarrotLayout(animator : ValueAnimator) {
        // animatedValue is an Int because updateCarrot builds the animator with ofInt;
        // requestLayout makes the new margin take effect.
        findViewById<ImageView>(R.id.carrot_image).setMargins(top = animator.animatedValue as Int)
        findViewById<ImageView>(R.id.carrot_image).requestLayout()
    }

    private fun updateCarrot(index : Int) {
        val happy = index == 2
        findViewById<ImageView>(R.id.carrot_image).setImageResource(if(happy) R.mipmap.premium_carrot_happy else R.mipmap.premium_carrot_neutral)
        // Target top margin in dp: index 0 → 58, 1 → 18, anything else → 10, so a higher index
        // lifts the carrot.
        val toMargin = when(index) { 0 -> 58; 1 -> 18; else -> 10 }
        carrotAnimator?.cancel()
        // Starting from the current margin lets an interrupted animation continue from where it
        // stopped; views without margin params start at 0.
        val fromMargin = findViewById<ImageView>(R.id.carrot_image).layoutParams.let { it as? ViewGroup.MarginLayoutParams }?.topMargin ?: 0
        val toMarginPx = Tools.dpToPx(toMargin, this@PremiumActivity)
        carrotAnimator = ValueAnimator.ofInt(fromMargin, toMarginPx)
        carrotAnimator?.addUpdateListener(PremiumAnimatorListener(this))

        // The overshoot carries the carrot past its target before it settles back.
        carrotAnimator?.interpolator = OvershootInterpolator()
        // Higher indices animate faster: index 0 → 300 ms, 1 → 200 ms, 2 → 100 ms.
        carrotAnimator?.duration = 300L - index * 100L
        carrotAnimator?.start()
        if(happy) {
            // Rotation is reset to 45° on each happy pick, so the icon swings back to upright
            // while fading in over 200 ms, after a 100 ms delay.
            findViewById<ImageView>(R.id.happy_face).rotation = 45F
            iconAnimator = findViewById<ImageView>(R.id.happy_face).animate().rotation(0F).alpha(1F).setInterpolator(OvershootInterpolator()).setDuration(200).setStartDelay(100.toLong())
            iconAnimator?.start()
        } else {
            // A non-happy index stops any running swing and hides the icon at once.
            iconAnimator?.cancel()
            iconAnimator = null
            findViewById<ImageView>(R.id.happy_face).alpha = 0F
        }
    }

    /**
     * The amount is formatted with its currency code; a null price returns Unit and leaves the
     * text unchanged.
     */
    private fun bindSummary(pairPrice : PremiumViewModel.Price?) = if(pairPrice == null) Unit else findViewById<TextView>(R.id.price_amount)?.apply { text = CurrencyFormatter.formatCurrency(pairPrice.amount, pairPrice.currencyCode) }

    private fun showPurchaseError(error : PurchaseException) {
        // A user cancellation is not treated as an error: nothing is recorded and no dialog
        // appears.
        if(error is PurchaseException.PurchaseCancelledException) return
        FirebaseCrashlytics.getInstance().recordException(error)

        // The same generic offline message is shown for every other purchase failure.
        AlertDialog.Builder(this@PremiumActivity, R.style.AppCompatAlertDialogStyle).apply {
            setMessage(getString(R.string.err_offline_generic_msg))
            setPositiveButton(R.string._ok, PremiumCancelDialogListener.INSTANCE)
            show()
        }
    }

    private fun startPurchaseFlow() {
        // In-app billing runs when the flag is on or CountryUtils reports an unlisted country;
        // otherwise the upgrade opens a web page in the browser.
        if(FeatureFlags.inAppBillingEnabled || CountryUtils.isUnlistedCountry(this@PremiumActivity)) {
            viewModel.apply {
                when {
                    // The when checks billing readiness first, then the network flag. A null
                    // result means no error, so the elvis launches billing. Because show() returns
                    // a non-null Unit, billing launches only when no dialog was chosen.
                    !isBillingReadyNow -> createErrorDialog(false)
                    !isNetworkDisabled -> createErrorDialog(true)
                    else -> null
                }?.show() ?: launchBillingFlow(this@PremiumActivity)
            }
        } else {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://premium.example/membre-premium/")
            startActivity(intent)
        }
    }

    /**
     * isAvailable chooses the message: true gives the premium-specific text, false the generic
     * error. The reason is always recorded first, and the dialog is returned unshown.
     */
    fun createErrorDialog(isAvailable : Boolean) : AlertDialog {
        FirebaseCrashlytics.getInstance().recordException(Exception("${TAG} / errorDialog / ${if(isAvailable) "Subscription is not available" else "Billing client not ready"}"))

        val builder = AlertDialog.Builder(this@PremiumActivity, R.style.AppCompatAlertDialogStyle)
        if(isAvailable) builder.setMessage(getString(R.string.err_become_premium_dialog_msg)) else builder.setMessage(getString(R.string.err_generic))
        builder.setPositiveButton(R.string._yes, PremiumDismissDialogListener.INSTANCE)

        return builder.create()
    }

    /**
     * Only true acts: it starts the product download worker, sets RESULT_OK for the caller and
     * stores the premium state.
     */
    fun activatePremium(isPremium : Boolean) {
        if(isPremium) {
            viewModel.apply {
                startProductDownloadWorker(applicationContext)
                setResult(Activity.RESULT_OK)
                setPremium(isPremium)

                // `== false` on the nullable value means a null isPremium does not open
                // NewMemberActivity; only an explicit false does.
                if(viewModel.isPremium == false)
                    startActivity(Intent(this@PremiumActivity, NewMemberActivity::class.java))
            }
        }
    }

    /**
     * Only the margins passed are changed, and null arguments leave theirs untouched. Views whose
     * params are not MarginLayoutParams are left as they are, and the caller must request a
     * layout.
     */
    fun View.setMargins(left : Int? = null, top : Int? = null, right : Int? = null, bottom : Int? = null) {
        if(this.layoutParams is ViewGroup.MarginLayoutParams) { val p = this.layoutParams as ViewGroup.MarginLayoutParams; left?.also { p.leftMargin = it }; top?.also { p.topMargin = it }; right?.also { p.rightMargin = it }; bottom?.also { p.bottomMargin = it } }
    }
}
