/*
 * Camera screen for the product's front picture, built on CameraXFragment with its own
 * ObjectPictureViewModel and the activity-wide EditProductActivityViewModel. A taken picture
 * becomes a ProductPicture edit field holding the file path and the detected area. On entry it
 * either shows the hints at once or, for one navigation direction, posts PictureFragmentRunnable
 * after 300 ms.
 */
package io.talvilia.android.editProduct.picture

import android.graphics.RectF
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import io.talvilia.android.R
import io.talvilia.android.editProduct.EditField
import io.talvilia.android.editProduct.EditProductActivityViewModel
import io.talvilia.android.editProduct.SourcePicture
import io.talvilia.android.editProduct.camera.CameraXFragment
import io.talvilia.android.editProduct.camera.TakePictureDialogBuilder

class ProductPictureFragment : CameraXFragment() {

    override val activityViewModel: EditProductActivityViewModel by activityViewModels()
    override val viewModel: ObjectPictureViewModel by viewModels()

    override val productCode: String
        get() = "front"

    /**
     * Ignores productCode; the field always wraps the path and area in a SourcePicture.
     */
    override fun createEditField(
        productCode: String,
        absolutePictureFilepath: String,
        detectedArea: RectF
    ): EditField<*> {

        val fieldValue = SourcePicture(absolutePictureFilepath, detectedArea)
        return EditField.ProductPicture(value = fieldValue)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navigationDirection = activityViewModel.navigationDirection
        // Only direction 2 posts the runnable with a 300 ms delay; every other direction shows the
        // hints here.
        if (navigationDirection == 2) {
            view.postDelayed(PictureFragmentRunnable(this), 300)
        } else {
            showActiveHint(R.string.pic_product_hint)
            showFlatHint(R.string.pic_no_product_detected)
        }
    }

    companion object {
        @JvmStatic
        fun launchTakePictureDialog(fragment: ProductPictureFragment) = with(fragment) {
            // requireActivity throws when the fragment is not attached, so the method returns
            // early in that case.
            if (!isAdded) return@with
            TakePictureDialogBuilder()
                .setTitle(R.string.edit_product_take_pic_front_title)
                .setDescription(R.string.edit_product_take_pic_front_description)
                .setImage(R.mipmap.product_pic_front)
                .setAnimationResId(R.style.DialogPopupAnimation)
                .build(requireActivity())
            // Shows the same hints as the immediate path in onViewCreated.
            showActiveHint(R.string.pic_product_hint)
            showFlatHint(R.string.pic_no_product_detected)
        }
    }
}
