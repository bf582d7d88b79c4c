/*
 * Drives a camera screen that photographs a cosmetic's ingredients list, either in one shot for
 * flat packaging or in several partial shots around a non-flat pack. onViewCreated registers
 * observers on the shared CosmeticIngredientsViewModel and this screen's own view model, and they
 * call the static handlers in the companion object. Those handlers change the hint shown to the
 * user and the side-photo thumbnails. Most handlers check viewModel.takePictureHintResId before
 * acting, so the hint last shown decides which captured bitmap moves the flow forward. A finished
 * capture goes back to the caller as a fragment result under the ARG_ keys.
 */
package io.talvilia.android.editProduct.ingredients

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import io.talvilia.android.R
import io.talvilia.android.Tools.Tools
import io.talvilia.android.editProduct.EditField
import io.talvilia.android.editProduct.EditProductActivityViewModel
import io.talvilia.android.editProduct.EditProductUtils
import io.talvilia.android.editProduct.SourcePicture
import io.talvilia.android.editProduct.camera.CameraXFragment

class CosmeticIngredientsPictureFragment :
    CameraXFragment() {

    companion object {
        @JvmStatic
        fun onPictureClick(thisFragment: CosmeticIngredientsPictureFragment, view: View) {
            // Any tap on the picture throws away every partial bitmap kept in the shared view
            // model.
            thisFragment.parentViewModel.clearPartialBitmaps()
        }

        @JvmStatic
        fun onPackagingIsFlatChanged(thisFragment: CosmeticIngredientsPictureFragment, view: View, packagingIsFlat: Boolean) {
            // The two-sides layout is shown only for packaging that is not flat.
            thisFragment.setTwoSidesPictureVisible(view, !packagingIsFlat)

            if (packagingIsFlat) {
                thisFragment.showActiveHint(R.string.pic_ingredient_cosmetic_flat_hint)
            } else if (thisFragment.viewModel.takePictureHintResId == null) {
                thisFragment.showActiveHint(R.string.edit_cosmetic_take_picture_left)
            }
        }

        @JvmStatic
        fun onIngredientsAreSeparatedChanged(thisFragment: CosmeticIngredientsPictureFragment, view: View, ingredientsAreSeparated: Boolean) {
            // The value comes from this screen's observer, but it is stored in the shared view
            // model so the parent screen can see it.
            thisFragment.parentViewModel.setIngredientsAreSeparated(ingredientsAreSeparated)
            val packagingIsFlat = thisFragment.parentViewModel.packagingIsFlat.value == true

            // Both branches move forward only from the starting hint of their mode, so the same
            // value arriving again does nothing. When the ingredients are not separated, nothing
            // changes here.
            if (ingredientsAreSeparated && packagingIsFlat) {
                if (thisFragment.viewModel.takePictureHintResId == R.string.pic_ingredient_cosmetic_flat_hint) {
                    thisFragment.showActiveHint(R.string.pic_ingredient_cosmetic_active_hint)
                }
            } else if (ingredientsAreSeparated && !packagingIsFlat) {
                if (thisFragment.viewModel.takePictureHintResId == R.string.edit_cosmetic_take_picture_left) {
                    // ingredientsAreSeparated is always true in this branch, so this call shows
                    // the two-sides layout, inflating it if needed.
                    thisFragment.setTwoSidesPictureVisible(view, ingredientsAreSeparated)
                    thisFragment.showActiveHint(R.string.pic_ingredient_cosmetic_left_active_hint)
                }
            }
        }


        @JvmStatic
        fun onBottomBitmapChanged(thisFragment: CosmeticIngredientsPictureFragment, bitmap: Bitmap?) {
            if (bitmap != null) {
                thisFragment.showActiveHint(R.string.pic_ingredient_cosmetic_active_hint)
            }
        }

        @JvmStatic
        fun onTopBitmapChanged(thisFragment: CosmeticIngredientsPictureFragment, bitmap: Bitmap?) {
            if (bitmap != null) {
                thisFragment.showActiveHint(R.string.pic_ingredient_cosmetic_inactive_hint)
            }
        }

        @JvmStatic
        fun onRightTopBitmapChanged(thisFragment: CosmeticIngredientsPictureFragment, view: View, bitmap: Bitmap?) {
            // The guard means a right-top bitmap counts only while the right-side capture is the
            // active step. The step then moves to the left-inactive hint and the left thumbnail
            // goes back to its placeholder.
            if (bitmap != null
                && thisFragment.viewModel.takePictureHintResId == R.string.pic_ingredient_cosmetic_right_active_hint
            ) {
                thisFragment.showActiveHint(R.string.pic_ingredient_cosmetic_left_inactive_hint)
                thisFragment.updatePhotoIcons(view, null)
            }
        }

        @JvmStatic
        fun onLeftBitmapChanged(thisFragment: CosmeticIngredientsPictureFragment, view: View, bitmap: Bitmap?) {
            if (bitmap != null) {
                thisFragment.showActiveHint(R.string.edit_cosmetic_take_picture_right)
                thisFragment.updatePhotoIcons(view, bitmap)
            }
        }

        @JvmStatic
        fun onRightBottomBitmapChanged(thisFragment: CosmeticIngredientsPictureFragment, view: View, bitmap: Bitmap?) {
            // The right-bottom bitmap closes the bottom pass only when the right side was the
            // pending inactive step. The flow then returns to the left-active hint.
            if (bitmap != null
                && thisFragment.viewModel.takePictureHintResId == R.string.pic_ingredient_cosmetic_right_inactive_hint
            ) {
                thisFragment.showActiveHint(R.string.pic_ingredient_cosmetic_left_active_hint)
                thisFragment.updatePhotoIcons(view, null)
            }
        }

        @JvmStatic
        fun onLeftBottomBitmapChanged(thisFragment: CosmeticIngredientsPictureFragment, view: View, bitmap: Bitmap?) {
            // Left-side guards compare against the right-side hint ids. A left bitmap that arrives
            // while the matching right step is pending leaves the hint and thumbnail unchanged.
            if (bitmap != null
                && thisFragment.viewModel.takePictureHintResId != R.string.pic_ingredient_cosmetic_right_active_hint
            ) {
                thisFragment.showActiveHint(R.string.pic_ingredient_cosmetic_right_inactive_hint)
                thisFragment.updatePhotoIcons(view, bitmap)
            }
        }

        @JvmStatic
        fun onLeftTopBitmapChanged(thisFragment: CosmeticIngredientsPictureFragment, view: View, bitmap: Bitmap?) {
            if (bitmap != null
                && thisFragment.viewModel.takePictureHintResId != R.string.pic_ingredient_cosmetic_right_inactive_hint
            ) {
                thisFragment.showActiveHint(R.string.pic_ingredient_cosmetic_right_active_hint)
                thisFragment.updatePhotoIcons(view, bitmap)
            }
        }

        /**
         * These are the bundle keys for the result that onPictureTaken sends to the parent
         * fragment manager. Callers must read it with the same names.
         */
        const val ARG_FRAGMENT_RESULT = "ARG_PIC_FRAGMENT_RESULT"

        const val ARG_SOURCE_BITMAP = "ARG_SOURCE_BITMAP"
        const val ARG_CROPPED_BITMAP = "ARG_CROPPED_BITMAP"
        const val ARG_BOUNDING_BOX = "ARG_BOUNDING_BOX"

    }

    override val viewModel: CosmeticIngredientsPictureViewModel by viewModels()
    override val activityViewModel: EditProductActivityViewModel by activityViewModels()
    val parentViewModel: CosmeticIngredientsViewModel by activityViewModels()

    /**
     * Pictures are keyed by the shared view model's pictureKey, not by a product barcode.
     */
    override val productCode: String get() = parentViewModel.pictureKey

    private var requestedPrefix: String? = null

    /**
     * Only the cropped picture and its bounding box go into the edit field.
     */
    override fun createEditField(sourceBitmap: String, croppedBitmap: String, boundingBox: RectF): EditField<*> = EditField.IngredientPicture(SourcePicture(croppedBitmap, boundingBox))

    /**
     * The uncropped source path goes only into the fragment result, together with the crop and its
     * box.
     */
    override fun onPictureTaken(boundingBox: RectF, sourceBitmap: String, croppedBitmap: String) = setFragmentResult(
        ARG_FRAGMENT_RESULT,
        Bundle().apply {
            putString(ARG_SOURCE_BITMAP, sourceBitmap)
            putString(ARG_CROPPED_BITMAP, croppedBitmap)
            putParcelable(ARG_BOUNDING_BOX, boundingBox)
        }
    )

    // Scales the width to the bitmap's aspect ratio for the view's height, bounded by 84dp
    private fun updateImageWidth(view: ImageView, bitmap: Bitmap?) {
        val layoutParams = view.layoutParams
        if (bitmap != null) {
            // Integer arithmetic keeps the view's height and matches its aspect ratio. For
            // example, a 1000×2000 bitmap in a 100px-tall view gets a width of 1000*100/2000 =
            // 50px. A 4000×1000 bitmap would need 400px, so it is capped at the px value of 84dp.
            layoutParams.width = (bitmap.width * layoutParams.height / bitmap.height).coerceAtMost(Tools.dpToPx(84, requireContext()))
        } else {
            // -2 is WRAP_CONTENT, so the placeholder image sizes the view itself.
            layoutParams.width = -2
        }
        view.layoutParams = layoutParams
    }


    private fun setTwoSidesPictureVisible(view: View, visible: Boolean) {
        // The two sides layout is only inflated the first time it is shown
        if (visible) {
            // After the first inflate the stub is no longer in the hierarchy and the lookup gives
            // null, so later calls skip this.
            view.findViewById<ViewStub>(R.id.viewstub_two_sides_picture_include)?.inflate()
        }
        // If the layout was never inflated, hiding it finds no view and does nothing.
        view.findViewById<View>(R.id.two_sides_picture_include)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun updatePhotoIcons(view: View, bitmap: Bitmap?) {
        // Every lookup is null-safe because these icons live in the two-sides layout, which may
        // not be inflated yet.
        view.findViewById<ImageView>(R.id.half_photo_icon_left)?.let { imageView ->
            val clearBtn = view.findViewById<ImageView>(R.id.clear_photo_left)

            if (bitmap != null) {
                imageView.setImageBitmap(bitmap)
                updateImageWidth(imageView, bitmap)
                clearBtn?.visibility = View.VISIBLE
                // The clear button appears only while a real left thumbnail is shown.
                clearBtn?.setOnClickListener(CosmeticIngredientsPictureClickListener(this))
            } else {
                clearBtn?.visibility = View.GONE
                imageView.setImageResource(R.mipmap.half_photo_side)
                updateImageWidth(imageView, bitmap)
            }
        }

        view.findViewById<ImageView>(R.id.half_photo_icon_right)?.let { imageView ->
            if (bitmap != null) {
                // The right icon stays dimmed until a left photo exists, then fades to full
                // opacity.
                imageView.animate()?.alpha(1f)?.start()
            } else {
                imageView.animate()?.alpha(0.5f)?.start()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as? AppCompatActivity)?.supportActionBar?.hide()
        // Configures the inherited camera logic for cosmetics and for the density of the system
        // display.
        viewModel.type = EditProductUtils.Type.Cosmetic

        // Resources.getSystem() gives the device's display metrics, not metrics adjusted by the
        // app's configuration.
        val displayMetrics = Resources.getSystem().displayMetrics
        viewModel.displayMetricsDensity = displayMetrics.density

        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are added again on the next onViewCreated.
        parentViewModel.packagingIsFlat.observe(viewLifecycleOwner, CosmeticIngredientsPicturePackagingIsFlatObserver(this, view))
        viewModel.ingredientsAreSeparated.observe(viewLifecycleOwner, CosmeticIngredientsPictureIngredientsSeparatedObserver(this, view))

        // The bitmap streams can be null in the shared view model. A stream that is absent simply
        // never drives its step of the hint sequence.
        parentViewModel.leftBitmap?.observe(viewLifecycleOwner, CosmeticIngredientsPictureLeftBitmapObserver(this, view))
        parentViewModel.topBitmap?.observe(viewLifecycleOwner, CosmeticIngredientsPictureTopBitmapObserver(this))
        parentViewModel.bottomBitmap?.observe(viewLifecycleOwner, CosmeticIngredientsPictureBottomBitmapObserver(this))

        parentViewModel.leftTopBitmap?.observe(viewLifecycleOwner, CosmeticIngredientsPictureLeftTopBitmapObserver(this, view))
        parentViewModel.rightTopBitmap?.observe(viewLifecycleOwner, CosmeticIngredientsPictureRightTopBitmapObserver(this, view))
        parentViewModel.leftBottomBitmap?.observe(viewLifecycleOwner, CosmeticIngredientsPictureLeftBottomBitmapObserver(this, view))
        parentViewModel.rightBottomBitmap?.observe(viewLifecycleOwner, CosmeticIngredientsPictureRightBottomBitmapObserver(this, view))
    }


}
