/*
 * Shows a captured product picture so the user can adjust its crop box, rotate it and confirm it
 * as the cropped picture for the edit step. Startup reads the step's field and prefix from the
 * arguments, loads the source and any saved cropped bitmap, then picks Preview or Rescale mode.
 * The view model's live data drives the screen: mode changes swap between the crop box and the
 * cropped preview, a processed bitmap becomes the new cropped image, and a saved path is written
 * back to the field. The companion's static handlers get the fragment passed in explicitly, and
 * the rescale-then-save and rescale-then-rotate paths hand off through two flags on the view
 * model.
 */
package io.talvilia.android.editProduct.camera

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.RectF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.google.android.material.button.MaterialButton
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.AndroidEntryPoint
import io.talvilia.android.R
import io.talvilia.android.Tools.Tools
import io.talvilia.android.editProduct.CroppedPicture
import io.talvilia.android.editProduct.EditField
import io.talvilia.android.editProduct.EditProductActivityViewModel
import java.io.File
import kotlin.math.max
import kotlin.math.min

/**
 * A [Fragment] to check the cropping of the picture.
 */
@AndroidEntryPoint
open class PictureCheckFragment : Hilt_PictureCheckFragment() {

    /**
     * Full decoded source picture. Only this fragment can replace it, and it is the input for
     * every rescale and fallback crop box.
     */
    var source: Bitmap? = null
        private set
    /**
     * Latest cropped bitmap: the saved cropped file at startup, or the output of a rescale later.
     * It is null when no cropped file exists yet.
     */
    var cropped: Bitmap? = null
    /**
     * Crop box stored with the field, kept in source-bitmap pixels until reScale turns it into
     * view coordinates and stores the result back here.
     */
    var croppedRect: RectF? = null
    /**
     * Prefix used to build the default source and cropped file paths when the field value has
     * none.
     */
    var requestedPrefix: String? = null
        private set

    val activityViewModel: EditProductActivityViewModel by activityViewModels()
    val viewModel: PictureCheckViewModel by viewModels()
    /**
     * Set to false only when reScale has to invent a centered box because no usable stored box
     * exists. While false, Next shows the recrop dialog instead of saving. A cropping-flag change
     * sets it back to true.
     */
    var cropIsValid = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_edit_pic_check, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Field
        val fields = arguments?.getSerializable("ARG_STEP_FIELDS") as? ArrayList<EditField<*>>
        // Only the first field of the step is used. If the argument is missing or has another
        // type, field becomes null and the default paths below are used.
        val field = fields?.first() as? EditField<CroppedPicture>
        viewModel.field = field
        requestedPrefix = arguments?.getString(REQUESTED_PREFIX)
        // A prefix passed in the arguments takes priority over the one the view model supplies.
        if (requestedPrefix == null) {
            requestedPrefix = viewModel.getPicturePrefix()
        }
        val value = field?.value
        croppedRect = value?.detectedBounds

        // Paths already stored on the field value win. Otherwise the conventional path for the
        // prefix is used.
        var picturePath = value?.sourcePath
        if (picturePath == null) {
            picturePath = PictureCheckViewModel.getSourcePictureFilePath(requireContext(), requestedPrefix)
        }
        source = decodeBitmap(picturePath)

        var croppedPath = value?.croppedPath
        if (croppedPath == null) {
            croppedPath = PictureCheckViewModel.getCroppedPictureFilePath(requireContext(), requestedPrefix)
        }
        // A cropped bitmap is decoded only when its file exists, so a first visit starts with
        // cropped == null.
        cropped = if (File(croppedPath).exists()) decodeBitmap(croppedPath) else null

        // Indicators
        val cropIndicator = view.findViewById<ConstraintLayout>(R.id.cropControl)
        cropIndicator.setOnClickListener(PictureCheckButtonClickListener(this))
        val rotateIndicator = view.findViewById<ConstraintLayout>(R.id.rotateControl)
        rotateIndicator.setOnClickListener(PictureCheckRotateButtonClickListener(this))
        val resetAreaButton = view.findViewById<MaterialButton>(R.id.resetAreaButton)
        resetAreaButton.setOnClickListener(PictureCheckNextButtonClickListener(this))

        viewModel.mode.observe(viewLifecycleOwner, PictureModeObserver(this))
        viewModel.cropHasChanged.observe(viewLifecycleOwner, PictureCropChangedObserver(this))
        viewModel.processedBitmap.observe(viewLifecycleOwner, PictureBitmapObserver(this))
        viewModel.processBitmapError.observe(viewLifecycleOwner, PictureErrorObserver(this))

        val cropView = view.findViewById<CropImageView>(R.id.picture_preview)
        // Any manual change to the box disables the toolbar close button and marks the crop as
        // changed, which later lets onModeChanged offer the reset action.
        cropView.cropChangedListener = (object : CropImageView.CropChangedListener {
            override fun onCropChanged() {
                activityViewModel.setToolbarCloseButtonEnabled(false)
                viewModel.setCropHasChanged(true)
            }
        })
        Tools.logDebug(TAG, "Started picture check, croppedRect: $croppedRect")
        // A stored box means a crop was accepted before, so its result is shown directly. Without
        // one, the user must crop first and cannot close the step meanwhile.
        if (croppedRect != null) {
            viewModel.setMode(Mode.Preview)
        } else {
            activityViewModel.setToolbarCloseButtonEnabled(false)
            viewModel.setMode(Mode.Rescale)
        }
        viewModel.pictureSavedPath.observe(viewLifecycleOwner, PictureSavedPathObserver(this))
    }

    private fun renderSource() {
        val src = source ?: return
        // Starts asynchronous processing in the view model. The result comes back through
        // processedBitmap (onBitmapReady) or processBitmapError (onProcessError).
        viewModel.processRescale(src, view?.findViewById<CropImageView>(R.id.picture_preview)!!)
    }

    private fun decodeBitmap(path: String): Bitmap {
        // ARGB_8888 requests full 32-bit colour so cropped output keeps its quality.
        val options = BitmapFactory.Options().apply {
            inPreferredConfig = Bitmap.Config.ARGB_8888
        }
        return BitmapFactory.decodeFile(path, options)
    }

    /**
     * Turns a box in source pixels into view coordinates for an image scaled to fit and centered.
     * Example: a 1000x800 view with a 2000x1000 source gives scale 0.5, a displayed size of
     * 1000x500, offsetX 0 and offsetY -150. Box (200,100,1800,900) maps to (100,50,900,450) and
     * shifts to (100,200,900,600). With padding 10, the clamp limits are left 10, top 160, right
     * 990 and bottom 640, so the box is unchanged.
     */
    private fun fitCropRect(box: RectF?, cropView: View, source: Bitmap, padding: Float): RectF {
        val targetWidth = cropView.width.toFloat()
        val targetHeight = cropView.height.toFloat()

        val widthRatio = targetWidth / source.width
        val heightRatio = targetHeight / source.height
        // The smaller ratio keeps the whole picture inside the view, as with fit-center scaling.
        val scale = min(widthRatio, heightRatio)

        val displayedWidth = source.width * scale
        val displayedHeight = source.height * scale

        // These offsets are negative when the displayed image is smaller than the view.
        // Subtracting them moves the box into the centered image.
        val offsetX = (displayedWidth - targetWidth) / 2f
        val offsetY = (displayedHeight - targetHeight) / 2f

        val matrix = Matrix().apply {
            setRectToRect(
                RectF(0f, 0f, source.width.toFloat(), source.height.toFloat()),
                RectF(0f, 0f, displayedWidth, displayedHeight),
                Matrix.ScaleToFit.START
            )
        }

        // Convert the box into view space
        val mappedRect = RectF(box)
        matrix.mapRect(mappedRect)

        // Correct for centering
        mappedRect.left -= offsetX
        mappedRect.top  -= offsetY
        mappedRect.right  -= offsetX
        mappedRect.bottom -= offsetY

        // Keep the box inside the displayed image, inset by the padding
        mappedRect.left = max(mappedRect.left, padding - offsetX)
        mappedRect.top = max(mappedRect.top, padding - offsetY)
        mappedRect.right = min(mappedRect.right, (targetWidth + offsetX - padding).coerceAtLeast(0f))
        mappedRect.bottom = min(mappedRect.bottom, (targetHeight + offsetY - padding).coerceAtLeast(0f))

        return mappedRect
    }

    private fun reScale() {
        val cropImageView = view?.findViewById<CropImageView>(R.id.picture_preview) ?: return
        val source = source ?: return
        val pictureFilePath = viewModel.field?.value?.sourcePath
            ?: PictureCheckViewModel.getSourcePictureFilePath(cropImageView.context, requestedPrefix)
        val pictureFile = File(pictureFilePath)
        // The box is only set inside the load callback, where the view has its measured width and
        // height for the mapping below.
        cropImageView.loadFromFile(pictureFile, source) {
            // An existing quad means the view already holds a box, so it is kept and the stored or
            // computed rect does not overwrite it.
            if (cropImageView.box?.quad == null) {
                val rect = croppedRect
                if (rect != null && !rect.isInvalid()) {
                    croppedRect = fitCropRect(
                        croppedRect,
                        cropImageView,
                        source,
                        Tools.dpToPx(4, cropImageView.context).toFloat()
                    )
                } else {
                    // Fallback when no usable stored box exists: use a centered rect and flag the
                    // crop as invalid, so Next asks the user to recrop.
                    croppedRect = viewModel.computeCenteredRect(source, cropImageView.width.toFloat(), cropImageView.height.toFloat())
                    cropIsValid = false
                }
                // Passes a copy so later changes inside the view cannot change croppedRect.
                cropImageView.setBoxBounds(RectF(croppedRect))
            }

            cropImageView.boxVisible = true
            cropImageView.postInvalidate()
        }
    }

    /**
     * Handles the toolbar reset: replaces the box with the view model's centered rect and clears
     * the changed flag.
     */
    private fun calculateCropBox() {
        val src = source ?: return
        // Find the crop view and get its dimensions
        val cropView = view?.findViewById<CropImageView>(R.id.picture_preview)!!
        croppedRect = viewModel.computeCenteredRect(src, cropView.width.toFloat(), cropView.height.toFloat())
        // Show the computed rect as the crop box
        cropView.setBoxBounds(RectF(croppedRect))
        // Invalidate the cropView to trigger a redraw
        cropView.invalidate()
        viewModel.setCropHasChanged(false)
    }

    private fun rotateBitmap(bitmap: Bitmap, degrees: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degrees)
        // With filtering on, the rotated output is the bounding box of the turned image, so width
        // and height swap for 90 and 270 degrees.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    private fun updateModeIndicator(mode: Mode?) {
        // The crop control is highlighted only in Rescale mode.
        val colorId =
            if (mode == Mode.Rescale) R.color.colorPrimaryDark
            else R.color.black
        val color = ResourcesCompat.getColor(resources, colorId, null)
        view?.findViewById<ConstraintLayout>(R.id.cropControl)!!.apply {
            findViewById<ImageView>(R.id.icon).setColorFilter(color)
            findViewById<TextView>(R.id.text).setTextColor(color)
        }
    }

    private fun setResetActionEnabled(enabled: Boolean) {
        if (enabled) {
            activityViewModel.setToolbarActionText(R.string._reset)
            // Gives the toolbar a Runnable that holds this fragment. Passing null on disable
            // removes both the text and the action.
            activityViewModel.setToolbarAction(PictureCheckRunnable(this))
        } else {
            activityViewModel.setToolbarActionText(null)
            activityViewModel.setToolbarAction(null)
        }
    }

    /**
     * Hides the box and shows the cropped bitmap, which may be null if nothing has been cropped
     * yet.
     */
    private fun showCroppedPreview() {
        val cropView = view?.findViewById<CropImageView>(R.id.picture_preview)
        cropView?.apply {
            boxVisible = false
            setImageBitmap(cropped)
        }
    }

    companion object {
        @JvmStatic
        fun onCropButtonClick(fragment: PictureCheckFragment, view: View) {
            with(fragment) {
                // In Rescale, pressing crop again applies the current box. In Preview, it returns
                // to editing the box.
                when (viewModel.mode.value) {
                    Mode.Rescale -> renderSource()
                    Mode.Preview -> viewModel.setMode(Mode.Rescale)
                    else -> {}
                }
                Tools.logDebug(TAG, "Crop button")
            }
        }

        @JvmStatic
        fun onRotateButtonClick(fragment: PictureCheckFragment, view: View) {
            with(fragment) {
                // In Rescale, the box is applied first and the rotation happens in onBitmapReady
                // once the new bitmap exists. Otherwise the view rotates the bitmap it already
                // shows.
                if (viewModel.mode.value == Mode.Rescale) {
                    viewModel.shouldRotateAfterRescale = true
                    renderSource()
                } else {
                    this.view?.findViewById<CropImageView>(R.id.picture_preview)!!.rotate()
                }
                Tools.logDebug(TAG, "Picture rotate")
            }
        }

        @JvmStatic
        fun onNextButtonClick(fragment: PictureCheckFragment, button: View) {
            with(fragment) {
                Tools.logDebug(TAG, "Next button { cropIsValid = $cropIsValid }")
                // Rescale mode must produce the bitmap before saving, so saving is deferred to
                // onBitmapReady through shouldSaveAfterRescale. In Preview, the existing cropped
                // bitmap is turned by the view's crop rotation and sent.
                if (cropIsValid) {
                    if (viewModel.mode.value == Mode.Rescale) {
                        viewModel.shouldSaveAfterRescale = true
                        renderSource()
                    } else {
                        val croppedBitmap = cropped
                        if (croppedBitmap != null) {
                            val cropView = this.view?.findViewById<CropImageView>(R.id.picture_preview)
                            val rotation = cropView!!.cropRotation
                            val rotatedCropped = rotateBitmap(croppedBitmap, rotation)
                            sendCroppedPicture(rotatedCropped)
                        } else {
                            Toast.makeText(button.context, R.string.err_generic, Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    val dialog = AlertDialog.Builder(button.context, R.style.AppCompatAlertDialogStyle)
                        .setTitle(R.string.recrop_picture_dialog_title)
                        .setMessage(viewModel.getRecropDialogMessageRes())
                        .setPositiveButton(android.R.string.ok, DialogDismissListener.INSTANCE)
                    dialog.show()
                }
            }
        }

        @JvmStatic
        fun onModeChanged(fragment: PictureCheckFragment, mode: Mode?) {
            with(fragment) {
                mode?.let {
                    when (it) {
                        Mode.Rescale -> reScale()
                        else -> showCroppedPreview()
                    }
                    updateModeIndicator(it)
                    // Closing the step is allowed only in Preview. The reset action appears only
                    // while editing a box the user has changed.
                    activityViewModel.setToolbarCloseButtonEnabled(it == Mode.Preview)
                    setResetActionEnabled(
                        it == Mode.Rescale &&
                        viewModel.cropHasChanged.value == true
                    )
                    Tools.logDebug(TAG, "Mode changed: " + it.name)
                }
            }
        }

        @JvmStatic
        fun onCroppingFlagChanged(fragment: PictureCheckFragment, isCropping: Boolean?) {
            with(fragment) {
                // Any cropping flag value makes the crop count as valid again, including false or
                // null.
                setResetActionEnabled(isCropping == true)
                cropIsValid = true
            }
        }

        @JvmStatic
        fun onBitmapReady(fragment: PictureCheckFragment, bitmap: Bitmap?) {
            with(fragment) {
                // With a null bitmap, only a toast is shown, and the pending save or rotate is
                // dropped by the flag reset below.
                if (bitmap == null) {
                    context?.let {
                        Toast.makeText(it, R.string.err_generic, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    cropped = bitmap
                    val cropView = this.view?.findViewById<CropImageView>(R.id.picture_preview)
                    // Switching to Preview is skipped when the view is gone, so mode does not
                    // change then.
                    if (cropView != null) {
                        cropView.setImageBitmap(cropped)
                        viewModel.setMode(Mode.Preview)
                    }
                    this.view?.findViewById<CropImageView>(R.id.picture_preview)?.boxVisible = false
                    // Save takes priority over rotate if both flags are set.
                    if (viewModel.shouldSaveAfterRescale) {
                        sendCroppedPicture(bitmap)
                    } else if (viewModel.shouldRotateAfterRescale) {
                        this.view?.findViewById<CropImageView>(R.id.picture_preview)?.rotate()
                    }
                }
                // Both flags are cleared on every delivery, success or failure, so one request
                // never carries over to the next bitmap.
                viewModel.shouldSaveAfterRescale = false
                viewModel.shouldRotateAfterRescale = false
            }
        }

        @JvmStatic
        fun onProcessError(fragment: PictureCheckFragment, error: Exception?) {
            with(fragment) {
                context?.let {
                    Toast.makeText(it, R.string.err_generic, Toast.LENGTH_SHORT).show()
                }
                // A null error is still recorded, using a placeholder exception so the failure is
                // not lost.
                FirebaseCrashlytics.getInstance().recordException(error ?: Exception("processBitmapError"))
            }
        }

        @JvmStatic
        fun onCroppedPathChanged(fragment: PictureCheckFragment, path: String?) {
            with(fragment) {
                val field = viewModel.field
                field?.value?.let {
                    // Stores the saved cropped path on the field, then asks the activity to
                    // re-check the step so its state reflects the new file.
                    it.croppedPath = path
                }
                field?.let { activityViewModel.validateStep(it) }
            }
        }

        @JvmStatic
        fun onDialogOkClicked(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }

        @JvmStatic
        fun onCropResetRequested(fragment: PictureCheckFragment) {
            fragment.calculateCropBox()
        }

        const val REQUESTED_PREFIX = "REQUESTED_PREFIX"
        const val CROPPED_RECT_ARG = "CROPPED_RECT_ARG"
        private const val TAG = "PictureCheckFragment"
    }

    /**
     * Open so subclasses can change the upload. It shows a loading message and saves the bitmap
     * together with the view's current crop rotation. The result arrives through pictureSavedPath.
     */
    protected open fun sendCroppedPicture(cropped: Bitmap) {
        activityViewModel.setLoadingMessage(R.string.sending_picture)

        val cropView = view?.findViewById<CropImageView>(R.id.picture_preview)
        viewModel.savePictureFile(cropped, cropView!!.cropRotation)
        activityViewModel.setToolbarCloseButtonEnabled(true)
    }
}
