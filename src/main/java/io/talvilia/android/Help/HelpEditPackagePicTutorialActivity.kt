/*
 * A help-flow screen that shows packaging photo instructions for either flat or round packages.
 * The shape comes from the "ARGS_TYPE_IS_FLAT" flag in NavigationManager, which picks both the
 * layout and the EditPackageController setup. For flat packages the inherited camera launch runs
 * and the cropped image path is kept. For round packages it hands off to
 * HelpEditTakePictureActivity instead. Either way, finishWithPhoto leaves the product, photo path
 * and flag in NavigationManager before moving to the photo check step.
 */
package io.talvilia.android.Help

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.theartofdev.edmodo.cropper.CropImageView
import io.talvilia.android.editProduct.EditPackageController
import io.talvilia.android.editProduct.EditPackagePicActivity
import io.talvilia.android.editProduct.EditProductContract
import io.talvilia.android.Model.CosmeticProduct
import io.talvilia.android.R
import io.talvilia.android.Tools.NavigationManager

class HelpEditPackagePicTutorialActivity : EditPackagePicActivity(), EditProductContract.PictureCaptureListener {

    /**
     * True means flat; it is overwritten from NavigationManager at the start of onCreate.
     */
    private var isFlat = true
    /**
     * Built once on first access, using whatever isFlat holds at that moment; a later change to
     * isFlat does not rebuild it.
     */
    private var controllerBacking: EditPackageController? = null
    /**
     * Set only in onCropResult, so it stays null until a crop result arrives; finishWithPhoto
     * forwards it as is, null included.
     */
    private var photoPath: String? = null

    @Suppress("DEPRECATION")
    override fun onCropResult(result: CropImageView.CropResult) {
        super.onCropResult(result)
        photoPath = result.uri.path
    }

    /**
     * Null fails, and so does anything shorter than four characters: "abc" is rejected, "abcd" is
     * accepted.
     */
    override fun isValidText(text: String?): Boolean = text != null && text.length > 3

    override val layoutId: Int get() = if (isFlat) R.layout.edit_package_tuto_flat_activity
            else R.layout.edit_package_tuto_round_activity

    /**
     * Both the flat path and the round path end at the same photo check step.
     */
    override val nextActivityClass: Class<out AppCompatActivity> get() = HelpEditCheckPhotoStepActivity::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate because layoutId and controller both depend on
        // isFlat. It defaults to flat when no flag was stored.
        isFlat = NavigationManager.getInstance().getBoolean("ARGS_TYPE_IS_FLAT", true)
        super.onCreate(savedInstanceState)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        supportActionBar?.setHomeAsUpIndicator(R.mipmap.ic_arrow_back_white_24)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Progress is updated only when a help edit dispatcher is set; otherwise the toolbar is
        // left as it is.
        NavigationManager.getInstance().helpEditDispatcher?.updateProgress(toolbar)
        setToolbarVisible(false)
        setHomeButtonEnabled(true)
    }

    /**
     * A CosmeticProduct maps to composition; any other product maps to ingredients.
     */
    override fun getProductType(): EditProductContract.EditContentType =
            if(product is CosmeticProduct) EditProductContract.EditContentType.composition
            else EditProductContract.EditContentType.ingredients

    override val controller: EditPackageController
        get() {
        if (controllerBacking == null) {
            controllerBacking = EditPackageController(product, isFlat)
        }
        return controllerBacking!!
    }

    /**
     * The values go into NavigationManager before nextStep so the next screen can read them.
     * finish then drops this tutorial from the back stack.
     */
    override fun finishWithPhoto() {
        val navigationManager = NavigationManager.getInstance()
        navigationManager.withProduct(product)
        navigationManager.putString("ARG_PHOTO_URI", photoPath)
        navigationManager.putBoolean("ARGS_TYPE_IS_FLAT", isFlat)
        nextStep()
        finish()
    }

    /**
     * Flat packages use the inherited camera launch with the given intent. Round packages ignore
     * the intent and start HelpEditTakePictureActivity with the product, isFlat (false here) and
     * transition type 2.
     */
    override fun launchCamera(takePictureIntent: Intent) {
        if (isFlat) {
            super.launchCamera(takePictureIntent)
        } else {
            val navigationManager = NavigationManager.getInstance()
            navigationManager.withProduct(product)
            navigationManager.putBoolean("ARGS_TYPE_IS_FLAT", isFlat)
            navigationManager.withTransitionType(2)
            navigationManager.startFromFragment(this@HelpEditPackagePicTutorialActivity,
                    HelpEditTakePictureActivity::class.java)
        }
    }

    override fun onSkip() {
        // do nothing
    }

    /**
     * previousStep runs before the normal back so the dispatcher's progress steps back as this
     * screen closes. With no dispatcher set, only the normal back happens.
     */
    override fun onBackPressed() {
        val overlay = NavigationManager.getInstance().helpEditDispatcher
        overlay?.previousStep()
        super.onBackPressed()
    }
}
