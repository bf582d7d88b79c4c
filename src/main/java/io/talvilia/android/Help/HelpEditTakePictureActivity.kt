/*
 * An in-app camera screen for round packages, started from the tutorial screen when the package is
 * not flat. A PackagePhotoController holds the camera and the photo URI and handles crop results.
 * The inherited camera launch is turned off here. finishWithPhoto forwards the photo path with the
 * flat flag set to false. The layout is chosen from the screen height before super.onCreate, and
 * the controller's camera is released when the activity is destroyed.
 */
package io.talvilia.android.Help

import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.theartofdev.edmodo.cropper.CropImageView
import io.talvilia.android.editProduct.EditPackagePicActivity
import io.talvilia.android.editProduct.EditProductContract
import io.talvilia.android.editProduct.PackagePhotoController
import io.talvilia.android.Model.CosmeticProduct
import io.talvilia.android.R
import io.talvilia.android.editProduct.deprecaded.EditProductStepActivity
import io.talvilia.android.editProduct.deprecaded.EditProductStepController
import io.talvilia.android.Tools.NavigationManager

class HelpEditTakePictureActivity : EditPackagePicActivity(), EditProductContract.PictureCaptureListener {

    /**
     * Holds the regular layout by default; onCreate replaces it before super.onCreate reads
     * layoutId.
     */
    private var layoutResId: Int = R.layout.edit_product_package_pic
    /**
     * Built on first access and read directly by finishWithPhoto, onCropResult and onDestroy,
     * which do nothing with it while it is null.
     */
    private var controllerBacking: PackagePhotoController? = null

    /**
     * A CosmeticProduct maps to composition; any other product maps to ingredients.
     */
    override fun getProductType(): EditProductContract.EditContentType = if(product is CosmeticProduct) EditProductContract.EditContentType.composition else EditProductContract.EditContentType.ingredients

    override val layoutId: Int get() = layoutResId

    /**
     * This is the same next screen as the flat tutorial path, so both shapes meet at the photo
     * check step.
     */
    override val nextActivityClass: Class<out AppCompatActivity> get() = HelpEditCheckPhotoStepActivity::class.java

    @Suppress("UNCHECKED_CAST")
    override val controller: EditProductStepController<EditProductStepActivity>
        get() {
        if (controllerBacking == null) {
            controllerBacking = PackagePhotoController(product)
        }
        return controllerBacking!! as EditProductStepController<EditProductStepActivity>
    }

    override fun finishWithPhoto() {
        val navigationManager = NavigationManager.getInstance()
        navigationManager.withProduct(product)
        // Stays null if the controller was never created or has no photo URI yet.
        navigationManager.putString("ARG_PHOTO_URI", controllerBacking?.photoUri?.path)
        // Always false, because this screen is only reached on the round path.
        navigationManager.putBoolean("ARGS_TYPE_IS_FLAT", false)
        nextStep()
        finish()
    }

    /**
     * The camera is released only when both the controller and its camera exist, and only after
     * super.onDestroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (controllerBacking != null) {
            if (controllerBacking!!.camera != null) {
                controllerBacking!!.camera!!.release()
            }
        }
    }

    /**
     * The inherited camera launch never runs on this screen.
     */
    override fun launchCamera(takePictureIntent: Intent) {
        // suppress this method
    }

    /**
     * Unlike the tutorial screen, super is not called, so the crop goes only to the controller
     * along with the content resolver. A crop that arrives before the controller exists is
     * ignored.
     */
    @Suppress("DEPRECATION")
    override fun onCropResult(result: CropImageView.CropResult) {
        if(controllerBacking != null) {
            controllerBacking!!.processCropResult(result, this.contentResolver)
        }
    }

    /**
     * Skip goes back through the inherited onBackPressed. This class does not override back, so no
     * dispatcher previousStep call happens here.
     */
    override fun onSkip() {
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Layout
        val displayMetrics = resources.displayMetrics
        // Screens 1280 px tall or less get the compact layout: 1280 gives small and 1920 gives
        // regular. This must happen before super.onCreate, since layoutId returns layoutResId.
        layoutResId = if (displayMetrics.heightPixels <= 1280) {
            R.layout.edit_product_package_pic_small_screens
        } else {
            R.layout.edit_product_package_pic
        }

        super.onCreate(savedInstanceState)

        // The status bar turns black only on Lollipop and later, where statusBarColor is
        // available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = resources.getColor(R.color.black)
        }

        // Toolbar
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar?.setNavigationOnClickListener { onBackPressed() }

        // Back action
        supportActionBar?.setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Requires an active help dispatcher, unlike the null-safe calls on some sibling screens.
        NavigationManager.getInstance().helpEditDispatcher!!.updateProgress(toolbar)
        window.setFormat(PixelFormat.UNKNOWN)
    }

}
