/*
 * Hosts the multi-step capture of a cosmetic ingredients picture inside a child container, asking
 * the activity-scoped view model which step fragment to show next. Results from child steps arrive
 * through fragment-result listeners on the child manager: a picture result opens the check screen,
 * a check result runs ML Kit text recognition on the crop, and a combined result stores or resets
 * the full bitmap. Recognized lines are scanned for tag words to decide which later steps to skip,
 * and when the view model yields no further step the picture is saved and the step is validated
 * with the activity view model. A non-cancelable dialog first asks whether the packaging is flat
 * or round.
 */
package io.talvilia.android.editProduct.ingredients

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import dagger.hilt.android.AndroidEntryPoint
import io.talvilia.android.R
import io.talvilia.android.Tools.Tools
import io.talvilia.android.editProduct.BackStackHandler
import io.talvilia.android.editProduct.CroppedPicture
import io.talvilia.android.editProduct.EditField
import io.talvilia.android.editProduct.EditProductActivityViewModel

@AndroidEntryPoint
class CosmeticIngredientsFragment : BackStackHandler, Hilt_CosmeticIngredientsFragment() {

    /** Variables specific to activity  */
    val activityViewModel: EditProductActivityViewModel by activityViewModels()
    /**
     * Scoped to the activity rather than this fragment, so bitmaps, flags and the packaging choice
     * outlive the child fragments that come and go during the steps.
     */
    val viewModel: CosmeticIngredientsViewModel by activityViewModels()

    /**
     * Back presses reach the activity only when no child step can be popped. The callback disables
     * itself first so the activity's dispatcher does not call it again and loop, and is enabled
     * again afterwards for the next back press on this step.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (canGoBack()) {
                popPictureCheckFragment()
            } else {
                isEnabled = false
                activity?.onBackPressed()
                isEnabled = true
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Must match the request key the picture step uses for its result, or showPictureCheck is
        // never reached.
        val pictureResultKey = "ARG_PIC_FRAGMENT_RESULT"
        // Listeners go on childFragmentManager because the steps live in this fragment's child
        // container and post results through their parentFragmentManager, which is this manager.
        childFragmentManager.setFragmentResultListener(
            pictureResultKey,
            this
            , CosmeticIngredientsNamedResultListener(pictureResultKey, this))
        val checkResultKey = CosmeticIngredientsPictureCheckFragment.ARG_FRAGMENT_RESULT
        childFragmentManager.setFragmentResultListener(
            checkResultKey,
            this
            , CosmeticIngredientsOtherResultListener(checkResultKey, this))

        childFragmentManager.setFragmentResultListener(
            "COMBINED_RESULT",
            this
            , CosmeticIngredientsResultListener(this))

        return inflater.inflate(R.layout.fragment_cosmetic_ingredients_pic, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The first step is not put on the back stack, so a back press from it finds an empty
        // stack and falls through to the activity.
        showCurrentStep(addToBackStack = false)
        createShapeDialog()

        activity?.let {
            // Bound to viewLifecycleOwner so the callback is removed when this view is destroyed
            // and is not added twice after recreation.
            it.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, onBackPressedCallback)
        }
    }

    companion object {
        const val TAG = "CosmeticIngredientsFt"

        @JvmStatic
        fun onBitmapSuccess(
            fragment: CosmeticIngredientsFragment,
            workingBitmap: Bitmap,
            visionText: Text
        ) {
            fragment.analyzeIngredients(workingBitmap, visionText)
        }

        @JvmStatic
        fun onTaskFailure(e: Exception) {
            Tools.logDebug(TAG, "Error: $e")
        }

        @JvmStatic
        fun onNamedResult(
            pictureResultKey: String,
            fragment: CosmeticIngredientsFragment,
            requestKey: String,
            bundle: Bundle
        ) {
            if (requestKey == pictureResultKey) {
                fragment.showPictureCheck(
                    bundle.getString("ARG_SOURCE_BITMAP"),
                    bundle.getString("ARG_CROPPED_BITMAP"),
                    bundle.getParcelable("ARG_BOUNDING_BOX")
                )
            }
        }

        @JvmStatic
        fun onOtherResult(
            checkResultKey: String,
            fragment: CosmeticIngredientsFragment,
            requestKey: String,
            bundle: Bundle
        ) {
            if (requestKey == checkResultKey) {
                fragment.recognizeText(bundle.getParcelable(CosmeticIngredientsPictureCheckFragment.ARG_CROPPED_BITMAP))
            }
        }

        @JvmStatic
        fun onResult(
            fragment: CosmeticIngredientsFragment,
            requestKey: String,
            bundle: Bundle
        ) {
            // The full bitmap is stored even when null; a null result then clears everything and
            // restarts the steps from scratch.
            val nullableBitmap: Bitmap? = bundle.getParcelable("ARG_PICTURE_COMBINED_BITMAP")
            fragment.viewModel.setFullBitmap(nullableBitmap)
            if (nullableBitmap == null) {
                fragment.resetStep()
            } else {
                fragment.showCurrentStep(true)
            }
        }

        @JvmStatic
        fun onDialogShow(
            alertDialogView: View,
            fragment: CosmeticIngredientsFragment,
            alertDialog: AlertDialog,
            di: DialogInterface
        ) {
            val validateButton: Button? =
                alertDialogView.findViewById(R.id.button)
            if (validateButton != null) {
                validateButton.setOnClickListener(CosmeticIngredientsDialogClickListener(fragment, alertDialog))
            }

            val flatOption = alertDialogView.findViewById<View>(
                R.id.picture_radio_container_1
            )
            val roundOption = alertDialogView.findViewById<View>(
                R.id.picture_radio_container_2
            )
            val flatRadioButton: RadioButton =
                alertDialogView.findViewById(R.id.radio_button_1)
            val roundRadioButton: RadioButton =
                alertDialogView.findViewById(R.id.radio_button_2)
            val button: Button = alertDialogView.findViewById(R.id.button)
            val explanationView: TextView =
                alertDialogView.findViewById(R.id.explanation_text)
            // The confirm button stays disabled and the explanation hidden until one shape option
            // is picked, and because the dialog is not cancelable, a choice is required before it
            // can close.
            button.isEnabled = false
            explanationView.visibility = View.GONE
            flatOption.setOnClickListener(CosmeticIngredientsOptionClickListener(fragment, flatRadioButton, roundRadioButton, button, explanationView))
            roundOption.setOnClickListener(CosmeticIngredientsConfirmClickListener(fragment, flatRadioButton, roundRadioButton, button, explanationView))
        }

        @JvmStatic
        fun onDialogClick(
            fragment: CosmeticIngredientsFragment,
            alertDialog: AlertDialog,
            view: View?
        ) {
            // Dismissing only while the activity is alive avoids touching a dialog whose window is
            // already gone.
            if (Tools.isActivityAlive(fragment.activity)) {
                alertDialog.dismiss()
            }
        }

        @JvmStatic
        fun onOptionClick(
            fragment: CosmeticIngredientsFragment,
            flatRadioButton: RadioButton,
            roundRadioButton: RadioButton,
            button: Button,
            explanationView: TextView,
            clickedView: View
        ) {
            // Records the flat choice, which showCurrentStep later turns into isCompoundPicture =
            // false.
            fragment.viewModel.setPackagingIsFlat(true)
            flatRadioButton.isChecked = true
            roundRadioButton.isChecked = false
            button.isEnabled = true
            explanationView.setText(R.string.take_ingredient_pic_tuto_flat)
            explanationView.visibility = View.VISIBLE
        }

        @JvmStatic
        fun onConfirmClick(
            fragment: CosmeticIngredientsFragment,
            flatRadioButton: RadioButton,
            roundRadioButton: RadioButton,
            button: Button,
            explanationView: TextView,
            clickedView: View
        ) {
            // Records the round choice; packagingIsFlat == false makes the saved picture a
            // compound one.
            fragment.viewModel.setPackagingIsFlat(false)
            flatRadioButton.isChecked = false
            roundRadioButton.isChecked = true
            button.isEnabled = true
            explanationView.setText(R.string.take_ingredient_pic_tuto_round)
            explanationView.visibility = View.VISIBLE
        }
    }


    fun recognizeText(croppedBitmap: Bitmap?) {
        // A missing crop produces no recognition and no step change.
        if (croppedBitmap == null) return
        // Rotation 0 treats the crop as already upright.
        val image = InputImage.fromBitmap(croppedBitmap, 0)
        val recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)

        recognizer.process(image)
            .addOnSuccessListener(CosmeticIngredientsBitmapSuccessListener(this, croppedBitmap))
            .addOnFailureListener(CosmeticIngredientsFailureListener.INSTANCE)
            .addOnCompleteListener { recognizer.close() }
    }

    fun popAllChildFragments() {
        // Each immediate pop completes synchronously, so the count drops by one per pass and the
        // loop ends at zero.
        while (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStackImmediate()
        }
    }

    private fun analyzeIngredients(
        workingBitmap: Bitmap?,
        visionText: Text
    ) {
        var skipPicture = false
        var skipIngredients = false
        for (block in visionText.textBlocks) {
            for (line in block.lines) {
                var isIngredientsList = false
                var notIngredientsList = false
                var notActive = false
                for (element in line.elements) {

                    val presenceOfInactiveValues =
                        CosmeticIngredientsPictureViewModel.cosmeticInactiveTags
                            .filter { element.text.contains(it, ignoreCase = true) }
                    val presenceOfActiveValues =
                        CosmeticIngredientsPictureViewModel.cosmeticActiveTags
                            .filter { element.text.contains(it, ignoreCase = true) }
                    val presenceOfIngredientsValues =
                        CosmeticIngredientsPictureViewModel.cosmeticIngredientsTags
                            .filter { element.text.contains(it, ignoreCase = true) }

                    presenceOfInactiveValues.isNotEmpty().takeIf { it }?.let { notIngredientsList = true }
                    presenceOfActiveValues.isNotEmpty().takeIf { it }?.let { notActive = true }
                    presenceOfIngredientsValues.isNotEmpty().takeIf { it }
                        ?.let { isIngredientsList = true }

                }
                // When a single line matches all three kinds of tag, only skipIngredients is set,
                // because this branch is checked first.
                if (isIngredientsList && notIngredientsList) {
                    skipIngredients = true
                } else if (isIngredientsList && notActive) {
                    skipPicture = true
                }
            }

        }
        // skipIngredients takes precedence: both flags can never reach placeBitmap as true.
        skipPicture = skipPicture && !skipIngredients

        viewModel.placeBitmap(workingBitmap, skipPicture, skipIngredients)
        showCurrentStep()
    }

    /**
     * A null fragment from the view model means no step is left: the full bitmap is saved, all
     * bitmaps are cleared and the picture path is sent on to the activity view model.
     * isCompoundPicture is true only for an explicit round choice; if packagingIsFlat is true or
     * still null, it is false.
     */
    private fun showCurrentStep(addToBackStack: Boolean = true) {
        val fragment = viewModel.createFragment()
        // When the fragment is detached, nothing is shown or saved.
        val context = context ?: return
        if (fragment == null) {
            viewModel.saveFullBitmap(context)
            viewModel.clearAllBitmaps()
            activityViewModel.validateStep(
                EditField.CosmeticIngredient(
                    CroppedPicture(
                        croppedPath = viewModel.getPicturePath(context),
                        isCompoundPicture = viewModel.packagingIsFlat.value == false
                    )
                )
            )
        } else {
            replaceChildFragment(fragment, addToBackStack)
        }
    }

    override fun canGoBack(): Boolean {
        // Even with entries on the child stack, the view model can force back presses through to
        // the activity via shouldIgnoreBackStack.
        return childFragmentManager.backStackEntryCount > 0 && !viewModel.shouldIgnoreBackStack
    }

    fun replaceChildFragment(fragment: Fragment, addToBackStack: Boolean) {
        val fragmentManager = childFragmentManager
        fragmentManager.commit {
            replace(
                R.id.fragment_inner_container, fragment
            )
            if (addToBackStack)
                // The entry is named after the fragment's class, e.g. the qualified name of
                // CosmeticIngredientsPictureCheckFragment.
                addToBackStack(fragment::class.qualifiedName)
        }
    }

    private fun popPictureCheckFragment() {
        // After the pop, if the check screen is visible again, the first stored bitmap is dropped
        // so that the step does not keep it.
        childFragmentManager.popBackStackImmediate()
        childFragmentManager.fragments.lastOrNull()?.let {
            if (it is CosmeticIngredientsPictureCheckFragment) {
                viewModel.clearFirstBitmap()
            }
        }
    }

    fun showPictureCheck(
        currentPicturePath: String?,
        croppedPicturePath: String?,
        boundingPoints: RectF?
    ) {
        val fragment = CosmeticIngredientsPictureCheckFragment()
        // The check screen receives a one-item list holding the source path, the cropped path and
        // the detected bounds, plus the view model's picture key as its request prefix.
        val bundle = Bundle().apply {
            putSerializable(
                "ARG_STEP_FIELDS", arrayListOf(
                    EditField.IngredientPictureCheck(
                        CroppedPicture(
                            sourcePath = currentPicturePath,
                            croppedPath = croppedPicturePath,
                            detectedBounds = boundingPoints

                        )
                    )
                )
            )
            putString(
                "REQUESTED_PREFIX",
                viewModel.pictureKey
            )
        }
        fragment.arguments = bundle

        // Added to the back stack so back returns from the check screen to the previous step.
        replaceChildFragment(fragment, true)
    }


    /**
     * The bitmaps are cleared before popping so that the next createFragment call works from an
     * empty state, and the restarted step is not added to the back stack.
     */
    private fun resetStep() {
        viewModel.clearAllBitmaps()
        popAllChildFragments()
        showCurrentStep(addToBackStack = false)
    }

    fun createShapeDialog(): AlertDialog {
        // The view is inflated with a null parent because the dialog supplies its own window.
        val inflater = LayoutInflater.from(requireActivity())
        val alertDialogView: View = inflater.inflate(R.layout.select_product_shape_layout, null)
        val alertDialog = AlertDialog.Builder(
            requireActivity(),
            R.style.AppCompatAlertDialogStyleGreen
        )
            .setView(alertDialogView)
            .setCancelable(false)
            .create()
        alertDialog.window?.setBackgroundDrawableResource(R.color.transparent)
        alertDialog.setOnShowListener(CosmeticIngredientsDialogShowListener(alertDialogView, this, alertDialog))
        // If the activity is not alive, the dialog is still built, sized and returned, but
        // never shown.
        if (Tools.isActivityAlive(requireActivity())) alertDialog.show()

        // copyFrom keeps the window's other attributes while the width is fixed at 350 dp
        // converted to pixels and the height follows the content.
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(alertDialog.window?.attributes)
        lp.width = Tools.dpToPx(350, requireActivity())
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        alertDialog.window?.attributes = lp
        return alertDialog
    }

}
