/*
 * Drives the camera step that captures a product's nutrition facts picture. When the view is
 * created it picks a nutrition facts type and starts the recognizer in the matching mode; saved
 * state takes precedence over product data. It then either posts a delayed runnable or shows the
 * picture hints right away. A banner driven by the view model's no-recognition signal leads to a
 * dialog whose confirmation validates the step as having no nutrition facts. Companion wrappers
 * let the separate listener, runnable and observer classes reach the private handlers.
 */
package io.talvilia.android.editProduct.nutritionFacts

import android.content.DialogInterface
import android.graphics.RectF
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import io.talvilia.android.Model.FoodProduct
import io.talvilia.android.R
import io.talvilia.android.Tools.SlidingBanner
import io.talvilia.android.editProduct.EditField
import io.talvilia.android.editProduct.EditProductActivityViewModel
import io.talvilia.android.editProduct.SourcePicture
import io.talvilia.android.editProduct.camera.CameraXFragment
import io.talvilia.android.editProduct.camera.TakePictureDialogBuilder

class NutritionFactsPicFragment : CameraXFragment() {

    override val productCode: String
        get() = "nf"

    override val activityViewModel: EditProductActivityViewModel by activityViewModels()
    override val viewModel: NutritionFactsPicViewModel by viewModels()
    /**
     * Set in onViewCreated and saved by its format code; it stays null when neither product data
     * nor saved state supplies a type.
     */
    private var nutritionFactsType: FoodProduct.NutritionFactsType? = null

    private var topSnackBar : SlidingBanner? = null

    /**
     * The name argument is ignored, and the stored picture keeps only the file path and crop
     * rectangle.
     */
    override fun createEditField(name: String, path: String, crop: RectF): EditField<*> {

        return EditField.NutritionFactsPicture(SourcePicture(path, crop))
    }

    /**
     * Reached through onNoRecognitionChanged. On true it sets the click listener and prompt text
     * only while the banner is hidden, so repeated true signals leave a visible banner untouched.
     * On false it hides the banner if it is shown. Until onViewCreated assigns topSnackBar, both
     * branches do nothing.
     */
    private fun onPredictionNeeded(shouldBeDisplayed: Boolean) {
        if (shouldBeDisplayed) {
            topSnackBar?.let { banner ->
                if (!banner.isVisible()) {
                    banner.setOnClickListener(NutritionFactsPicClickListener(this))
                    banner.setTexts(context?.getString(R.string.ask_no_nf_detected), null)
                }
            }
        } else {
            topSnackBar?.let {
                if (it.isVisible()) it.hide()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Nothing is written for a null type, so restoring leaves the field as it was.
        nutritionFactsType?.let {
            outState.putString(ARG_NUTRITION_FACTS_TYPE, it.formatCode)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without product data or a saved type the type stays null and the recognizer takes the
        // default mode.
        if (activityViewModel.hasProductData()) {
            nutritionFactsType = activityViewModel.productData.nutritionFact?.nutritionFactsType
        }
        // This runs after the product data lookup, so a type saved by an earlier instance wins
        // over the product's own type.
        savedInstanceState?.getString(ARG_NUTRITION_FACTS_TYPE)?.let {
            nutritionFactsType = FoodProduct.NutritionFactsType.parse(it)
        }
        // Passing a null type here makes the view model pick its default mode.
        viewModel.recognizeWithType(requireContext(), NutritionFactsPicAnalyzer.Topic.NutritionFacts, nutritionFactsType)

        // When the direction is 2, nothing is shown now and a runnable is posted to run 300 ms
        // later. Any other value shows both hints at once.
        if (activityViewModel.navigationDirection == 2) {
            view.postDelayed(NutritionFactsPicRunnable(this), 300)
        } else {
            showActiveHint(R.string.pic_nf_hint)
            showFlatHint(R.string.pic_no_nf_detected)
        }

        // The banner is built before the observer below is registered, so the first no-recognition
        // callback already finds it assigned.
        topSnackBar = SlidingBanner(view.findViewById(R.id.error_snackbar)).apply {
            this.setCardColor(R.color.white)
            this.setTextColor(R.color.textPrimary)
            this.setIcon(R.mipmap.ic_info_grey)
            this.setEndIcon(R.mipmap.ic_info_snackbar_end)
            this.setMargins(16)
        }

        viewModel.noRecognitionForLongTime.observe(viewLifecycleOwner, NutritionFactsPicNoRecognitionObserver(this))
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        // Reads the key written in onSaveInstanceState, before the base class restores view state.
        savedInstanceState?.getString(ARG_NUTRITION_FACTS_TYPE)?.let {
            nutritionFactsType = FoodProduct.NutritionFactsType.parse(it)
        }
        super.onViewStateRestored(savedInstanceState)
    }

    private fun onNoNutritionFactsClicked(v: View) {
        showNoNutritionFactsDialog()
    }

    private fun showNoNutritionFactsDialog() {
        AlertDialog.Builder(requireContext(), R.style.AppCompatAlertDialogStyleGreen)
            .setTitle(R.string.ask_no_nf_detected_title)
            .setMessage(R.string.ask_no_nf_detected_text)
            .setNegativeButton(android.R.string.cancel, NoOpDialogClickListener.INSTANCE)
            .setPositiveButton(R.string._confirm, NutritionFactsPicDialogClickListener(this))
            .create().show()
    }

    private fun onConfirmNoNutritionFacts(dialog: DialogInterface, which: Int) {
        // Completes the step with an explicit no-nutrition-facts flag instead of a picture, then
        // closes the dialog.
        activityViewModel.validateStep(EditField.NutritionFacts(noNutritionFacts = true))
        dialog.dismiss()
    }

    private fun showTakePictureDialog() {
        // This is invoked from a delayed runnable, so the fragment may already be detached;
        // requireActivity would throw in that case.
        if (!isAdded) return
        TakePictureDialogBuilder()
            .setTitle(R.string.help_product_nutrition_facts)
            .setDescription(R.string.edit_product_take_nutrition_fact_description)
            .setImage(R.mipmap.product_pic_nutrition)
            .setAnimationResId(R.style.DialogPopupAnimation)
            .build(requireActivity())

        // The same two hints that onViewCreated shows directly for other directions are shown here
        // after the dialog is built.
        showActiveHint(R.string.pic_nf_hint)
        showFlatHint(R.string.pic_no_nf_detected)
    }

    companion object {
        /**
         * Bundle key that holds the type's format code across recreation.
         */
        const val ARG_NUTRITION_FACTS_TYPE = "ARG_NUTRITION_FACTS_TYPE"

        @JvmStatic
        fun showTakePictureDialogWrapper(fragment: NutritionFactsPicFragment) = fragment.showTakePictureDialog()

        @JvmStatic
        fun onNoNutritionFactsClickedWrapper(fragment: NutritionFactsPicFragment, view: View) = fragment.onNoNutritionFactsClicked(view)

        @JvmStatic
        fun onNoRecognitionChanged(fragment: NutritionFactsPicFragment, shouldBeDisplayed: Boolean) = fragment.onPredictionNeeded(shouldBeDisplayed)

        @JvmStatic
        fun onDialogClick(fragment: NutritionFactsPicFragment, dialog: DialogInterface, which: Int) = fragment.onConfirmNoNutritionFacts(dialog, which)

        @JvmStatic
        fun onDialogDismissClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }
    }

}
