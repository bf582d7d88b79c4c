package io.talvilia.android.editProduct

import android.content.ContentResolver
import android.content.Context
import android.hardware.Camera
import android.net.Uri
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import io.talvilia.android.Model.Product
import io.talvilia.android.R
import io.talvilia.android.editProduct.deprecaded.EditProductStepActivity
import io.talvilia.android.editProduct.deprecaded.EditProductStepController
import java.io.File
import java.io.IOException

/**
 * The in-screen camera of the round-package picture step: a preview, a shutter that writes the
 * picture to the cache and sends it to the crop, and the cropped picture handed back to the
 * screen (PictureCaptureListener.finishWithPhoto). The screen releases the camera when it goes.
 */
@Suppress("DEPRECATION")
class PackagePhotoController(override val product: Product<*>) : EditProductStepController<EditProductStepActivity>, SurfaceHolder.Callback {

    var camera: Camera? = null
        private set
    var photoUri: Uri? = null
        private set
    private var activity: EditProductStepActivity? = null

    override fun bindView(activity: EditProductStepActivity) {
        this.activity = activity
        activity.findViewById<SurfaceView>(R.id.camera_preview)?.holder?.addCallback(this)
        activity.findViewById<View>(R.id.shutter_button)?.setOnClickListener { takePicture() }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        camera = try {
            Camera.open()?.apply {
                setPreviewDisplay(holder)
                startPreview()
            }
        } catch (e: RuntimeException) {
            null
        } catch (e: IOException) {
            null
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        camera?.stopPreview()
        camera?.release()
        camera = null
    }

    private fun takePicture() {
        val activity = activity ?: return
        camera?.takePicture(null, null) { data, _ ->
            val file = File.createTempFile("JPEG_PRODUCT_", ".jpg", activity.cacheDir)
            file.writeBytes(data)
            CropImage.activity(Uri.fromFile(file))
                    .setGuidelines(CropImageView.Guidelines.OFF)
                    .start(activity)
        }
    }

    /** A cropped picture that can be read is the step's picture, and the screen moves on with it. */
    fun processCropResult(result: CropImageView.CropResult, contentResolver: ContentResolver) {
        val uri = result.uri ?: return
        val readable = try {
            contentResolver.openInputStream(uri)?.use { true } ?: false
        } catch (e: IOException) {
            false
        }
        if (!readable) return
        photoUri = uri
        (activity as? EditProductContract.PictureCaptureListener)?.finishWithPhoto()
    }

    override fun validate(context: Context, callback: EditProductStepController.ValidationCallback) {
        if (photoUri != null) callback.onValidated(context)
        else callback.onError(IllegalStateException("no picture"))
    }
}
