/*
 * Runs the barcode scan screen. It combines a camera capture view, a draggable bottom sheet that
 * shows the scanned product, a network status pill and a camera-permission gate. onCreate builds
 * the capture view, sheet, toolbar and scan target in that order, then subscribes each of the
 * viewModel's LiveData streams to an observer object that is handed this activity. The companion's
 * static functions forward to the private methods, which gives the helper listener and observer
 * classes a way into them. Bottom-sheet state switches capture: hidden resets the scanner,
 * expanded disables it and collapsed re-enables it. Network codes 0, 1 and 2 map to online, poor
 * and offline status, which pause or resume capture depending on offline mode.
 */
package io.talvilia.android.scanner

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.GradientDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.github.mikephil.charting.utils.ColorTemplate
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.scandit.datacapture.core.ui.DataCaptureView
import com.scandit.datacapture.core.ui.control.TorchSwitchControl
import io.talvilia.android.Core.Purchases
import io.talvilia.android.Model.Product
import io.talvilia.android.ProductDetails.ProductHeaderController
import io.talvilia.android.R
import io.talvilia.android.Tools.AppPreferences
import io.talvilia.android.Tools.LoadingDialog
import io.talvilia.android.Tools.NavigationManager
import io.talvilia.android.Tools.NetworkUtils
import io.talvilia.android.Tools.Tools
import io.talvilia.android.Tools.WrapContentViewPager
import io.talvilia.android.premium.PremiumActivity
import io.talvilia.android.network.FailSafe

class ScanActivity : ScanActivityBase() {

    /**
     * Holds the scan state, capture context and LiveData streams. It is also added as a lifecycle
     * observer in onCreate, so it follows this activity's lifecycle events.
     */
    private val viewModel: ScanActivityViewModel by viewModels()

    /**
     * Created in setupBottomSheet and null before that; onDietPrefsUpdated dereferences it with
     * !!, so that call throws if it arrives before onCreate has run setup.
     */
    private var productController: ProductHeaderController? = null

    /**
     * Behavior of R.id.bottom_sheet; its state changes drive whether barcode capture runs (see the
     * callback in setupBottomSheet).
     */
    private var bottomSheet: BottomSheetBehavior<View>? = null
    /**
     * Kept as a field so onDestroy can remove the exact instance that setupBottomSheet registered.
     */
    private var layoutChangeListener: View.OnLayoutChangeListener? = null

    private var toolbar: Toolbar? = null
    /**
     * Built lazily by getStatusViewOrCreate. Its current text doubles as the record of the last
     * shown network status, which the set*Status methods compare against to skip repeated updates.
     */
    private var statusView: TextView? = null

    /**
     * Created on the first beep and reused afterwards; released and nulled in onDestroy.
     */
    private var beepPlayer: MediaPlayer? = null

    private var dataCaptureView: DataCaptureView? = null
    /**
     * Created once in setupDataCapture and then only added to or removed from the capture view, so
     * toggling controls never builds a new instance.
     */
    private var torchSwitchControl: TorchSwitchControl? = null

    private var loadingDialog: LoadingDialog? = null

    /**
     * Registered as a field initializer because registerForActivityResult has to be called before
     * the activity reaches STARTED. The listener is cast to the Boolean callback type that
     * RequestPermission delivers.
     */
    @Suppress("UNCHECKED_CAST")
    private val cameraPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), ScanPermissionResultListener(this) as ActivityResultCallback<Boolean>)

    override fun getMenuResId() = R.menu.menu_product_scan

    override fun getSnackbarContainer(): CoordinatorLayout {
        // The cast throws if main_scan_view is not a CoordinatorLayout.
        return findViewById<View>(R.id.main_scan_view) as CoordinatorLayout
    }

    override fun getStateHandler(): ProductHeaderController? {
        return productController
    }

    override fun getFavoriteIcon(active: Boolean): Int {
        return if (active) R.mipmap.ic_favorite_dark_on else R.mipmap.ic_favorite_dark_off
    }

    override fun onDietPrefsUpdated() {
        // Throws a NullPointerException if reached before setupBottomSheet has created the
        // controller.
        productController!!.refreshCurrentPage()
    }

    /**
     * Back is consumed in three steps: an inner sheet opened by the controller closes first, then
     * an expanded bottom sheet collapses, and only after that does the activity finish.
     */
    override fun onBackPressed() {
        if (productController?.closeOpenSheet() == true) {
            return
        }
        if (bottomSheet?.state == BottomSheetBehavior.STATE_EXPANDED) {
            // A null scan state counts as found. In a not-found state an expanded sheet does not
            // collapse here but falls through to finishing the activity.
            if (viewModel.scanStateLiveData.value == null || !viewModel.scanStateLiveData.value!!.isNotFound) {
                bottomSheet?.state = BottomSheetBehavior.STATE_COLLAPSED
                val bottomSheetscrollView = findViewById<NestedScrollView>(R.id.bottom_sheet)
                // Scrolls the sheet back to the top so the next expansion starts from the header.
                bottomSheetscrollView?.smoothScrollTo(0, 0)
                return
            }
        }
        NavigationManager.getInstance().finishActivity(this)
        // No enter animation; the screen leaves with the slide_down transition.
        overridePendingTransition(0, R.transition.slide_down)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Every setup call below looks views up with findViewById, so the layout must be set
        // first.
        setContentView(R.layout.scan_activity)
        lifecycle.addObserver(viewModel)
        // Keeps the display on while the camera is scanning.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.statusBarColor = ContextCompat.getColor(this, R.color.black)

        // The capture view is built before the sheet and toolbar. setupBottomSheet also creates
        // productController, which later observers and callbacks use.
        setupDataCapture()
        setupBottomSheet()
        setupToolbar()

        setupScanTarget()

        // Each observer is bound to this activity as lifecycle owner, so LiveData stops delivering
        // to it once the activity is destroyed.
        viewModel.beepEnabledLiveData.observe(this, ScanBeepObserver(this))
        viewModel.cameraControlsShownLiveData.observe(this, ScanCameraControlsObserver(this))
        viewModel.scanCountLiveData.observe(this, ScanCountObserver(this))

        viewModel.internetState.observe(this, ScanNetworkStateObserver(this))

        viewModel.scanStateLiveData.observe(this, ScanStatusObserver(this))

        viewModel.findResultLiveData.observe(this, ScanViewModelLoadObserver(this))

        viewModel.errorLiveData.observe(this, ScanExceptionObserver(this))

        viewModel.progressLiveData.observe(this, ScanSheetOffsetObserver(this))

        viewModel.failSafeLiveData.observe(this, ScanFailSafeObserver(this))

        viewModel.loadingLiveData.observe(this, ScanLoadingObserver(this))

        viewModel.notFoundLiveData.observe(this, ScanNotFoundObserver(this))
    }

    /**
     * Removes the layout listener, dismisses any loading dialog so its window is not left
     * attached, and frees the MediaPlayer.
     */
    override fun onDestroy() {
        super.onDestroy()
        findViewById<CardView>(R.id.product_header_container)?.removeOnLayoutChangeListener(layoutChangeListener)
        loadingDialog?.dismiss()
        beepPlayer?.release()
        beepPlayer = null
    }

    override fun onResume() {
        super.onResume()
        // Permission is checked again on every resume, so a grant made in system settings is
        // picked up when the user returns.
        checkCameraPermission()

        val navigationManager = NavigationManager.getInstance()
        // The updated flag is cleared before refreshing, so one update triggers exactly one
        // refresh.
        if (navigationManager?.isUpdated == true) {
            NavigationManager.getInstance().withUpdated(false)
            refreshProductDetails()
        }
    }

    /**
     * Alpha follows the slide only for graded products. A non-positive offset always hides the
     * toolbar, whatever the product.
     */
    private fun updateToolbarAlpha(slideOffset: Float) {
        if (viewModel.isCurrentProductGraded()) {
            toolbar?.alpha = slideOffset
            val appBarLayout = findViewById<View>(R.id.appbar_layout)
            appBarLayout?.alpha = slideOffset
        }

        // Example: graded product at offset 0.5 gives alpha 0.5 and a visible toolbar. An ungraded
        // product at a positive offset leaves visibility unchanged.
        if (slideOffset > 0f && viewModel.isCurrentProductGraded()) {
            if (toolbar?.visibility == View.INVISIBLE) {
                toolbar?.visibility = View.VISIBLE
            }
        } else if (slideOffset <= 0f) {
            if (toolbar?.visibility == View.VISIBLE)
                toolbar?.visibility = View.INVISIBLE
        }
    }

    /**
     * With the sheet collapsed the product is fetched again by EAN through the viewModel; in any
     * other state the controller is given the product object directly. A finishing activity is
     * skipped.
     */
    private fun refreshProductDetails() {
        val product = NavigationManager.getInstance().getProduct()
        if (product != null && !isFinishing) {
            if (bottomSheet?.state == BottomSheetBehavior.STATE_COLLAPSED)
                viewModel.findProduct(product.ean)
            else
                productController?.setProduct(product, true)
        }
    }

    private fun checkCameraPermission() {
        // Granted hides the permission panel and resumes capture. If a rationale is due (API 23
        // and up, typically after an earlier denial), the panel is shown instead of prompting
        // again. Otherwise the system prompt is launched.
        when {
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED -> setCameraRequired(false)
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && shouldShowRequestPermissionRationale(
                Manifest.permission.CAMERA
            ) -> setCameraRequired(true)
            else -> {
                // You can directly ask for the permission.
                // The registered ActivityResultCallback gets the result of this request.
                setCameraRequired(false)
                cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
            }
        }
    }

    /**
     * Shown when notFoundLiveData fires; the OK button uses a shared listener instance.
     */
    private fun showNotFoundDialog() {
        AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
            .setMessage(R.string.err_scan_bar_code_invalid)
            .setPositiveButton(android.R.string.ok, ScanDialogButtonListener.INSTANCE)
            .show()
    }

    /**
     * Fills the unknown-product panel. A null product gets the fallback title and a hidden brand,
     * and no image is loaded. The positive button is bound to this barcode and product so the edit
     * screen opens with them.
     */
    private fun showProductInfo(barcode: String, product: Product<*>?) {
        findViewById<TextView>(R.id.product_title).text = product?.name ?: getString(R.string._unknown_product)
        findViewById<TextView>(R.id.product_brand).text = product?.brand ?: ""
        findViewById<TextView>(R.id.product_brand).visibility = if (product?.brand == null) View.GONE else View.VISIBLE

        product?.let {
            val editionImageView = findViewById<ImageView>(R.id.unknown_product_image)
            viewModel.loadProductImage(editionImageView, it, this)
        }

        findViewById<MaterialButton>(R.id.positive_button).setOnClickListener(ScanProductClickListener(this, barcode, product))
    }

    private fun onProductActionClick(barcode: String, product: Product<*>?, v: View) {
        // Passes the scanned barcode, even without a product, to the viewModel to open product
        // editing.
        viewModel.openEditProduct(barcode, product, this)
    }

    private fun getStatusViewOrCreate(): TextView? {
        if (statusView == null) {
            createConnectionStatusView()
        }
        return statusView
    }

    private fun onNetworkStatusChanged(state: Int) {
        // Logs the readable name of the state code, then hands the code to the UI thread.
        // runOnUiThread runs it immediately when already on that thread and posts it otherwise.
        Tools.logDebug("ScanActivity", "handleNetworkStatus: ${ScanActivityViewModel.getNetworkState(state)}")
        runOnUiThread(ScanNetworkStatusRunnable(state, this))
    }

    private fun onScanError(t: Exception?) {
        // The exception is recorded before the dialog, so it is logged even when
        // showNetworkErrorDialog shows nothing.
        viewModel.recordRatingException(this, "Scan exception", t)
        showNetworkErrorDialog()
    }

    private fun setupDataCapture() {
        // Attached to the viewModel's capture context. Clicks and focus are turned off so the view
        // does not take touches or focus away from the views around it.
        dataCaptureView = DataCaptureView.newInstance(this, viewModel.dataCaptureContext)
        dataCaptureView?.let {
            it.isClickable = false
            it.isFocusable = false
        }
        torchSwitchControl = TorchSwitchControl(this)
        // The capture view is added into scan_container; the torch control is attached to it later
        // by setCameraControlsShown.
        findViewById<LinearLayout>(R.id.scan_container)?.addView(dataCaptureView)
    }

    /**
     * The torch control and the beep button appear and disappear together.
     */
    private fun setCameraControlsShown(activate: Boolean) {
        if (activate) {
            val torchControl = torchSwitchControl
            if (torchControl != null) {
                dataCaptureView?.addControl(torchControl)
            }
        } else {
            val torchControl = torchSwitchControl
            if (torchControl != null) {
                dataCaptureView?.removeControl(torchControl)
            }
        }

        val beepButton = findViewById<ImageView>(R.id.beep_button)
        beepButton?.visibility = if (activate) View.VISIBLE else View.GONE
    }

    private fun setBeepIcon(activate: Boolean) {
        val beepButton = findViewById<ImageView>(R.id.beep_button)
        beepButton?.let { beep ->
            beep.setImageResource(if (activate) R.mipmap.ic_beep_on else R.mipmap.ic_beep_off)
            // The off state is dimmed to 0.85 alpha rather than hidden.
            beep.alpha = if (activate) 1.0f else 0.85f
        }
    }

    /**
     * Applies a ScanState to the sheet. None returns before touching any view, and Loading also
     * hides the product tabs.
     */
    private fun updateProductState(state: ScanActivityViewModel.ScanState) {
        Log.d("ScanActivity", "product State : ${state.name}")

        if (state == ScanActivityViewModel.ScanState.None) return

        productController?.setLoading(state == ScanActivityViewModel.ScanState.Loading)
        if (state == ScanActivityViewModel.ScanState.Loading)
            findViewById<View>(R.id.product_tabs_layout)?.visibility = View.GONE

        val notFound = state.isNotFound
        // Not-found states swap the message panel in for the main product container.
        findViewById<View>(R.id.msgPanel)?.visibility = if (notFound) View.VISIBLE else View.GONE
        findViewById<View>(R.id.main_container)?.visibility = if (notFound) View.GONE else View.VISIBLE

        if (notFound) {
            // Within the not-found panel, UnknownOffline shows the offline layout in place of the
            // positive action layout.
            val offline = state == ScanActivityViewModel.ScanState.UnknownOffline
            findViewById<LinearLayout>(R.id.positive_layout).visibility = if (offline) View.GONE else View.VISIBLE
            findViewById<LinearLayout>(R.id.offline_layout).visibility = if (offline) View.VISIBLE else View.GONE
        }

        // The contribute layout is hidden only for Unknown; every other state shows it.
        findViewById<LinearLayout>(R.id.contribute_layout).visibility = if (state == ScanActivityViewModel.ScanState.Unknown) View.GONE else View.VISIBLE

        bottomSheet?.let { bs ->
            // Calculate correct Peek Height of the bottom sheet (dynamic) based on the height of the
            // call to action container inside the bar.
            bs.setPeekHeight(findViewById<CardView>(R.id.product_header_card).height + Tools.dpToPx(18, this), true)
            // Every state other than None ends with the sheet collapsed at the freshly computed
            // peek.
            bs.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    /**
     * Renders a find result. Setting the product and toolbar title comes first, then the pager
     * height, the unknown-product panel, the controller update and the scan log entry.
     */
    private fun showProductResult(result: ScanActivityViewModel.FindProductResult) {
        val product = result.product
        val barcode: String = result.ean

        setProduct(product)
        setupToolbarTitle(product)

        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val pager = findViewById<WrapContentViewPager>(R.id.view_pager)
        // Pager height is the screen height minus the product card and action bar. For example,
        // 2000 − 600 − 150 = 1250 px. The !! relies on setupToolbar having installed the action
        // bar.
        pager.screenHeight = displayMetrics.heightPixels - findViewById<CardView>(R.id.product_card).height - supportActionBar!!.height

        // A null product or one with an unknown grade also fills the unknown-product panel; a
        // non-null product is still passed to the controller below.
        if (product == null || product.isGradeUnknown) showProductInfo(barcode, product)

        product?.let {
            productController?.setProduct(it, true)
        }

        // Every result is logged, including a null product.
        viewModel.addToScanLog(this, product)
    }

    private fun playBeepAndVibrate(position: Int) {
        // A position of 0 returns before both the beep and the vibration.
        if (position == 0)
            return

        // The beep only plays when it is switched on. Vibration always follows.
        if (viewModel.beepEnabledLiveData.value == true) {
            try {
                // The player is created on first use and then reused for every beep.
                if (beepPlayer == null) {
                    beepPlayer = MediaPlayer.create(this, R.raw.beep)
                    beepPlayer?.let {
                        it.setVolume(1.0f, 1.0f)
                        it.isLooping = false
                    }
                }
                beepPlayer?.start()
            } catch (e: Exception) {
            }
        }
        val vibrator = this@ScanActivity.getSystemService(VIBRATOR_SERVICE) as? Vibrator
        if (vibrator != null) {
            // A 20 ms one-shot at default amplitude; before Android O the older vibrate(long) call
            // is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                vibrator.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE))
            else
                vibrator.vibrate(20)
        }
    }

    private fun setStatusVisible(visible: Boolean) {
        val statusView = getStatusViewOrCreate()
        // Shown and hidden through alpha only, so the view keeps its place in the layout either
        // way.
        statusView?.alpha = if (visible) 1.0f else 0.0f

        if (visible) {
            val state = viewModel.internetState.value
            // With state 0 (online) the pill hides itself after 5 s, provided the state is still 0
            // by then. Poor or offline pills stay up.
            if (state != null && state == 0 && statusView != null) {
                statusView.postDelayed(
                    ScanStatusHideRunnable(this),
                    5000L
                )
            }
        }
    }

    private fun hideStatusIfNetworkOk() {
        val state = viewModel.internetState.value
        if (state != null && state == 0) {
            setStatusVisible(false)
        }
    }

    private fun setOfflineStatus() {

        // Returns early if the pill already shows the offline text, so repeated offline events do
        // nothing.
        val statusView = getStatusViewOrCreate() ?: return
        val statusText = getString(R.string.scan_network_status_no_connection)

        if (statusView.text == statusText)
            return

        Tools.logDebug("ScanActivity", "setOffline")

        // In offline mode scanning continues and the pill stays hidden. Otherwise capture pauses
        // and the pill is shown.
        if (viewModel.isOfflineMode()) { // FORCED TO OFFLINE
            setStatusVisible(false)
            viewModel.resumeBarcodeCapture()

            // Show something in unknown view
            findViewById<View>(R.id.scan_offline).visibility = View.VISIBLE
        } else {
            setStatusVisible(true)
            viewModel.pauseBarcodeCapture()

            // Hide beep button
            findViewById<ImageView>(R.id.beep_button)?.visibility = View.INVISIBLE
        }

        statusView.setText(R.string.scan_network_status_no_connection)
        statusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.connection_ko, 0, 0, 0)
        statusView.compoundDrawablePadding = Tools.dpToPx(6, this)
    }

    /**
     * Returns when the pill has no text yet or already shows connected. The connected message
     * therefore only appears as a change from another status.
     */
    private fun setOnlineStatus() {
        val statusView = getStatusViewOrCreate() ?: return

        if (statusView.text == "" || statusView.text == getString(R.string.scan_network_status_connected)) {
            return
        }

        Tools.logDebug("ScanActivity", "setOnline")

        // Hide Offline view
        findViewById<View>(R.id.scan_offline).visibility = View.INVISIBLE

        statusView.setText(R.string.scan_network_status_connected)
        statusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.connection_ok, 0, 0, 0)
        statusView.compoundDrawablePadding = Tools.dpToPx(6, this)
        statusView.setBackgroundResource(R.drawable.scan_button_rounded)
        // Capture resumes here because the poor and offline states may have paused it.
        viewModel.resumeBarcodeCapture()
        setStatusVisible(true)
    }

    /**
     * Works like setOfflineStatus, except the beep button is left as it is.
     */
    private fun setPoorConnectionStatus() {

        val statusView = getStatusViewOrCreate() ?: return

        val statusText = getString(R.string.scan_network_status_weak_connection)
        // Returns early when this status is already shown, so repeated poor-connection events do
        // nothing.
        if (statusView.text == statusText)
            return

        Tools.logDebug("ScanActivity", "setPoorConnection")

        if (viewModel.isOfflineMode()) {
            viewModel.resumeBarcodeCapture()
            setStatusVisible(false)

            // Show something in unknown view
            findViewById<View>(R.id.scan_offline).visibility = View.VISIBLE
        } else {
            viewModel.pauseBarcodeCapture()
            setStatusVisible(true)
        }

        statusView.setText(R.string.scan_network_status_weak_connection)
        statusView.compoundDrawablePadding = Tools.dpToPx(6, this)
        statusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.connection_limited, 0, 0, 0)
    }

    /**
     * Opens this app's details page in system settings so the user can grant the camera permission
     * there.
     */
    private fun openAppSettings(v: View) {
        Log.d("ScanActivity", "Click !")
        val uri = Uri.fromParts("package", packageName, null)
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    private fun setupToolbar() {
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        // Starts invisible; updateToolbarAlpha shows it once the sheet slides up for a graded
        // product.
        toolbar?.visibility = View.INVISIBLE
        val ab = supportActionBar
        if (ab != null) {
            ab.setDisplayShowTitleEnabled(false)
            ab.setDisplayHomeAsUpEnabled(true)
            ab.setHomeAsUpIndicator(R.mipmap.ic_close_grey)
            toolbar?.setNavigationOnClickListener(ScanSheetCloseClickListener(this))
        }
    }

    private fun onSheetCloseClick(v: View) {
        // Hiding the sheet triggers the STATE_HIDDEN callback, which resets the scanner.
        bottomSheet?.state = BottomSheetBehavior.STATE_HIDDEN
        productController?.closeOpenSheet()
        findViewById<NestedScrollView>(R.id.nested_scroll_view)?.smoothScrollTo(0, 0)
    }

    /**
     * Places the scan target a quarter of the screen height plus 4 dp above the bottom; on a 2000
     * px tall screen that is 500 px plus 4 dp.
     */
    private fun setupScanTarget() {
        val size = Point()
        val target = findViewById<ImageView>(R.id.scan_target)

        val windowManager = getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        windowManager?.let {
            it.defaultDisplay.getSize(size)

            val layoutParams = target.layoutParams as CoordinatorLayout.LayoutParams
            layoutParams.setMargins(0, 0, 0, size.y / 4 + Tools.dpToPx(4, this))
            target.layoutParams = layoutParams
        }

        // The icon starts from the stored preference before beepEnabledLiveData delivers its first
        // value.
        setBeepIcon(AppPreferences.isBeepEnabled(this))

        findViewById<ImageView>(R.id.beep_button)?.setOnClickListener(ScanBeepClickListener(this))
    }

    private fun updateBottomSheetPeek(v: View?) {
        // A null view counts as height 0, so the peek falls back to the 18 dp margin alone.
        val height = v?.height ?: 0
        bottomSheet?.setPeekHeight(height + Tools.dpToPx(18, this), true)
    }

    /**
     * Built in code and added to connection_bar_container. It starts at alpha 0 and stays unseen
     * until setStatusVisible(true).
     */
    private fun createConnectionStatusView() {
        statusView = TextView(this)

        val layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.topMargin = Tools.dpToPx(14, this)
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)

        statusView?.let { sv ->
            sv.setBackgroundResource(R.drawable.scan_button_rounded)
            // The cast throws if scan_button_rounded does not inflate to a GradientDrawable.
            val background = sv.background as GradientDrawable
            background.setColor(Color.parseColor("#1A000000"))
            val hp = Tools.dpToPx(24, applicationContext)
            val vp = Tools.dpToPx(8, applicationContext)
            sv.setPadding(hp, vp, hp, vp)
            // Removing the transformation method shows the status strings exactly as written.
            sv.transformationMethod = null
            sv.setTextColor(Color.WHITE)
            sv.alpha = 0.0f
        }

        findViewById<LinearLayout>(R.id.connection_bar_container)?.addView(statusView, layoutParams)
    }

    private fun setupBottomSheet() {
        productController = ProductHeaderController(findViewById(R.id.main_scan_view), this)
        bottomSheet = BottomSheetBehavior.from(findViewById<View>(R.id.bottom_sheet))
        // Starts hidden; a scan result collapses it through updateProductState.
        bottomSheet?.state = BottomSheetBehavior.STATE_HIDDEN
        bottomSheet?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Every slide offset is passed to the viewModel's progress, including negative
                // ones while the sheet moves toward hidden.
                viewModel.updateProgress(slideOffset)
                // Negative offsets and the Unknown state skip the header changes. Otherwise the
                // corner radius goes from 12 dp collapsed to 0 expanded and the handle alpha from
                // 0.3 to 0. At offset 0.5 that gives 6 dp and 0.15.
                if (slideOffset >= 0 && viewModel.scanStateLiveData.value != ScanActivityViewModel.ScanState.Unknown) {
                    val maxRadius = Tools.dpToPx(12, this@ScanActivity).toFloat()
                    findViewById<CardView>(R.id.product_header_card)?.let {
                        it.radius = maxRadius - slideOffset * maxRadius
                    }
                    findViewById<View>(R.id.handle).alpha = 0.3f - slideOffset * 0.3f
                    productController?.setCurrentPageScore(slideOffset)
                }
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                Log.d("ScanActivity", "bottomSheetstate changed in setupProductController callback")
                when (newState) {
                    // Hidden means the product was dismissed, so the scanner is reset for the next
                    // barcode.
                    BottomSheetBehavior.STATE_HIDDEN -> viewModel.resetScanner()
                    BottomSheetBehavior.STATE_EXPANDED ->
                        if (viewModel.scanStateLiveData.value != null && viewModel.scanStateLiveData.value!!.isNotFound)
                            this@ScanActivity.bottomSheet?.state = BottomSheetBehavior.STATE_COLLAPSED
                        else
                            viewModel.disableScanner(true)
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        Log.d("ScanActivity", "STATE_COLLAPSED, resume scanning")
                        // Collapsing resumes capture and resets scroll position and page score to
                        // their collapsed values.
                        viewModel.enableBarcodeCapture()
                        findViewById<NestedScrollView>(R.id.product_scroll_view)?.smoothScrollTo(0, 0)
                        productController?.setCurrentPageScore(0f)
                    }
                }
            }
        })

        // Keeps the peek height in step with the header container whenever its layout changes.
        layoutChangeListener = ScanLayoutChangeListener(this)

        findViewById<CardView>(R.id.product_header_container)?.addOnLayoutChangeListener(layoutChangeListener)
    }

    private fun showNetworkErrorDialog() {
        // Device online but viewModel offline and user not remote leads to the premium upgrade
        // dialog. Any other online case gets the unreliable-network dialog, and a device that is
        // offline gets no dialog.
        if (NetworkUtils.isOnline(this) && viewModel.isOffline() && !viewModel.isUserRemote())
            AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                .setTitle(R.string._no_internet_connectivity)
                .setMessage(R.string.error_network_scan_desc)
                .setPositiveButton(R.string.scan_premium_upgrade_ok, ScanDialogClickListener(this))
                .setNegativeButton(R.string._close, ScanDialogCancelListener.INSTANCE)
                .setOnDismissListener(ScanDialogCloseListener(this))
                .show()
        else if (NetworkUtils.isOnline(this)) {
            AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                .setTitle(R.string.err_scan_unreliable_network_title)
                .setMessage(R.string.err_scan_unreliable_network_msg)
                .setPositiveButton(android.R.string.ok, ScanDialogConfirmListener.INSTANCE)
                .setOnDismissListener(ScanDialogDismissListener(this))
                .show()
        }
    }

    private fun setupToolbarTitle(product: Product<*>?) {
        // A null product returns before touching the title or scroll listener, so the previous
        // title stays.
        if (product == null) return
        val scrollView = findViewById<NestedScrollView>(R.id.bottom_sheet)
        val toolbarTitle = findViewById<TextView>(R.id.toolbar_title)
        toolbarTitle.text = product.name
        scrollView.setOnScrollChangeListener(ScanScrollListener(toolbarTitle))
    }

    /**
     * Shows the permission panel in place of the scan target and pauses capture while active, and
     * resumes capture otherwise.
     */
    private fun setCameraRequired(active: Boolean) {
        Tools.logDebug("ScanActivity", "Camera is mandatory showing : $active")

        findViewById<View>(R.id.camera_permission_required)?.visibility = if (active) View.VISIBLE else View.GONE
        findViewById<View>(R.id.scan_target)?.visibility = if (active) View.GONE else View.VISIBLE

        if (active) {
            viewModel.pauseBarcodeCapture()
            // Attached each time the panel is shown; the button opens app settings.
            findViewById<AppCompatButton>(R.id.camera_permission_button).setOnClickListener(ScanButtonClickListener(this))
        } else {
            viewModel.resumeBarcodeCapture()
        }
    }

    /**
     * Static entry points that forward to the private methods, which gives helper listener and
     * observer classes a way to reach them.
     */
    companion object {
        @JvmStatic fun onOpenSettingsClick(activity: ScanActivity, v: View) = activity.openAppSettings(v)
        @JvmStatic fun onBeepRequestedStatic(activity: ScanActivity, count: Int) = activity.playBeepAndVibrate(count)
        @JvmStatic fun onNeutralDialogClick(dialog: DialogInterface, which: Int) {}
        @JvmStatic fun noOpErrorClick(dialog: DialogInterface, which: Int) {}
        @JvmStatic fun ignoreDialogClickStatic(dialog: DialogInterface, which: Int) {}
        @JvmStatic fun onPremiumDialogClick(activity: ScanActivity, dialog: DialogInterface, which: Int) {
            // Opens the premium screen with transition type 0 and SCAN recorded as the purchase
            // source.
            NavigationManager.getInstance().withTransitionType(0)
                .putSerializable("ARG_SOURCE", Purchases.PurchaseSource.SCAN)
                .startActivity(activity, PremiumActivity::class.java)
        }
        /**
         * Closing either scan dialog turns barcode capture back on.
         */
        @JvmStatic fun onDialogDismissed(activity: ScanActivity, dialog: DialogInterface) = activity.viewModel.enableBarcodeCapture()
        @JvmStatic fun onDialogCancel(activity: ScanActivity, dialog: DialogInterface) = activity.viewModel.enableBarcodeCapture()
        @JvmStatic fun onScanExceptionObserved(activity: ScanActivity, e: Exception?) = activity.onScanError(e)
        /**
         * A null fail-safe is ignored.
         */
        @JvmStatic fun onFailSafeStatic(activity: ScanActivity, failSafe: FailSafe?) { failSafe?.attach(activity) }
        @JvmStatic fun onBeepEnabledObserved(activity: ScanActivity, active: Boolean) = activity.setBeepIcon(active)
        @JvmStatic fun onCameraControlsObserved(activity: ScanActivity, active: Boolean) = activity.setCameraControlsShown(active)
        @JvmStatic fun onLoadingObserved(activity: ScanActivity, loading: Boolean) {
            // Any current loading dialog is dismissed before a new one replaces it, so at most one
            // is showing.
            if (loading) {
                activity.loadingDialog?.dismiss()
                activity.loadingDialog = LoadingDialog(activity, R.string._loading)
                activity.loadingDialog?.show()
            } else activity.loadingDialog?.dismiss()
        }
        @JvmStatic fun onSheetCloseStatic(activity: ScanActivity, v: View) = activity.onSheetCloseClick(v)
        @JvmStatic fun onNetworkStatusDispatched(state: Int, activity: ScanActivity) {
            // 0 is online, 1 poor and 2 offline; any other code is ignored.
            when (state) {
                0 -> activity.setOnlineStatus()
                1 -> activity.setPoorConnectionStatus()
                2 -> activity.setOfflineStatus()
            }
        }
        @JvmStatic fun onLayoutChange(activity: ScanActivity, v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) = activity.updateBottomSheetPeek(v)
        @JvmStatic fun onPermissionStatic(activity: ScanActivity, granted: Boolean) {
            // A grant hides the permission panel and tells the viewModel; a denial shows the
            // panel.
            activity.setCameraRequired(!granted)
            if (granted) activity.viewModel.onCameraPermissionGranted()
        }
        @JvmStatic fun onProductActionStatic(activity: ScanActivity, barcode: String, product: Product<*>?, v: View) = activity.onProductActionClick(barcode, product, v)
        @JvmStatic fun onNetworkIntStatic(activity: ScanActivity, state: Int) = activity.onNetworkStatusChanged(state)
        @JvmStatic fun onStatusDelayed(activity: ScanActivity) = activity.hideStatusIfNetworkOk()
        @JvmStatic fun onNotFoundObserved(activity: ScanActivity, event: Unit?) = activity.showNotFoundDialog()
        @JvmStatic fun onSheetOffsetStatic(activity: ScanActivity, offset: Float) = activity.updateToolbarAlpha(offset)
        @JvmStatic fun onTitleScrollStatic(toolbarTitle: TextView, v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
            // Fades the toolbar title in once the sheet is scrolled past 100px, out again above it
            if (scrollY >= 100 && toolbarTitle.alpha == 0.0f) {
                toolbarTitle.animate().alpha(1.0f).setDuration(150L).start()
            } else if (scrollY < 100 && toolbarTitle.alpha == 1.0f) {
                toolbarTitle.animate().alpha(0.0f).setDuration(150L).start()
            }
        }
        @JvmStatic fun onProductStateStatic(activity: ScanActivity, state: ScanActivityViewModel.ScanState) = activity.updateProductState(state)
        @JvmStatic fun onBeepClick(activity: ScanActivity, v: View) {
            // Gives a short haptic tap, then toggles the beep setting through the viewModel.
            Tools.vibratePattern(activity, 1, 0, 10)
            activity.viewModel.toggleBeep(activity)
        }
        @JvmStatic fun onLoadedProductObserved(activity: ScanActivity, result: ScanActivityViewModel.FindProductResult) = activity.showProductResult(result)
    }
}

