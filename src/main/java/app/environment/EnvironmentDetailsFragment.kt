/*
 * Shows a product's environmental score breakdown, or a message explaining why it has no grade,
 * and supplies postal codes to the eco features that ask for one. A product arrives through
 * setProduct, or is already set when the view is built; a contribution check then calls
 * bindFeatures, which sorts eco features into good and bad lists, and then showEcoGrade, which
 * either renders those lists or picks a no-grade message. Postal codes come from a manual dialog
 * or from device location, and both paths end in the view model's updateZipCode. The view model's
 * LiveData updates return through handleZipCodeUpdate to whichever callback was stored. The
 * isLocating flag is shared by these paths and makes setProduct and bindFeatures skip their work
 * while a permission request is pending. The companion object holds the real handlers, so each
 * nested listener class carries only references and forwards to one of them.
 */
package app.environment

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.analytics.Analytics
import config.FeatureFlags
import app.presentation.CategoryRepository
import app.presentation.DietProvider
import app.presentation.ReferenceDataRepository
import app.presentation.UserManager
import app.realm.ReferenceRepository
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.AndroidEntryPoint
import ecofeatures.packaging.EcoScoreFeature
import ecofeatures.packaging.FeatureViewBinder
import ecofeatures.packaging.PackagingRecyclingFeature
import ecofeatures.packaging.PalmOilFreeFeature
import ecofeatures.packaging.PalmOilRspoFeature
import ecofeatures.packaging.ZipCodeProvider
import io.talvilia.android.Model.Diet
import io.talvilia.android.Model.EcoScoreNoGradeReason
import io.talvilia.android.Model.FoodProduct
import io.talvilia.android.Model.Label
import io.talvilia.android.Model.Product
import io.talvilia.android.Model.ProductInterface
import io.talvilia.android.ProductDetails.EcoFeatures.EcoFeature
import io.talvilia.android.ProductDetails.EcoFeatures.LabelFeature
import io.talvilia.android.ProductDetails.EcoFeatures.Origin
import io.talvilia.android.ProductDetails.environementdetail.EnvironmentDetailViewModel
import io.talvilia.android.ProductDetails.environementdetail.ZipCodeUpdateUi
import io.talvilia.android.R
import io.talvilia.android.Tools.ExpandableView
import io.talvilia.android.Tools.NavigationManager
import io.talvilia.android.Tools.ResultCallback
import io.talvilia.android.Tools.Tools
import io.talvilia.android.editProduct.EditProductActivity
import io.talvilia.android.editProduct.disclaimer.EditDisclaimerActivity
import io.talvilia.android.network.BrandService
import java.io.IOException
import java.util.Locale
import javax.inject.Inject

/**
 * Fragment for product's environmental chart
 */
@AndroidEntryPoint
class EnvironmentDetailsFragment : Hilt_EnvironmentDetailsFragment(), ZipCodeProvider {
    /**
     * Inflated in onCreateView or replaced through setRootView; every UI helper looks up its views
     * through it and does nothing when it is null.
     */
    private var rootView: View? = null
    /**
     * Set to true only when location permission is requested, and reset on denial, failure, a
     * missing location, a missing postal code or an arriving geolocation update; while it is true,
     * setProduct and bindFeatures return early.
     */
    private var isLocating = false
    /**
     * Stored by requestLocation(callback); it receives the postal code from a geolocation update,
     * or null when the lookup ends without one.
     */
    private var locationCallback: ((String?) -> Unit)? = null

    /**
     * Asked in bindFeatures whether a product's category carries the palm oil diet.
     */
    @Inject
    lateinit var dietRepository: DietProvider

    /**
     * Resolves category slugs for both the footprint feature and the no-grade reason; an unknown
     * slug makes getNoGradeReason return null.
     */
    @Inject
    lateinit var localRealmService: ReferenceRepository

    /**
     * Handed to the origin and packaging features, and used by validateZipcode, which accepts only
     * codes that have a waste sorting instruction.
     */
    @Inject
    lateinit var environmentRepository: ReferenceDataRepository

    /**
     * Supplies the display name of a category for the unsupported-category message.
     */
    @Inject
    lateinit var categoryRepository: CategoryRepository

    /**
     * Holds the current postal code and publishes its updates, which onViewCreated observes.
     */
    private val viewModel: EnvironmentDetailViewModel by viewModels()

    /**
     * The view passed into the manual dialog; applyManualZipcode stores it so that
     * handleZipCodeUpdate can hide it once the manual update arrives.
     */
    private var zipcodeView: View? = null
    /**
     * Replaced each time locatePosition opens the dialog; it is called with the new code only if
     * the activity is still alive when the update arrives.
     */
    private var manualCallback: ((String?) -> Unit)? = null
    /**
     * Computed in onCreateView from the caller name and only narrowed in setProduct; when it is
     * false and no earlier rule in showNoGradeReason matches, the locked message is shown instead
     * of the add-details prompt.
     */
    private var isUnlocked = false
    /**
     * Set only by create; setupBottomSheet finds the bottom sheet and the overlay inside it, so a
     * fragment built any other way gets no sheet.
     */
    private var activityRootView: View? = null

    /**
     * Set by setProduct; until then, showNoGradeReason falls through to the add-details prompt.
     */
    private var product: ProductInterface? = null

    /**
     * Rebuilt by every setupBottomSheet call and null when the sheet view is not found, which
     * turns the hide calls into no-ops.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * The callback currently attached to the behavior; the next setupBottomSheet removes it before
     * adding a new one, so repeated binds do not stack callbacks.
     */
    private var sheetCallback: BottomSheetBehavior.BottomSheetCallback? = null

    /**
     * Filled by FeatureViewBinder.bindExpanders during fillFeatureList and cleared before each
     * render; refreshFeatures walks it to collapse open rows.
     */
    private val expandables = ArrayList<ExpandableView>()
    /**
     * Both lists are filled only through addFeature, according to isEnabled, and both are cleared
     * at the start of bindFeatures; their insertion order is the on-screen order.
     */
    private val goodFeatures = ArrayList<EcoFeature>()
    private val badFeatures = ArrayList<EcoFeature>()

    /*--------------------------------------------------------------------------------------------*/
    /**  LIFECYCLE  */
    /*--------------------------------------------------------------------------------------------*/
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.product_details_environmental, container, false)
        // When a product was set before the view existed, the contribution check runs again so
        // that features bind and the grade shows in the inflated layout; the Boolean result
        // reaches getNoGradeReason as its fetched argument.
        product?.let {
            UserManager.checkContributionByKey(
                it.id,
                object : ResultCallback<Boolean>() {
                    // A failed check renders the same way as a false result.
                    override fun onError(e: Throwable) {
                        product?.let { pi ->
                            bindFeatures(pi)
                            showEcoGrade(false)
                        }
                    }

                    override fun onSuccess(data: Boolean) {
                        product?.let { pi ->
                            bindFeatures(pi)
                            showEcoGrade(data)
                        }
                    }
                }
            )
        }
        // True only when ARG_CALLER is one of the five listed names and the product is not locked
        // or has no grade; for example, caller "History" with a locked grade-A product gives
        // false, while a null product leaves the result to the caller test alone.
        isUnlocked = arrayListOf("History", "ProductByGrade", "SwitchBad", "MainActivity", "add")
            .contains(NavigationManager.getInstance().getString("ARG_CALLER")) &&
                (product?.isLocked != true || product?.ecoScore?.grade == null)

        return rootView
    }

    /**
     * Only the request code used in checkLocationPermission is handled; other codes are ignored.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == 1345) {
            val bundle = Bundle()
            // An empty result array, which a cancelled request produces, counts as a denial; on a
            // grant isLocating stays true until the lookup itself finishes.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                this@EnvironmentDetailsFragment.requestLocation()
                bundle.putBoolean("granted", true)
            } else {
                isLocating = false
                locationCallback?.invoke(null)
                bundle.putBoolean("granted", false)
            }
            // Logs each outcome with a single granted flag.
            FirebaseAnalytics.getInstance(requireActivity()).logEvent("location_permission", bundle)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so the observer is removed with the view and every update
        // goes to handleZipCodeUpdate.
        viewModel.zipCodeUpdates.observe(
            viewLifecycleOwner,
            ZipCodeUpdateObserver { update: ZipCodeUpdateUi -> onZipCodeChanged(this, update) }
        )
    }

    /**
     * The callback is stored before the alive check, and the dialog is built only when the
     * activity is alive; the result arrives later through handleZipCodeUpdate, not as a return
     * value.
     */
    override fun locatePosition(callback: (String?) -> Unit, view: View?) {
        this.manualCallback = callback
        if (!Tools.isActivityAlive(activity)) return

        val alert = AlertDialog.Builder(requireActivity(), R.style.AppCompatAlertDialogStyleGreen)
        val dialogView = layoutInflater.inflate(R.layout.field_edit_dialog_view, null)
        alert.setView(dialogView)
        dialogView.findViewById<TextView>(R.id.label).setText(R.string.profile_label_zipcode)
        val desc = dialogView.findViewById<TextView>(R.id.desc)
        desc.setText(R.string.change_zipcode_desc)
        desc.visibility = View.VISIBLE
        val input = dialogView.findViewById<TextInputEditText>(R.id.edit_text)
        val textInputLayout = dialogView.findViewById<TextInputLayout>(R.id.edit_text_container)
        // Any edit clears the error left by a failed confirm, so a stale message disappears as
        // soon as the user types.
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                textInputLayout.error = null
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })
        // Numeric input only; length and existence are checked on confirm by validateZipcode.
        input.inputType = InputType.TYPE_CLASS_NUMBER
        // The buttons get null listeners here and their real click handlers in
        // configureZipcodeDialog after show, which replaces the default auto-dismiss so that a bad
        // code keeps the dialog open.
        alert.setPositiveButton(android.R.string.ok, null as DialogInterface.OnClickListener?)
        alert.setNegativeButton(android.R.string.cancel, null as DialogInterface.OnClickListener?)
        alert.setCancelable(true)
        val alertDialog = alert.create()
        // The dialog buttons exist only once it is shown, so they are wired in the show listener.
        alertDialog.setOnShowListener(
            EditDialogShowListener(input, alertDialog, textInputLayout, this@EnvironmentDetailsFragment, view)
        )
        alertDialog.show()
    }

    /**
     * Returns null while the fragment has no context; otherwise it returns the view model's
     * current code.
     */
    override fun getZipCode(): String? {
        return if (context == null) null else viewModel.getZipCode()
    }

    /**
     * The code is delivered asynchronously through the stored callback after the permission check
     * and the lookup.
     */
    override fun requestLocation(callback: (String?) -> Unit) {
        this.locationCallback = callback
        this.checkLocationPermission(activity)
    }

    /*--------------------------------------------------------------------------------------------*/
    /**  UI  */
    /*--------------------------------------------------------------------------------------------*/
    private fun showEcoGrade(animated: Boolean) {
        // getString and the view lookups below need an attached fragment.
        if (!isAdded) return
        // A missing grade leads to a reason message or the add prompt; a present grade leads to
        // the feature lists.
        if (product?.ecoScore?.grade == null) {
            showNoGradeReason(animated)
        } else {
            showGradeDetails()
        }
    }

    /**
     * Shows the details pane, hides the other two panes, and places the good and bad features into
     * the first and second lists.
     */
    private fun showGradeDetails() {
        rootView?.findViewById<NestedScrollView>(R.id.details)?.visibility = View.VISIBLE
        rootView?.findViewById<LinearLayout>(R.id.add_details)?.visibility = View.GONE
        rootView?.findViewById<LinearLayout>(R.id.no_grade_container)?.visibility = View.GONE

        val first = rootView?.findViewById<LinearLayoutCompat>(R.id.first_list)
        val second = rootView?.findViewById<LinearLayoutCompat>(R.id.second_list)

        // Good features lead only when they are at least as many as bad ones and the grade is A or
        // B; for example, 3 good and 2 bad with grade A puts good first, the same counts with
        // grade C put bad first, and 1 good with 2 bad and grade A puts bad first.
        val goodIsFirst = (goodFeatures.size >= badFeatures.size && product?.ecoScore?.isGradeAOrB() == true)
        // Cleared first because fillFeatureList only appends to it.
        expandables.clear()
        fillFeatureList(if (goodIsFirst) first else second, goodFeatures)
        fillFeatureList(if (goodIsFirst) second else first, badFeatures)

        if (goodIsFirst) {
            rootView?.findViewById<TextView>(R.id.first_list_title)?.setText(R.string.product_nutrition_good_header)
            rootView?.findViewById<TextView>(R.id.second_list_title)?.setText(R.string.product_details_chart_legend_bad)
        } else {
            rootView?.findViewById<TextView>(R.id.first_list_title)?.setText(R.string.product_details_chart_legend_bad)
            rootView?.findViewById<TextView>(R.id.second_list_title)?.setText(R.string.product_nutrition_good_header)
        }
        // A title is hidden when its list ended up empty; if the list view itself is missing, the
        // title stays visible.
        rootView?.findViewById<TextView>(R.id.first_list_title)?.visibility = if (first != null && first.childCount == 0) View.GONE else View.VISIBLE
        rootView?.findViewById<TextView>(R.id.second_list_title)?.visibility = if (second != null && second.childCount == 0) View.GONE else View.VISIBLE
    }

    private fun showNoGradeReason(animated: Boolean) {
        // The reason checks come before the product-state checks; for example, a product with
        // source "realm" in a soda category shows the soda message, not the offline one.
        val reason = getNoGradeReason(animated)
        when {
            reason == EcoScoreNoGradeReason.Soda -> {
                showNoGradeMessage(getString(R.string.no_eco_grade_reason_soda))
            }
            reason == EcoScoreNoGradeReason.Water -> {
                showNoGradeMessage(getString(R.string.no_eco_grade_reason_water))
            }
            reason is EcoScoreNoGradeReason.UnsupportedCategory -> {
                // Uses the category's display name, or falls back to the lowercased slug when the
                // repository has no match.
                showNoGradeMessage(
                    getString(
                        R.string.no_eco_grade_reason_category,
                        categoryRepository.findCategory(product?.category?.lowercase(Locale.getDefault()))?.name
                            ?: product?.category?.lowercase(Locale.getDefault())
                    )
                )
            }
            reason == EcoScoreNoGradeReason.UnsupportedProduct -> {
                showNoGradeMessage(getString(R.string.no_eco_grade_reason_product))
            }
            // A null product, or any case that no earlier rule matches, ends at the add-details
            // prompt.
            product == null -> showAddDetails()
            // Products whose source is "realm" get the offline message before the lock is
            // considered.
            product is Product<*> && (product as Product<*>).source == "realm" -> {
                showNoGradeMessage(getString(R.string.no_eco_grade_reason_offline))
            }
            !isUnlocked -> {
                showNoGradeMessage(getString(R.string.no_eco_grade_reason_locked))
            }
            else -> showAddDetails()
        }
    }

    /**
     * Shows only the no-grade container, with the given text.
     */
    private fun showNoGradeMessage(message: String) {
        rootView?.findViewById<NestedScrollView>(R.id.details)?.visibility = View.GONE
        rootView?.findViewById<LinearLayout>(R.id.add_details)?.visibility = View.GONE
        rootView?.findViewById<LinearLayout>(R.id.no_grade_container)?.visibility = View.VISIBLE
        rootView?.findViewById<TextView>(R.id.no_grade_message)?.text = message
    }

    /**
     * Shows only the add-details pane.
     */
    private fun showAddDetails() {
        rootView?.findViewById<NestedScrollView>(R.id.details)?.visibility = View.GONE
        rootView?.findViewById<LinearLayout>(R.id.add_details)?.visibility = View.VISIBLE
        rootView?.findViewById<LinearLayout>(R.id.no_grade_container)?.visibility = View.GONE
        // The button opens the edit flow through openEditFlow.
        rootView?.findViewById<Button>(R.id.button)?.setOnClickListener(ViewModelClickListener(this))
    }

    /**
     * Rebuilds one list from scratch; with a null container the binders still run, but nothing is
     * added.
     */
    private fun fillFeatureList(compat: LinearLayoutCompat?, list: ArrayList<EcoFeature>) {
        compat?.removeAllViews()
        list.forEachIndexed { index, feature ->
            val featureViewBinder = FeatureViewBinder(feature)
            // The last argument tells the binder whether the row follows another row.
            val view = featureViewBinder.createView(layoutInflater, compat, index > 0)
            // Expanders are registered into expandables only while an activity is attached.
            if (activity != null) featureViewBinder.bindExpanders(requireActivity(), expandables)
            compat?.addView(view)
        }
    }

    /*--------------------------------------------------------------------------------------------*/
    /**  DATA  */
    /*--------------------------------------------------------------------------------------------*/
    private fun getNoGradeReason(fetched: Boolean): EcoScoreNoGradeReason? {
        // Returns null when the category slug is unknown locally; otherwise it checks the parent
        // id prefixes, then leaf categories, then non-leaf categories.
        val category = localRealmService.findCategoryBySlug(product?.category) ?: return null
        val parent = category.parent

        val draft = product as? Product<*>
        when {
            // The parent id prefix decides soda and water before any footprint check.
            parent?.id?.startsWith("soda") == true -> {
                return EcoScoreNoGradeReason.Soda
            }
            parent?.id?.startsWith("water") == true -> {
                return EcoScoreNoGradeReason.Water
            }
            // A leaf category (children present but empty) with no footprint value cannot be
            // graded.
            category.children != null &&
                    category.children.isEmpty() &&
                    category.productEnvironmentalFootprint == null -> {
                return EcoScoreNoGradeReason.UnsupportedCategory(category)
            }
            else -> {
                // An unlock timestamp counts only if it is between 0 and now; for example, 1000
                // with now at 2000 qualifies, while a future value or the -1 default does not.
                val current: Long = System.currentTimeMillis()
                // Products that are not a Product, or that have no timestamp, use -1, so only the
                // fetched flag can mark them.
                val from: Long = draft?.categoryUnlockTimestamp ?: -1

                // A non-leaf category without a footprint yields UnsupportedProduct only when the
                // contribution check returned true or the timestamp qualifies; otherwise the
                // result is null.
                if (category.children.isNotEmpty() &&
                    category.productEnvironmentalFootprint == null &&
                    (fetched || 0 <= from && from <= current)
                ) {
                    return EcoScoreNoGradeReason.UnsupportedProduct
                }
            }
        }
        return null
    }

    /**
     * Registered as a property initializer so it exists before the fragment is created, as
     * registerForActivityResult requires; its results go to handleEditResult.
     */
    val editLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultListener(this))

    /*--------------------------------------------------------------------------------------------*/
    /**  LOCATION / PERMISSIONS  */
    /*--------------------------------------------------------------------------------------------*/
    private fun requestLocation() {
        // Prefers the fragment context and falls back to the activity.
        val ctx = context ?: activity ?: return
        // The flag selects the asynchronous fused location client or a synchronous lookup through
        // the platform network provider.
        if (FeatureFlags.UsePlayServices) {
            // The try covers only starting the task; task failures reach handleLocationError and
            // task results reach resolveLocation.
            try {
                LocationServices.getFusedLocationProviderClient(ctx).lastLocation
                    .addOnSuccessListener(LocationSuccessListener(this, ctx))
                    .addOnFailureListener(ViewModelFailureListener(this))
            } catch (it: IOException) {
                FirebaseCrashlytics.getInstance().recordException(it)
                isLocating = false
                locationCallback?.invoke(null)
            }
        } else {
            // getLastKnownLocation returns a cached fix, or null when there is none.
            val locationManager = ctx.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
            val location = locationManager?.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
            if (location == null) {
                isLocating = false
                locationCallback?.invoke(null)
            } else {
                val geocoder = Geocoder(ctx)
                val list = try {
                    // Only one address is requested, and only the postal code of the first entry
                    // is used.
                    geocoder.getFromLocation(location.latitude, location.longitude, 1)
                } catch (e: IOException) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    isLocating = false
                    locationCallback?.invoke(null)
                    return
                }
                val postalCode = if (list != null && list.isNotEmpty()) list[0]?.postalCode else null
                // With no postal code there is no update, so the lookup ends here with null.
                if (postalCode != null) {
                    // A successful lookup leaves isLocating true until the update returns through
                    // handleZipCodeUpdate, which resets it and calls locationCallback.
                    viewModel.updateZipCode(postalCode, ZipCodeUpdateUi.UpdateType.GEOLOCATION)
                } else {
                    isLocating = false
                    locationCallback?.invoke(null)
                }
            }
        }
    }

    /**
     * Works with coarse location only; a null context returns without any callback.
     */
    private fun checkLocationPermission(context: Context?) {
        if (context == null) return
        // A missing permission marks the lookup as started and asks for it; the answer comes back
        // in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            isLocating = true
            requestPermissions(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION), 1345)
        } else {
            // With the permission already held, a true rationale flag ends the request with null,
            // and otherwise the lookup runs directly.
            val show = activity?.let {
                ActivityCompat.shouldShowRequestPermissionRationale(it, Manifest.permission.ACCESS_COARSE_LOCATION)
            } ?: false
            if (show) locationCallback?.invoke(null) else requestLocation()
        }
    }

    /*--------------------------------------------------------------------------------------------*/
    /**  UTILS  */
    /*--------------------------------------------------------------------------------------------*/
    private fun logZipcodeMethod(method: String) {
        // Records whether the code came from "geolocation" or "manual"; requireActivity needs an
        // attached activity.
        val bundle = Bundle()
        bundle.putString("method", method)
        Analytics.getInstance(requireActivity()).logEvent("enter_postal_code_tapped", bundle)
    }

    /**
     * Enabled features go to the good list and all others to the bad list.
     */
    private fun addFeature(feature: EcoFeature) {
        if (feature.isEnabled()) {
            goodFeatures.add(feature)
        } else {
            badFeatures.add(feature)
        }
    }

    /**
     * Skips while locating, while detached or when the product has no grade, so the lists keep
     * their previous content; features are added in this order: footprint, organic, palm oil,
     * origin, packaging and the remaining labels.
     */
    private fun bindFeatures(pi: ProductInterface) {
        if (isLocating || context == null) return
        if (pi.ecoScore?.grade == null) return
        goodFeatures.clear()
        badFeatures.clear()

        if (pi.category != null) {
            val category = localRealmService.findCategoryBySlug(pi.category)
            if (category != null && category.productEnvironmentalFootprint != null) {
                // The category footprint is converted to Int for the score feature.
                addFeature(EcoScoreFeature(category.productEnvironmentalFootprint!!.toInt()))
            }
        }
        if (pi is FoodProduct && pi.isBio) {
            addFeature(LabelFeature.fromLabel(io.talvilia.android.Model.Label.Organic))
        }
        val product = pi as? FoodProduct
        // A product whose diet list contains palm oil gets the RSPO feature, certified when its
        // eco labels include "rspo".
        if (product != null && product.dietList.contains(Diet.palmOil)) {
            val hasRspoCertification: Boolean = product.ecoScore.labels?.contains("rspo") == true
            addFeature(PalmOilRspoFeature(hasRspoCertification))
        } else if (pi is FoodProduct) {
            if (pi.category != null) {
                val categoriesForPalmOil = dietRepository.getDietsForCategory(pi.category)
                if (categoriesForPalmOil.contains(Diet.palmOil)) {
                    if (!pi.dietList.contains(Diet.palmOil)) {
                        addFeature(PalmOilFreeFeature())
                    } else {
                        addFeature(PalmOilRspoFeature(true))
                    }
                }
            }
        }

        // Runs before Origin is built, so Origin receives the current behavior.
        setupBottomSheet()
        // Filled later by the brand lookup; until it arrives, the origin action does nothing.
        var email: String? = null
        val origin = Origin(
            pi.ecoScore?.epiScore ?: 0,
            pi.ecoScore?.origins,
            bottomSheetBehavior,
            environmentRepository
        ) { email?.let { launchOriginEmail(it, pi.brand, pi.name, pi.ean) } }

        // The brand email is looked up only when origins are missing, and the origin row is marked
        // expanded when an email is found.
        if (pi.ecoScore?.origins.isNullOrEmpty()) {
            BrandService().getBrandEmail(pi.brand) {
                email = it
                origin.expanded = it != null
            }
        }
        // The map image URL is resolved from storage and set on the origin once the download URL
        // is available.
        pi.ecoScore?.getOriginMapImagePath(pi.id)?.let { imagePath ->
            Tools.storageRef.reference
                .child(imagePath)
                .downloadUrl.addOnSuccessListener(OriginUriSuccessListener(origin))
        }
        addFeature(origin)
        // Added only when both a packaging score and a non-empty packaging list exist.
        pi.ecoScore?.packagingScore?.let {
            if (!pi.ecoScore?.packaging.isNullOrEmpty()) {
                addFeature(
                    PackagingRecyclingFeature(
                        it.toInt(), pi.ecoScore?.packaging!!, this, environmentRepository
                    )
                )
            }
        }
        // The RSPO slug is skipped because palm oil is handled above, and slugs that
        // Label.fromSlug does not know are dropped.
        pi.ecoScore?.labels?.let { labels ->
            labels.filterNot { it == Label.RSPO.slug }
                .mapNotNull { Label.fromSlug(it) }
                .forEach { addFeature(LabelFeature.fromLabel(it)) }
        }
    }

    /**
     * Builds the mail to the brand and opens a chooser; it returns silently when there is no
     * activity.
     */
    private fun launchOriginEmail(toEmail: String, productBrand: String, productName: String, ean: String) {
        val activity = activity ?: return
        // ACTION_SENDTO with a mailto URI limits the chooser to mail apps, and the recipient goes
        // in EXTRA_EMAIL.
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:")
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(toEmail))
        // Logs the request and records a non-fatal exception so that each ask appears in crash
        // reporting.
        FirebaseCrashlytics.getInstance()
            .log("Asking for origin of product $productName ($ean) to $productBrand")
        FirebaseCrashlytics.getInstance().recordException(Exception("Asking for origin"))
        intent.putExtra(
            Intent.EXTRA_SUBJECT,
            java.lang.String.format(
                activity.getString(R.string.env_origin_ask_to_brand_email_subject),
                productName
            )
        )
        intent.putExtra(
            Intent.EXTRA_TEXT,
            "" + java.lang.String.format(
                activity.getString(R.string.env_origin_ask_to_brand_email_body),
                productName,
                ean
            )
        )
        // With no app able to handle the intent, the exception is only printed.
        try {
            ContextCompat.startActivity(
                activity,
                Intent.createChooser(intent, ""),
                null
            )
        } catch (ex: ActivityNotFoundException) {
            ex.printStackTrace()
        }
    }

    /*--------------------------------------------------------------------------------------------*/
    /**  PUBLIC  */
    /*--------------------------------------------------------------------------------------------*/
    fun refreshFeatures() {
        // Collapses every expanded row, passing the whole list to each toggle.
        for (p in expandables) {
            if (p.isExpanded()) p.toggle(expandables)
        }
    }

    /**
     * Shows the sheet view but leaves it hidden through its behavior, then ties the overlay to the
     * sheet; without an overlay, no callback is attached.
     */
    private fun setupBottomSheet() {
        val view: View? = activityRootView?.findViewById(R.id.details_bottom_sheet)
        if (view != null) {
            view.visibility = View.VISIBLE
            bottomSheetBehavior = BottomSheetBehavior.from(view)
        } else {
            bottomSheetBehavior = null
        }
        // Hidden right away, so only an explicit state change reveals the sheet.
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        // An overlay click hides the sheet through collapseBottomSheet.
        val overlay: View = activityRootView?.findViewById(R.id.black_overlay) ?: return
        overlay.setOnClickListener(ViewModelOtherClickListener(this))
        overlay.visibility = View.INVISIBLE
        bottomSheetBehavior?.let {
            // The previous callback is removed first, so each bind leaves one callback on the
            // behavior.
            sheetCallback?.let { old -> it.removeBottomSheetCallback(old) }
            it.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // Between hidden and collapsed the offset runs from -1 to 0, giving an alpha
                    // of 0 to 1; for example, an offset of -0.25 gives 0.75.
                    overlay.alpha = 1 + slideOffset
                }

                // The overlay is visible in every state except hidden.
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (BottomSheetBehavior.STATE_HIDDEN == newState) {
                        overlay.visibility = View.INVISIBLE
                    } else {
                        overlay.visibility = View.VISIBLE
                    }
                }
            }.also { cb -> sheetCallback = cb })
        }
    }

    /*--------------------------------------------------------------------------------------------*/
    /**  ACTIONS  */
    /*--------------------------------------------------------------------------------------------*/
    fun setProduct(product: ProductInterface) {
        // Ignored while a location request is running, so the product stays unchanged.
        if (isLocating) return
        this.product = product
        // Only narrows isUnlocked and never widens it; for example, a locked product with a grade
        // turns it false until onCreateView recomputes it.
        this.isUnlocked = isUnlocked && (product.isLocked != true || product.ecoScore?.grade == null)

        // Each result binds the features and shows the grade; the Boolean result becomes the
        // fetched flag in getNoGradeReason.
        UserManager.checkContributionByKey(
            product.id,
            object : ResultCallback<Boolean>() {
                override fun onError(e: Throwable) {
                    bindFeatures(product)
                    showEcoGrade(false)
                }

                override fun onSuccess(data: Boolean) {
                    bindFeatures(product)
                    showEcoGrade(data)
                }
            }
        )
    }

    /**
     * Returns true only when a sheet existed and was not already hidden, so a caller can tell
     * whether the call closed something.
     */
    fun hideBottomSheet(): Boolean {
        val show = bottomSheetBehavior != null && bottomSheetBehavior?.state != BottomSheetBehavior.STATE_HIDDEN
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        return show
    }

    /**
     * Replaces the view that every UI helper searches.
     */
    fun setRootView(rootView: View?) {
        this.rootView = rootView
    }

    /** EVENTS **/
    private class ZipCodeUpdateObserver(private val callback: (ZipCodeUpdateUi) -> Unit) : Observer<ZipCodeUpdateUi> {
        override fun onChanged(update: ZipCodeUpdateUi) {
            callback(update)
        }
    }

    /**
     * Opens the edit flow from the add-details button.
     */
    class ViewModelClickListener(private val fragment: EnvironmentDetailsFragment) : View.OnClickListener {
        override fun onClick(view: View) {
            onEditClicked(fragment, view)
        }
    }

    class ViewModelOtherClickListener(private val fragment: EnvironmentDetailsFragment) : View.OnClickListener {
        override fun onClick(view: View) {
            onOverlayClicked(fragment, view)
        }
    }

    /**
     * Holds the dialog views and forwards the positive-button click to trimAndValidateZipcode.
     */
    class EditDialogConfirmListener(
        private val input: TextInputEditText,
        private val di: DialogInterface?,
        private val textInputLayout: TextInputLayout,
        private val fragment: EnvironmentDetailsFragment,
        private val view: View?
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            onZipcodeConfirm(input, di, textInputLayout, fragment, view, v)
        }
    }

    /**
     * Forwards the negative-button click to dismissZipcodeDialog.
     */
    class EditDialogCancelListener(
        private val input: TextInputEditText,
        private val fragment: EnvironmentDetailsFragment,
        private val di: DialogInterface?,
        private val view: View?
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            onZipcodeDialogDismiss(input, fragment, di, view, v)
        }
    }

    /**
     * Wires the dialog buttons once the dialog is shown, when they exist.
     */
    class EditDialogShowListener(
        private val input: TextInputEditText,
        private val alert: AlertDialog,
        private val textInputLayout: TextInputLayout,
        private val fragment: EnvironmentDetailsFragment,
        private val view: View?
    ) : DialogInterface.OnShowListener {
        override fun onShow(di: DialogInterface) {
            onZipcodeDialogShown(input, alert, textInputLayout, fragment, view, di)
        }
    }

    /**
     * Sends a failed fused-location task to handleLocationError.
     */
    private class ViewModelFailureListener(private val fragment: EnvironmentDetailsFragment) : OnFailureListener {
        override fun onFailure(it: Exception) {
            onLocationFailure(fragment, it)
        }
    }

    private class LocationSuccessListener(
        private val fragment: EnvironmentDetailsFragment,
        private val context: Context
    ) : OnSuccessListener<Location> {
        override fun onSuccess(location: Location?) {
            onLocationResolved(fragment, context, location)
        }
    }

    /**
     * Sends the disclaimer result to handleEditResult.
     */
    private class ActivityResultListener(private val fragment: EnvironmentDetailsFragment) : ActivityResultCallback<ActivityResult> {
        override fun onActivityResult(result: ActivityResult) {
            onEditResult(fragment, result)
        }
    }

    /**
     * A null URI clears the map image URL.
     */
    private class OriginUriSuccessListener(private val origin: Origin) : OnSuccessListener<Uri> {
        override fun onSuccess(uri: Uri?) {
            origin.mapImageUrl = uri?.toString()
        }
    }

    companion object {
        /**
         * The only way to set activityRootView, which setupBottomSheet needs.
         */
        fun create(activityRootView: View): EnvironmentDetailsFragment {
            val fragment = EnvironmentDetailsFragment()
            fragment.activityRootView = activityRootView
            return fragment
        }

        @JvmStatic
        private fun applyManualZipcode(fragment: EnvironmentDetailsFragment, view: View?, dialog: DialogInterface?, zipCode: String) {
            // With no signed-in user, the dialog stays open and nothing is updated.
            if (FirebaseAuth.getInstance().currentUser == null) return
            // Dismisses only after the user check, remembers the view to hide, and starts a MANUAL
            // update that returns through the observer.
            dialog?.dismiss()
            fragment.zipcodeView = view
            fragment.viewModel.updateZipCode(zipCode, ZipCodeUpdateUi.UpdateType.MANUAL)
        }

        @JvmStatic
        private fun validateZipcode(fragment: EnvironmentDetailsFragment, view: View?, input: String): Error? {
            // An empty code or one longer than 5 characters gives the format error; for example,
            // "123456" fails here.
            if (input.isNullOrEmpty() || input.length > 5) {
                return Error(fragment.getString(R.string.err_profile_invalid_zipcode_format))
            } else if (fragment.environmentRepository.findWasteSortingInstruction(input) == null) {
                return Error(fragment.getString(R.string.err_profile_invalid_zipcode_msg))
            }
            // A valid code makes the view visible; handleZipCodeUpdate or a cancel hides it again.
            view?.visibility = View.VISIBLE
            return null
        }

        @JvmStatic
        private fun onZipCodeChanged(fragment: EnvironmentDetailsFragment, update: ZipCodeUpdateUi) {
            handleZipCodeUpdate(fragment, update)
        }

        @JvmStatic
        private fun handleZipCodeUpdate(fragment: EnvironmentDetailsFragment, update: ZipCodeUpdateUi) {
            // Geolocation updates end the lookup and go to locationCallback; every other type is
            // treated as manual.
            if (update.updateType == ZipCodeUpdateUi.UpdateType.GEOLOCATION) {
                fragment.isLocating = false
                fragment.locationCallback?.invoke(update.zipCode)
                fragment.logZipcodeMethod("geolocation")
            } else {
                // Hides the view stored by applyManualZipcode, then calls manualCallback only when
                // the activity is alive.
                fragment.zipcodeView?.visibility = View.GONE
                if (Tools.isActivityAlive(fragment.activity)) {
                    fragment.manualCallback?.invoke(update.zipCode)
                    fragment.logZipcodeMethod("manual")
                }
            }
        }

        @JvmStatic
        private fun onEditClicked(fragment: EnvironmentDetailsFragment, view: View) {
            openEditFlow(fragment, view)
        }

        @JvmStatic
        private fun openEditFlow(fragment: EnvironmentDetailsFragment, view: View) {
            // Configures the navigation manager with the caller activity before either branch
            // launches.
            val sharedPreferences = fragment.requireContext()
                .getSharedPreferences("io.talvilia.android.PREFERENCE_FILE_KEY", 0)
            NavigationManager.getInstance()
                .withCallerClass(fragment.requireActivity().javaClass)
                .withDetailsFeature(1)
            // Before the disclaimer has been shown, the disclaimer screen runs first, and the edit
            // flow starts only if it returns RESULT_OK; this method does not write the flag.
            if (!sharedPreferences.getBoolean("DISCLAIMER_SHOWN", false)) {
                val launcher = fragment.editLauncher
                val activity = fragment.requireActivity()
                launcher.launch(EditDisclaimerActivity.createIntent(activity))
            } else {
                // Products that are not a Product open nothing.
                val product = fragment.product as? Product<*>
                if (product != null) EditProductActivity.startEditFlowWithProduct(fragment.requireActivity(), product)
            }
        }

        @JvmStatic
        private fun onOverlayClicked(fragment: EnvironmentDetailsFragment, view: View) {
            collapseBottomSheet(fragment, view)
        }

        @JvmStatic
        private fun collapseBottomSheet(fragment: EnvironmentDetailsFragment, view: View) {
            // Sets the sheet to hidden.
            fragment.bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        }

        @JvmStatic
        private fun onZipcodeDialogDismiss(
            input: TextInputEditText,
            fragment: EnvironmentDetailsFragment,
            dialog: DialogInterface?,
            view: View?,
            v: View
        ) {
            dismissZipcodeDialog(input, fragment, dialog, view, v)
        }

        @JvmStatic
        private fun dismissZipcodeDialog(
            input: TextInputEditText,
            fragment: EnvironmentDetailsFragment,
            dialog: DialogInterface?,
            view: View?,
            v: View
        ) {
            // Hides the keyboard first, dismisses only when the activity is alive, and never calls
            // manualCallback.
            Tools.hideKeyboard(input)
            if (Tools.isActivityAlive(fragment.activity)) dialog?.dismiss()
            view?.visibility = View.GONE
        }

        @JvmStatic
        private fun onZipcodeConfirm(
            input: TextInputEditText,
            dialog: DialogInterface?,
            textInputLayout: TextInputLayout,
            fragment: EnvironmentDetailsFragment,
            view: View?,
            v: View
        ) {
            trimAndValidateZipcode(input, dialog, textInputLayout, fragment, view, v)
        }

        @JvmStatic
        private fun trimAndValidateZipcode(
            input: TextInputEditText,
            dialog: DialogInterface?,
            textInputLayout: TextInputLayout,
            fragment: EnvironmentDetailsFragment,
            view: View?,
            v: View
        ) {
            // Trims spaces and control characters at both ends, for example " 12345 " to "12345";
            // a failed check shows its message on the layout, and the text watcher clears it on
            // the next edit.
            val zipCode = (input.text?.toString() ?: "").trim { it <= ' ' }
            val error = validateZipcode(fragment, view, zipCode)

            if (error == null) {
                Tools.hideKeyboard(input)
                applyManualZipcode(fragment, view, dialog, zipCode)
            } else {
                textInputLayout.error = error.message
            }
        }

        @JvmStatic
        private fun onLocationResolved(fragment: EnvironmentDetailsFragment, context: Context, location: Location?) {
            resolveLocation(fragment, context, location)
        }

        @JvmStatic
        private fun resolveLocation(fragment: EnvironmentDetailsFragment, context: Context, location: Location?) {
            // Follows the same steps as the platform branch of requestLocation, except that a
            // geocoder IOException becomes a null list, so the lookup ends with null.
            if (location == null) {
                fragment.isLocating = false
                fragment.locationCallback?.invoke(null)
            } else {
                val geocoder = Geocoder(context)
                val list = try {
                    geocoder.getFromLocation(location.latitude, location.longitude, 1)
                } catch (e: IOException) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    null
                }
                // Only the first address is read, and a missing postal code ends the lookup with
                // null.
                val postalCode = if (list != null && list.isNotEmpty()) list[0]?.postalCode else null
                if (postalCode != null) {
                    fragment.viewModel.updateZipCode(postalCode, ZipCodeUpdateUi.UpdateType.GEOLOCATION)
                } else {
                    fragment.isLocating = false
                    fragment.locationCallback?.invoke(null)
                }
            }
        }

        @JvmStatic
        private fun onEditResult(fragment: EnvironmentDetailsFragment, result: ActivityResult) {
            handleEditResult(fragment, result)
        }

        @JvmStatic
        private fun handleEditResult(fragment: EnvironmentDetailsFragment, result: ActivityResult) {
            // Only RESULT_OK continues into the edit flow; any other result does nothing.
            if (result.resultCode == Activity.RESULT_OK) {
                val product = fragment.product as? Product<*>
                if (product != null) EditProductActivity.startEditFlowWithProduct(fragment.requireActivity(), product)
            }
        }

        @JvmStatic
        private fun configureZipcodeDialog(
            input: TextInputEditText,
            alert: AlertDialog,
            textInputLayout: TextInputLayout,
            fragment: EnvironmentDetailsFragment,
            view: View?,
            dialog: DialogInterface?
        ) {
            // Runs after show, so both buttons exist; replacing their click listeners means the
            // dialog closes only when the code dismisses it.
            Tools.showKeyboard(input)
            input.isCursorVisible = true
            val button = alert.getButton(DialogInterface.BUTTON_POSITIVE)
            button.setOnClickListener(EditDialogConfirmListener(input, dialog, textInputLayout, fragment, view))
            val cancelButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE)
            cancelButton.setOnClickListener(EditDialogCancelListener(input, fragment, dialog, view))
        }

        @JvmStatic
        private fun onZipcodeDialogShown(
            input: TextInputEditText,
            alert: AlertDialog,
            textInputLayout: TextInputLayout,
            fragment: EnvironmentDetailsFragment,
            view: View?,
            dialog: DialogInterface?
        ) {
            configureZipcodeDialog(input, alert, textInputLayout, fragment, view, dialog)
        }

        @JvmStatic
        private fun onLocationFailure(fragment: EnvironmentDetailsFragment, it: Exception) {
            handleLocationError(fragment, it)
        }

        @JvmStatic
        private fun handleLocationError(fragment: EnvironmentDetailsFragment, it: Exception) {
            // Records the error, ends the lookup and reports null to locationCallback.
            FirebaseCrashlytics.getInstance().recordException(it)
            fragment.isLocating = false
            fragment.locationCallback?.invoke(null)
        }
    }
}
