package io.talvilia.android.editProduct

import android.content.Intent
import com.theartofdev.edmodo.cropper.CropImageView

/**
 * What the package-picture steps of the older edit flow (EditPackagePicActivity and its screens)
 * share with their controllers.
 */
interface EditProductContract {

    /** What the picture of a step shows, which decides how its text is checked. */
    enum class EditContentType { composition, ingredients, nutrition }

    /**
     * A screen that takes a picture: it launches the camera, receives the cropped picture and
     * moves on once the picture is accepted.
     */
    interface PictureCaptureListener {
        fun launchCamera(takePictureIntent: Intent)
        fun onCropResult(result: CropImageView.CropResult)
        fun finishWithPhoto()
    }

    /**
     * A step whose picture is read before the flow moves on: onReady when the reading starts,
     * onProgress while it runs, onResult at its end (null when the text was accepted).
     */
    interface StepView {
        fun onResult(exception: Exception?)
        fun onProgress(progress: Float)
        fun onFinishedSetup()
        fun onReady()
    }
}
