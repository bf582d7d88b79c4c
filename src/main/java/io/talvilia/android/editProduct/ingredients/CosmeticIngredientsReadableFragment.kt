/*
 * Shows a preview of an ingredient photo stitched from two or four pieces passed as Bitmap
 * arguments, and reports the user's choice back through a fragment result. onViewCreated reads the
 * argument pairs, asks the view model to join them, shows the result and keeps it in a shared
 * Ref.ObjectRef holder. Confirm hands that holder to its listener, while cancel and the system
 * back action lead to COMBINED_RESULT with an empty Bundle. The companion holds the argument and
 * result keys plus the two static handlers that build those results.
 */
package io.talvilia.android.editProduct.ingredients

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import kotlin.jvm.internal.Ref
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import io.talvilia.android.R
import io.talvilia.android.editProduct.EditProductActivityViewModel

@AndroidEntryPoint
class CosmeticIngredientsReadableFragment : Hilt_CosmeticIngredientsReadableFragment() {
 val viewModel: CosmeticIngredientsReadableViewModel by viewModels()


 override fun onAttach(context: Context) {
  super.onAttach(context)
  // Enabled from the start, so while this fragment is attached the back action is consumed here
  // and turned into the same empty COMBINED_RESULT that onReadableClick sends, with no
  // ARG_PICTURE_COMBINED_BITMAP in it.
  val callback = object : OnBackPressedCallback(true) {
   override fun handleOnBackPressed() {
    this@CosmeticIngredientsReadableFragment.setFragmentResult(COMBINED_RESULT, Bundle())
   }
  }
  // Passing the fragment as lifecycle owner ties the callback to its lifecycle, so it is dropped
  // once the fragment is destroyed.
  requireActivity().onBackPressedDispatcher.addCallback(this, callback)
 }

 override fun onCreateView(
  inflater: LayoutInflater,
  container: ViewGroup?,
  savedInstanceState: Bundle?
 ): View =
  inflater.inflate(R.layout.edit_product_check_readable_pic, container, false)

 override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
  super.onViewCreated(view, savedInstanceState)

  (requireActivity() as? AppCompatActivity)?.supportActionBar?.show()

  val leftBitmap = arguments?.getParcelable<Bitmap>(ARG_PICTURE_BITMAP_LEFT)
  val rightBitmap = arguments?.getParcelable<Bitmap>(ARG_PICTURE_BITMAP_RIGHT)

  val topBitmap = arguments?.getParcelable<Bitmap>(ARG_PICTURE_BITMAP_TOP)
  val bottomBitmap = arguments?.getParcelable<Bitmap>(ARG_PICTURE_BITMAP_BOTTOM)

  val leftTopBitmap = arguments?.getParcelable<Bitmap>(ARG_PICTURE_BITMAP_LEFT_TOP)
  val rightTopBitmap = arguments?.getParcelable<Bitmap>(ARG_PICTURE_BITMAP_RIGHT_TOP)
  val leftBottomBitmap = arguments?.getParcelable<Bitmap>(ARG_PICTURE_BITMAP_LEFT_BOTTOM)
  val rightBottomBitmap = arguments?.getParcelable<Bitmap>(ARG_PICTURE_BITMAP_RIGHT_BOTTOM)

  // Mutable holder shared with the confirm listener: the listener gets this object rather than a
  // bitmap, so it sees the last value stored below, and null when no complete set of arguments was
  // supplied.
  val combinedBitmap = Ref.ObjectRef<Bitmap?>()
  // The three cases are checked in order and each later match overwrites the image and holder, so
  // if the arguments carried both a pair and all four quadrants, the quadrant preview wins.
  if (leftBitmap != null && rightBitmap != null) {
   combinedBitmap.element = viewModel.combineSideBySide(requireContext(), leftBitmap, rightBitmap)
   requireView().findViewById<ImageView>(R.id.combinedImage).setImageBitmap(combinedBitmap.element)
  }
  if (topBitmap != null && bottomBitmap != null) {
   // Only the vertical and quadrant cases replace the title; the side-by-side case keeps the
   // layout's own text.
   requireView().findViewById<TextView>(R.id.titleText)
    .text = getText(R.string.edit_product_cosmetic_all_ingredients_legible)
   combinedBitmap.element = viewModel.combineVertically(requireContext(), topBitmap, bottomBitmap)
   requireView().findViewById<ImageView>(R.id.combinedImage).setImageBitmap(combinedBitmap.element)
  }
  if (leftTopBitmap != null && rightTopBitmap != null && leftBottomBitmap != null && rightBottomBitmap != null) {
   requireView().findViewById<TextView>(R.id.titleText)
    .text = getText(R.string.edit_product_cosmetic_all_ingredients_legible)

   // Four quadrants: join each row side by side, then stack the two rows
   val topRowBitmap = viewModel.combineSideBySide(requireContext(), leftTopBitmap, rightTopBitmap)
   val bottomRowBitmap = viewModel.combineSideBySide(requireContext(), leftBottomBitmap, rightBottomBitmap)
   if (topRowBitmap != null && bottomRowBitmap != null) {
    combinedBitmap.element = viewModel.combineVertically(requireContext(), topRowBitmap, bottomRowBitmap)
    requireView().findViewById<ImageView>(R.id.combinedImage)
     .setImageBitmap(combinedBitmap.element)
   }
  }

  requireView().findViewById<AppCompatButton>(R.id.cancelButton)
   .setOnClickListener(CosmeticIngredientsReadableClickListener(this))

  requireView().findViewById<AppCompatButton>(R.id.confirmButton)
   .setOnClickListener(CosmeticIngredientsClickListener(this, combinedBitmap))
 }

 private val activityViewModel: EditProductActivityViewModel by activityViewModels()

 companion object {
  const val COMBINED_RESULT = "COMBINED_RESULT"

  const val ARG_PICTURE_BITMAP_LEFT = "ARG_PICTURE_BITMAP_LEFT"
  const val ARG_PICTURE_BITMAP_RIGHT = "ARG_PICTURE_BITMAP_RIGHT"

  const val ARG_PICTURE_BITMAP_TOP = "ARG_PICTURE_BITMAP_TOP"
  const val ARG_PICTURE_BITMAP_BOTTOM = "ARG_PICTURE_BITMAP_BOTTOM"

  const val ARG_PICTURE_BITMAP_LEFT_TOP = "ARG_PICTURE_BITMAP_LEFT_TOP"
  const val ARG_PICTURE_BITMAP_RIGHT_TOP = "ARG_PICTURE_BITMAP_RIGHT_TOP"

  const val ARG_PICTURE_BITMAP_LEFT_BOTTOM = "ARG_PICTURE_BITMAP_LEFT_BOTTOM"
  const val ARG_PICTURE_BITMAP_RIGHT_BOTTOM = "ARG_PICTURE_BITMAP_RIGHT_BOTTOM"

  const val ARG_PICTURE_COMBINED_BITMAP = "ARG_PICTURE_COMBINED_BITMAP"

  @JvmStatic
  fun onReadableClick(fragment: CosmeticIngredientsReadableFragment, view: View) = fragment.setFragmentResult(COMBINED_RESULT, Bundle())

  @JvmStatic
  fun onIngredientsClick(fragment: CosmeticIngredientsReadableFragment, combinedBitmap: Ref.ObjectRef<Bitmap?>, view: View) {
   // If no combination was made, the holder's element is null and the Bundle stores null under
   // ARG_PICTURE_COMBINED_BITMAP.
   val result = Bundle().apply {
    putParcelable(ARG_PICTURE_COMBINED_BITMAP, combinedBitmap.element)
   }
   fragment.setFragmentResult(COMBINED_RESULT, result)
  }
 }
}
