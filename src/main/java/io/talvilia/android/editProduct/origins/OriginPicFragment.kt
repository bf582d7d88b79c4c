/*
 * Runs the camera step that captures a picture of a product's origin, with the capture itself
 * handled by CameraXFragment. When the view is created, the fragment either schedules
 * OriginPicRunnable or shows the origin hints, wires up the error button, and observes the view
 * model's long-no-recognition signal. From the error button, the user can confirm there is no
 * origin, which validates the step with unspecified origins. Captured pictures are wrapped into an
 * Origin edit field through createEditField, and the listener helpers are given this fragment.
 */
package io.talvilia.android.editProduct.origins

import android.content.DialogInterface
import android.graphics.RectF
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.google.android.material.button.MaterialButton
import io.talvilia.android.R
import io.talvilia.android.editProduct.EditField
import io.talvilia.android.editProduct.EditProductActivityViewModel
import io.talvilia.android.editProduct.SourcePicture
import io.talvilia.android.editProduct.camera.CameraXFragment
import io.talvilia.android.editProduct.camera.TakePictureDialogBuilder

class OriginPicFragment: CameraXFragment() {

    private var errorButton: MaterialButton? = null
    override val viewModel: OriginPictureViewModel by viewModels()
    override val activityViewModel: EditProductActivityViewModel by activityViewModels()

    override val productCode: String
        get() = "origins"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only a navigationDirection of 2 defers to OriginPicRunnable, 300 ms later on the view's
        // queue. Every other value shows both hints immediately.
        if (activityViewModel.navigationDirection == 2) {
            view.postDelayed(OriginPicRunnable(this), 300L)
        } else {
            showActiveHint(R.string.pic_origin_hint)
            showFlatHint(R.string.pic_no_origin_detected)
        }
        initErrorButton(view)
        // Because the observer is tied to viewLifecycleOwner, it stops when the view is destroyed
        // and is registered again on the next onViewCreated.
        viewModel.noRecognitionForLongTime.observe(viewLifecycleOwner, OriginPicNoRecognitionObserver(this))
            }

    fun launchTakePictureDialog() {
        // requireActivity throws when the fragment is detached, so a late call returns here
        // without showing anything.
        if (!isAdded) return
                    val builder = TakePictureDialogBuilder()
                        .setTitle(R.string.edit_product_take_origin_title)
                        .setDescription(R.string.edit_product_take_origin_description)
                        .setImage(R.drawable.origin_instructions)
            .setAnimationResId(R.style.DialogPopupAnimation)
        builder.build(requireActivity()).show()
                    // After the dialog opens, the same pair of hints that onViewCreated sets is
                    // shown again.
                    showActiveHint(R.string.pic_origin_hint)
                    showFlatHint(R.string.pic_no_origin_detected)
        }

    fun handleErrorButtonVisibility(shouldBeDisplayed: Boolean) {
                // errorButton stays null before initErrorButton runs or when the layout has no
                // error_button, and in that case this call does nothing.
                errorButton?.visibility = if (shouldBeDisplayed) View.VISIBLE else View.GONE
        }

    fun handleErrorButtonClick(view: View) {
            showNoOriginConfirmation()
    }

    private fun initErrorButton(view: View) {
        errorButton = view.findViewById(R.id.error_button)
        if (errorButton != null) {
            errorButton!!.setText(R.string.pic_no_origin_indication)
        }
        errorButton?.setOnClickListener(OriginPicClickListener(this))
    }

    /**
     * The positive button goes to an OriginPicDialogClickListener built with this fragment, and
     * cancel goes to the shared OriginPicDismissListener instance.
     */
    private fun showNoOriginConfirmation() {
        val builder =
            AlertDialog.Builder(requireContext(), R.style.AppCompatAlertDialogStyleGreen)
        builder.setMessage(R.string.confirm_no_origin_question)
        builder.setPositiveButton(
            R.string._confirm, OriginPicDialogClickListener(this)
            )
        builder.setNegativeButton(
            android.R.string.cancel, OriginPicDismissListener.INSTANCE
        )
        builder.show()
    }

    fun onConfirmNoOriginClicked(dialog: DialogInterface, which: Int) {
        // Completes the origin step without a picture by marking the origins unspecified, and
        // dialog and which are ignored.
        activityViewModel.validateStep(EditField.Origin(unspecifiedOrigins = true))
        }

    companion object {
        /**
         * JvmStatic exposes this as a true static method, so it can be called without a fragment
         * instance.
         */
        @JvmStatic
        fun onCancelClicked(dialog: DialogInterface, which: Int) = dialog.dismiss()
    }

    /**
     * The code argument is ignored, and the result is always an Origin field built from the
     * picture path and bounds.
     */
    override fun createEditField(code: String, sourcePath: String, bounds: RectF): EditField<*> =
        EditField.Origin(SourcePicture(sourcePath, bounds))

}
