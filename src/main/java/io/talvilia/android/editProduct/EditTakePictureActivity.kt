package io.talvilia.android.EditProduct

import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.theartofdev.edmodo.cropper.CropImageView
import io.talvilia.android.Model.CosmeticProduct
import io.talvilia.android.R
import io.talvilia.android.Tools.NavigationManager

class EditTakePictureActivity : EditPackagePicActivity(), EditProductContract.PictureCaptureListener {



    private var presenter: PackagePhotoController? = null
    override fun getPresenter(): EditController<EditPackagePicActivity> {
        if (presenter == null) {
            presenter = PackagePhotoController(product)
        }
        return presenter!!
    }


    override fun onCropFinished(result: CropImageView.CropResult) {
        // Dropped if getPresenter has not yet created the presenter.
        presenter?.processCropResult(result, contentResolver)
    }

    override fun onTakePictureIntent(takePictureIntent: Intent) {

    }

    override fun onPictureAccepted() {
        val navigationManager = NavigationManager.getInstance()
        navigationManager.product = this.product

        // Null when the presenter has no photo URI; the null path is still stored.
        val photoPath: String? = presenter?.photoUri?.path
        navigationManager.putString("ARG_PHOTO_URI", photoPath)
        navigationManager.putBoolean("ARGS_TYPE_IS_FLAT", false)


        // Manager values are stored before navigateNext so the next step can read them; finish
        // then removes this screen from the back stack.
        navigateNext()
        this@EditTakePictureActivity.finish()
    }


    private var layoutId = R.layout.edit_product_package_pic
    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun getNextStepClass(): Class<out AppCompatActivity> {
       return EditCheckPhotoStepActivity::class.java
    }

    override fun getContentType(): EditProductContract.EditContentType {
        return if (product is CosmeticProduct) EditProductContract.EditContentType.composition else EditProductContract.EditContentType.ingredients
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Screens up to 1280 px high get a compact layout.
        val metrics = getResources().getDisplayMetrics()
        // Set before super.onCreate so getLayoutId returns the chosen layout from the start; e.g.
        // 1280 px high gets the small layout, 1920 px the regular one.
        layoutId = if (metrics.heightPixels<=1280)R.layout.edit_product_package_pic_small_screens else R.layout.edit_product_package_pic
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
        presenter?.getCamera()?.release()
    }

    override fun onBackNavigation() {
        onBackPressed()
    }
}
