/*
 * Asks the user to scan the barcode of the product already held by NavigationManager, and
 * continues to HelpWrongProductPictureActivity only when the scanned EAN matches. onCreate builds
 * the layout and adds the Scandit DataCaptureView for the view model's capture context. It then
 * observes the view model's ean through ScanLiveDataObserver, and handleScanResult passes each EAN
 * to onBarcodeScanned. Each onResume rechecks the camera permission, and handleCameraGranted
 * either starts scanning or shows the permission notice. A wrong barcode pauses scanning behind a
 * dialog, and handleWrongProductConfirm dismisses it and resumes scanning.
 */
package io.talvilia.android.Help

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.scandit.datacapture.core.ui.DataCaptureView
import io.talvilia.android.Help.helpwrongproductpicture.HelpWrongProductPictureActivity
import io.talvilia.android.Model.Product
import io.talvilia.android.R
import io.talvilia.android.Tools.NavigationManager
import io.talvilia.android.Tools.Tools

class HelpScanActivity : ScanBaseActivity() {

    /**
     * Read once when the activity object is constructed, so it holds whatever product
     * NavigationManager had at that moment.
     */
    private var scannedProduct: Product<*>? = NavigationManager.getInstance().getProduct()
    private var dataCaptureView: DataCaptureView? = null
    private val viewModel: HelpScanViewModel by viewModels()

    /**
     * Register a callback to handle the result of the permission request.
     */
    private val cameraPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    , ScanPermissionResultListener(this))

    private fun checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // Camera permission is granted, hide the permission notice
            updatePermissionUi(false)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            // Explain to the user why camera access is needed, update the permission UI
            updatePermissionUi(true)
        } else {
            // Camera permission is not granted and no explanation is needed:
            // hide the permission notice and request the camera permission
            updatePermissionUi(false)
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    private fun onBarcodeScanned(ean: String) {
        // If no product was held, scannedProduct?.ean is null and never equals a scanned string,
        // so every scan is treated as wrong.
        if (ean == scannedProduct?.ean) {
            // Correct product scanned, navigate to HelpWrongProductPictureActivity
            NavigationManager.getInstance().startFromFragment(this, HelpWrongProductPictureActivity::class.java)
            // Finishing removes this scan screen from the back stack once the next screen is
            // started.
            finish()
        } else {
            // Wrong product scanned, show a dialog to the user
            if (Tools.isActivityAlive(this)) {
                // Scanning stays paused while the dialog is up; the dialog is not cancelable, so
                // only its OK button leads on.
                viewModel.pauseScanning()
                AlertDialog.Builder(this,  R.style.AppCompatAlertDialogStyleGreen)
                    .setMessage(R.string.help_wrong_product_scanned)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, ScanDialogClickListener(this))
                    .show()
            }
        }
    }

    fun handleWrongProductConfirm(dialogInterface: DialogInterface?, i: Int) {
        if (Tools.isActivityAlive(this) && dialogInterface != null) {
            dialogInterface.dismiss()
        }
        // Scanning resumes even when the activity is no longer alive and the dialog was left
        // undismissed.
        viewModel.resumeScanning()
    }

    private fun setupDataCaptureView() {
        // Depends on the layout set in onCreate; if scan_container is absent, the capture view is
        // created but never added to the screen.
        dataCaptureView = DataCaptureView.newInstance(this, viewModel.dataCaptureContext)
        dataCaptureView?.isClickable = false
        dataCaptureView?.setFocusable(false)
        val scanContainer: LinearLayout? = findViewById(R.id.scan_container)
        scanContainer?.addView(dataCaptureView)
    }

    fun handleScanResult(ean: String) {
        onBarcodeScanned(ean)
    }

    fun handleCameraGranted(granted: Boolean) {
        if (granted) {
            // Camera permission was granted, start scanning
            updatePermissionUi(false)
            viewModel.startScanning()
        } else {
            // Camera permission denied, show the alternative UI
            updatePermissionUi(true)
        }
    }

    private fun updatePermissionUi(cameraPermissionGranted: Boolean) {
        Tools.logDebug("HelpScanActivity", "Camera is mandatory showing : $cameraPermissionGranted")
        val permissionRequired: View? = findViewById<View>(R.id.camera_permission_required)

        // A true argument shows the permission notice and hides the scan target; false does the
        // reverse.
        permissionRequired?.visibility = if (cameraPermissionGranted) View.VISIBLE else View.GONE
        val scanTarget: View? = findViewById<View>(R.id.scan_target)

        scanTarget?.visibility =
            if (cameraPermissionGranted) View.GONE else View.VISIBLE
        if (cameraPermissionGranted) {
            // The settings button gets its listener only when the notice is shown.
            findViewById<AppCompatButton>(R.id.camera_permission_button).setOnClickListener(ScanClickListener(this))
        }
    }

    fun openAppSettings(view: View?) {
        Log.d("HelpScanActivity", "Click !")
        // Targets the system details page of this package through a "package" URI built from
        // packageName.
        val appSettingsIntent =
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", packageName, null)
            )
        appSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(appSettingsIntent)
    }

    private fun adjustScanTargetMargin() {
        val display = Point()
        val scanTarget: ImageView = this.findViewById(R.id.scan_target)

        val windowManager = getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        windowManager?.let {
            it.defaultDisplay.getSize(display)
            val layoutParams =
                scanTarget.layoutParams as ConstraintLayout.LayoutParams
            // The bottom margin is a quarter of the display height plus 4 dp, e.g. a 2000 px tall
            // display gives 500 px plus dpToPx(4); the cast requires scan_target to sit in a
            // ConstraintLayout.
            layoutParams.setMargins(0, 0, 0, display.y / 4 + Tools.dpToPx(4, this))
            scanTarget.layoutParams = layoutParams
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.help_scan_activity)
        // The view model is registered as a lifecycle observer, so it receives this activity's
        // lifecycle events.
        lifecycle.addObserver(viewModel)
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black))
        setupDataCaptureView()
        adjustScanTargetMargin()
        viewModel.ean.observe(this, ScanLiveDataObserver(this))
    }

    override fun onResume() {
        super.onResume()
        // Checking on every resume picks up a permission granted in system settings while the
        // activity was in the background.
        checkCameraPermission()
    }

    companion object {

    }
}
