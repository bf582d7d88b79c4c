/*
 * The ingredients variant of the picture check screen, which returns the confirmed crop as a
 * fragment result under ARG_CHECK_FRAGMENT_RESULT to its parent manager, where the hosting
 * fragment runs text recognition on it. It also sets the toolbar title override and hides the
 * support action bar.
 */
package io.talvilia.android.editProduct.ingredients

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import io.talvilia.android.R
import io.talvilia.android.editProduct.camera.PictureCheckFragment

class CosmeticIngredientsPictureCheckFragment: PictureCheckFragment() {

    /**
     * The bitmap travels as a Parcelable inside the result bundle rather than as a file path.
     */
    override fun sendCroppedPicture(cropped: Bitmap) {
        parentFragmentManager.setFragmentResult(
            ARG_FRAGMENT_RESULT,
            Bundle().apply {
                putParcelable(ARG_CROPPED_BITMAP, cropped)
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activityViewModel.setToolbarOverriddenTitle(R.string.ingredients)
        (requireActivity() as? AppCompatActivity)?.supportActionBar?.hide()
    }


    companion object {
        const val ARG_CROPPED_BITMAP = "ARG_CROPPED_BITMAP"
        const val ARG_FRAGMENT_RESULT = "ARG_CHECK_FRAGMENT_RESULT"
    }
}
