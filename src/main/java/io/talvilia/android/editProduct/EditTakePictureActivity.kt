package io.talvilia.android.editProduct

import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.theartofdev.edmodo.cropper.CropImageView
import io.talvilia.android.Help.HelpEditCheckPhotoStepActivity
import io.talvilia.android.Model.CosmeticProduct
import io.talvilia.android.R
import io.talvilia.android.Tools.NavigationManager
import io.talvilia.android.editProduct.deprecaded.EditProductStepActivity
import io.talvilia.android.editProduct.deprecaded.EditProductStepController

class EditTakePictureActivity : EditPackagePicActivity(), EditProductContract.PictureCaptureListener {



    private var presenter: PackagePhotoController? = null
    override val controller: EditProductStepController<EditProductStepActivity>
        get() {
        if (presenter == null) {
            presenter = PackagePhotoController(product)
        }
        return presenter!!
    }


    override fun onCropResult(result: CropImageView.CropResult) {
        // Dropped if controller has not yet created the presenter.
        presenter?.processCropResult(result, contentResolver)
    }

    override fun launchCamera(takePictureIntent: Intent) {

    }

    override fun finishWithPhoto() {
        val navigationManager = NavigationManager.getInstance()
        navigationManager.withProduct(this.product)

        // Null when the presenter has no photo URI; the null path is still stored.
        val photoPath: String? = presenter?.photoUri?.path
        navigationManager.putString("ARG_PHOTO_URI", photoPath)
        navigationManager.putBoolean("ARGS_TYPE_IS_FLAT", false)


        // Manager values are stored before nextStep so the next step can read them; finish
        // then removes this screen from the back stack.
        nextStep()
        this@EditTakePictureActivity.finish()
    }


    private var layoutResId = R.layout.edit_product_package_pic
    override val layoutId: Int
        get() = layoutResId

    override val nextActivityClass: Class<out AppCompatActivity>
        get() = HelpEditCheckPhotoStepActivity::class.java

    override fun getProductType(): EditProductContract.EditContentType {
        return if (product is CosmeticProduct) EditProductContract.EditContentType.composition else EditProductContract.EditContentType.ingredients
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Screens up to 1280 px high get a compact layout.
        val metrics = getResources().getDisplayMetrics()
        // Set before super.onCreate so layoutId returns the chosen layout from the start; e.g.
        // 1280 px high gets the small layout, 1920 px the regular one.
        layoutResId = if (metrics.heightPixels<=1280)R.layout.edit_product_package_pic_small_screens else R.layout.edit_product_package_pic
        super.onCreate(savedInstanceState)

        val SDK_INT = Build.VERSION.SDK_INT
        // statusBarColor exists only from API 21.
        if (SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.statusBarColor = resources.getColor(R.color.black)
        }

        window.setFormat(PixelFormat.UNKNOWN)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The camera is released only if a presenter was created.
        presenter?.camera?.release()
    }

    override fun onSkip() {
        onBackPressed()
    }
}
