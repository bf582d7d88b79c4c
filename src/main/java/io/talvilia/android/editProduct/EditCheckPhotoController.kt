package io.talvilia.android.editProduct

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import io.talvilia.android.Model.Product
import io.talvilia.android.R
import io.talvilia.android.Tools.NavigationManager
import io.talvilia.android.editProduct.deprecaded.EditProductStepActivity
import io.talvilia.android.editProduct.deprecaded.EditProductStepController
import java.io.File

/**
 * The photo check step: shows the ingredients picture taken before (ARG_PHOTO_URI) so the user
 * says whether it is readable; "retake" goes back to the camera. A picture that is not there
 * asks for a retry. isFlat tells which package shape the picture was taken for (a flat label is
 * shown whole). The screen's submit controller is kept with it (the screen may make it after this).
 */
class EditCheckPhotoController(override val product: Product<*>, private val isFlat: Boolean,
                               private var submitController: EditCheckPhotoSubmitController?) : EditProductStepController<EditProductStepActivity> {

    private var photoPath: String? = null

    fun attachSubmitController(submit: EditCheckPhotoSubmitController) {
        submitController = submit
    }

    override fun bindView(activity: EditProductStepActivity) {
        photoPath = NavigationManager.getInstance().getString("ARG_PHOTO_URI")
        val path = photoPath
        if (path != null && File(path).exists()) {
            activity.findViewById<ImageView>(R.id.photo)?.setImageURI(Uri.fromFile(File(path)))
        }
        activity.findViewById<ImageView>(R.id.photo)?.scaleType =
                if (isFlat) ImageView.ScaleType.FIT_CENTER else ImageView.ScaleType.CENTER_CROP
        activity.setNextButton(activity.findViewById(R.id.button_next))
        activity.findViewById<android.view.View>(R.id.retake_button)?.setOnClickListener { activity.onBackPressed() }
    }

    override fun validate(context: Context, callback: EditProductStepController.ValidationCallback) {
        val path = photoPath
        if (path == null || !File(path).exists()) {
            callback.onError(Exception("retry"))
            return
        }
        callback.onValidated(context)
    }
}
