/*
 * Runs the camera step that captures a product's sorting instruction picture, and lets the user
 * skip it when the product has none. When the view is created, it loads the view model. It then
 * either schedules the take-picture dialog after 300 ms (when navigationDirection is 2) or shows
 * the hints at once, and it watches noRecognitionForLongTime. The runnable, observer and listener
 * objects are built with this fragment, and the companion functions take the fragment as an
 * explicit argument. Confirming the skip dialog validates a packaging step instead of a sorting
 * instruction.
 */
package io.talvilia.android.editProduct.packaging

import android.content.DialogInterface
import android.graphics.RectF
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.google.android.material.button.MaterialButton
import io.talvilia.android.R
import io.talvilia.android.editProduct.CroppedPicture
import io.talvilia.android.editProduct.EditField
import io.talvilia.android.editProduct.EditProductActivityViewModel
import io.talvilia.android.editProduct.PackagingValue
import io.talvilia.android.editProduct.camera.CameraXFragment
import io.talvilia.android.editProduct.camera.EditPictureHandler
import io.talvilia.android.editProduct.camera.TakePictureDialogBuilder

class SortingInstructionPicFragment : CameraXFragment() {

	override val productCode = "sorting_instruction"

	private var errorButton: MaterialButton? = null

	/**
	 * Kept so that onDestroyView can cancel a delayed post that has not run yet.
	 */
	private var takePictureRunnable: Runnable? = null

	override val activityViewModel: EditProductActivityViewModel by activityViewModels()
	override val viewModel: SortingInstructionPicViewModel by viewModels()


	companion object {
		@JvmStatic
		fun showTakePictureDialog(f: SortingInstructionPicFragment) {
			// The delayed post can run after the fragment is detached, and requireActivity would
			// then throw.
			if (!f.isAdded) return
			TakePictureDialogBuilder()
				.setTitle(R.string.edit_product_take_sorting_instructions_title)
				.setDescription(R.string.edit_product_take_sorting_instructions_description)
				.setImage(R.mipmap.product_pic_sorting_instruction)
				.setAnimationResId(R.style.DialogPopupAnimation)
				.build(f.requireActivity())
				.show()
			// These are the same hints as the direct path in onViewCreated, shown once the dialog
			// is up.
			f.showActiveHint(R.string.pic_sorting_instructions_hint)
			f.showFlatHint(R.string.pic_no_sorting_instructions_detected)
		}

		@JvmStatic
		fun updateErrorButtonVisibility(f: SortingInstructionPicFragment, v: Boolean) {
			// GONE rather than INVISIBLE, so a hidden button takes no layout space.
			f.errorButton?.visibility = if (v) View.VISIBLE else View.GONE
		}

		@JvmStatic
		fun dismissDialog(d: DialogInterface, @Suppress("UNUSED_PARAMETER") w: Int) {
			d.dismiss()
		}

		@JvmStatic
		fun confirmNoSortingInstruction(f: SortingInstructionPicFragment, d: DialogInterface, @Suppress("UNUSED_PARAMETER") w: Int) {
			// Confirming skips to the next step with no picture taken; the packaging step gets the
			// category picked in the flow, as the picture path gives it, and keeps the parts known so
			// far. Cancel only dismisses.
			val vm = f.activityViewModel
			// payload values take precedence over productData for both the category and the parts.
			// The parts become null if neither source has any.
			vm.validateStep(EditField.Packaging(PackagingValue(vm.payload.category ?: vm.productData.category,
				(vm.payload.packagingComponents ?: vm.productData.packagingComponents)?.map { EditPictureHandler.EditablePackagingComponent(it.formatSlug, it.materialSlug) })))
		}

		@JvmStatic
		fun onErrorButtonClicked(f: SortingInstructionPicFragment, @Suppress("UNUSED_PARAMETER") v: View) {
			f.showNoSortingInstructionDialog()
		}
	}


	override fun createEditField(code: String, picturePath: String, bounds: RectF): EditField.SortingInstruction {
		// Wraps the taken picture's path and its crop bounds; the first CroppedPicture argument is
		// left null.
		return EditField.SortingInstruction(CroppedPicture(null, picturePath, bounds))
	}

	override fun onDestroyView() {
		// Removing the pending callback stops the dialog from opening after this view is gone.
		takePictureRunnable?.let { view?.removeCallbacks(it) }
		takePictureRunnable = null
		super.onDestroyView()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		viewModel.loadModel(requireContext())

		if (activityViewModel.navigationDirection == 2) {
			val runnable = SortingInstructionPicRunnable(this)
			takePictureRunnable = runnable
			view.postDelayed(runnable, 300)
		} else {
			showActiveHint(R.string.pic_sorting_instructions_hint)
			showFlatHint(R.string.pic_no_sorting_instructions_detected)
		}

		// Bound to viewLifecycleOwner, so observation ends with the view rather than with the
		// fragment.
		viewModel.noRecognitionForLongTime.observe(viewLifecycleOwner, SortingInstructionNoRecognitionObserver(this))

		// Throws if the view has no R.id.error_button; the button itself is then found inside
		// it by R.id.error_button.
		setupErrorButton(getView()?.findViewById<View>(R.id.error_button)!!)
	}


	private fun setupErrorButton(containerView: View) {
		// errorButton stays null if no view is found, and the ?. calls and
		// updateErrorButtonVisibility then do nothing.
		errorButton = containerView.findViewById(R.id.error_button)

		errorButton?.setText(R.string.pic_no_sorting_instruction)
		errorButton?.setOnClickListener(SortingInstructionPicClickListener(this))
	}

	fun showNoSortingInstructionDialog() {
		// OK is handled by a listener built with this fragment. Cancel reuses one shared listener
		// instance.
		AlertDialog.Builder(
			requireContext(), R.style.AppCompatAlertDialogStyleGreen
		).setMessage(R.string.confirm_no_sorting_instruction_question)
			.setPositiveButton(android.R.string.ok, SortingInstructionDialogClickListener(this))
			.setNegativeButton(android.R.string.cancel, SortingInstructionDialogNoOpClickListener.instance)
			.show()
	}
}
