/*
 * Camera screen for the ingredient-list photo, supplying an ingredient-picture edit field built
 * from the picture path and bounds. On view creation it gives its view model the Food type and the
 * screen density. It then shows the hint at once or, when the activity view model's
 * navigationDirection is 2, posts IngredientsPictureRunnable with a 300 ms delay. The companion's
 * onScheduledRun builds the take-picture dialog and then shows the hint.
 */
package io.talvilia.android.editProduct.ingredients

import android.content.res.Resources
import android.graphics.RectF
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import io.talvilia.android.R
import io.talvilia.android.editProduct.EditField
import io.talvilia.android.editProduct.EditProductActivityViewModel
import io.talvilia.android.editProduct.EditProductUtils
import io.talvilia.android.editProduct.SourcePicture
import io.talvilia.android.editProduct.camera.CameraXFragment
import io.talvilia.android.editProduct.camera.TakePictureDialogBuilder

class IngredientsPictureFragment : CameraXFragment() {

    override val activityViewModel: EditProductActivityViewModel by activityViewModels()
    override val viewModel: IngredientsPictureViewModel by viewModels()
    override val productCode: String get() = "ingredients"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.setType(EditProductUtils.Type.Food)
        viewModel.setDisplayMetricsDensity(Resources.getSystem().displayMetrics.density)

        if (activityViewModel.navigationDirection == 2) {
            // Show the picture dialog after a short delay
            view.postDelayed(IngredientsPictureRunnable(this), 300)
        } else {
            showActiveHint(R.string.pic_ingredient_hint)
        }
    }

    override fun createEditField(
        productCode: String,
        picturePath: String,
        bounds: RectF
    ): EditField<*> {
        // Wraps the picture path and its bounds in a SourcePicture for an IngredientPicture field.
        return EditField.IngredientPicture(SourcePicture(picturePath, bounds))
    }

    companion object {
        @JvmStatic
        fun onScheduledRun(fragment: IngredientsPictureFragment) = with(fragment) {
            // The delayed run can fire after the fragment is detached, so it stops before
            // requireActivity, which would throw.
            if (!isAdded) return@with
            TakePictureDialogBuilder()
                .setTitle(R.string._ingredient_list)
                .setDescription(R.string.edit_product_take_ingredient_list_description)
                .setImage(R.mipmap.product_pic_ingredients)
                .setAnimationResId(R.style.DialogPopupAnimation)
                .build(requireActivity())
            showActiveHint(R.string.pic_ingredient_hint)
        }
    }
}
