package io.talvilia.android.editProduct

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import io.talvilia.android.Model.CosmeticProduct
import io.talvilia.android.R
import io.talvilia.android.Tools.NavigationManager
import io.talvilia.android.editProduct.deprecaded.EditProductStepActivity
import java.io.File

/**
 * Base of the older edit steps that take a package picture. The step itself (product, controller,
 * next screen, nextStep) is EditProductStepActivity's; this adds the camera, the crop and the
 * reading of the picture's text: an accepted picture goes on through finishWithPhoto, or through
 * the screen's StepView when it is one.
 */
abstract class EditPackagePicActivity : EditProductStepActivity(), EditProductContract.PictureCaptureListener {

    /** The step's own content, hidden while a disclaimer covers it. */
    var disclaimerView: View? = null
    private var photoFile: File? = null
    protected var photoUri: Uri? = null

    /** What the picture of this step shows. */
    open fun getProductType(): EditProductContract.EditContentType =
            if (product is CosmeticProduct) EditProductContract.EditContentType.composition
            else EditProductContract.EditContentType.ingredients

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.getString(STATE_PHOTO_FILE)?.let { photoFile = File(it) }
        if (isFinishing) return
        disclaimerView = findViewById(R.id.step_content)
        findViewById<View>(R.id.take_picture_button)?.setOnClickListener { takePicture() }
        findViewById<View>(R.id.skip_button)?.setOnClickListener { onSkip() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        photoFile?.let { outState.putString(STATE_PHOTO_FILE, it.absolutePath) }
    }

    /** Titles the toolbar after what the user is doing: adding, completing or editing. */
    fun setupActionBar(toolbar: Toolbar?) {
        when (NavigationManager.getInstance().getString("ARG_CALLER")) {
            "add" -> toolbar?.setTitle(R.string.toolbar_add_product)
            "complete" -> toolbar?.setTitle(R.string.toolbar_complete_product)
            else -> toolbar?.setTitle(R.string.toolbar_edit_product)
        }
    }

    fun setToolbarVisible(visible: Boolean) {
        findViewById<View>(R.id.toolbar)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setHomeButtonEnabled(enabled: Boolean) {
        supportActionBar?.setHomeButtonEnabled(enabled)
    }

    /** The camera writes into a new file of the cache, which the crop then reads. */
    fun takePicture() {
        val file = File.createTempFile("JPEG_PRODUCT_", ".jpg", cacheDir)
        photoFile = file
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "io.talvilia.android.fileprovider", file))
        launchCamera(intent)
    }

    override fun launchCamera(takePictureIntent: Intent) {
        startActivityForResult(takePictureIntent, REQUEST_TAKE_PICTURE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_TAKE_PICTURE && resultCode == Activity.RESULT_OK) {
            val file = photoFile ?: return
            CropImage.activity(Uri.fromFile(file))
                    .setGuidelines(CropImageView.Guidelines.OFF)
                    .setActivityTitle(getString(R.string._crop))
                    .start(this)
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            onCropResult(CropImage.getActivityResult(data))
        }
    }

    /**
     * The cropped picture's text is read; text that isValidText accepts lets the step go on, other
     * text (or none) keeps the user here to take another picture.
     */
    override fun onCropResult(result: CropImageView.CropResult) {
        photoUri = result.uri
        val stepView = this as? EditProductContract.StepView
        stepView?.onReady()
        val bitmap = result.uri?.path?.let { BitmapFactory.decodeFile(it) }
        if (bitmap == null) {
            onTextRead(stepView, null)
            return
        }
        val recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
        recognizer.process(InputImage.fromBitmap(bitmap, 0))
                .addOnSuccessListener { onTextRead(stepView, it.text) }
                .addOnFailureListener { onTextRead(stepView, null) }
                .addOnCompleteListener { recognizer.close() }
    }

    private fun onTextRead(stepView: EditProductContract.StepView?, text: String?) {
        if (isValidText(text)) {
            if (stepView != null) stepView.onResult(null) else finishWithPhoto()
            return
        }
        if (stepView != null) stepView.onResult(Exception(getString(R.string.err_no_text_detected_msg)))
        AlertDialog.Builder(this)
                .setTitle(R.string.err_no_text_detected_title)
                .setMessage(R.string.err_no_text_detected_msg)
                .setPositiveButton(android.R.string.ok, null)
                .show()
    }

    /** Whether the text read on the picture is enough for this step. */
    open fun isValidText(text: String?): Boolean = !text.isNullOrBlank()

    /** The accepted picture's path goes to the next step through NavigationManager. */
    override fun finishWithPhoto() {
        NavigationManager.getInstance().withProduct(product).putString("ARG_PHOTO_URI", photoUri?.path)
        nextStep()
    }

    /** Skipping the picture moves on without one. */
    open fun onSkip() {
        nextStep()
    }

    companion object {
        const val REQUEST_TAKE_PICTURE = 1801
        private const val STATE_PHOTO_FILE = "photo_file"
    }
}
