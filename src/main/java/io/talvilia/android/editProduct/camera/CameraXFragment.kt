/*
 * A base camera fragment for photo steps. Once the view exists, it connects the step view model's
 * LiveData to the tracker, hint and loader views and asks for camera permission. When permission
 * is granted, CameraX binds a preview, frame analysis (the view model is the analyzer) and capture
 * to the view lifecycle. Releasing the capture button takes a picture unless one is already being
 * saved; the frame is rotated upright, and the tracker box is mapped into picture pixels. Then the
 * full picture and its crop go to the cache and on to onPictureTaken.
 */
package io.talvilia.android.editProduct.camera

import android.Manifest
import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.google.common.util.concurrent.ListenableFuture
import io.talvilia.android.R
import io.talvilia.android.Tools.ImageProxyConverter

import io.talvilia.android.editProduct.EditField
import io.talvilia.android.editProduct.EditProductActivityViewModel
import java.util.concurrent.Executors
import kotlin.math.max

/**
 * Base of the photo steps: a CameraX preview whose frames go to the step's view model, which
 * tracks what it recognises and chooses the hint; a capture saves the picture and its crop in the
 * cache and hands them to [onPictureTaken].
 */
abstract class CameraXFragment : Hilt_CameraXFragment() {

    /**
     * Subclasses supply these values. viewModel is read in onViewCreated, so it must be ready by
     * then, and productCode names the cache files for each capture.
     */
    abstract val productCode: String
    abstract val activityViewModel: EditProductActivityViewModel
    abstract val viewModel: CameraXViewModel

    /**
     * The default onPictureTaken calls this with the full picture's path, not the cropped one, and
     * with bounds in picture pixels.
     */
    abstract fun createEditField(productCode: String, picturePath: String, bounds: RectF): EditField<*>

    /**
     * With a single thread, frames are analysed one at a time and in order; the thread is shut
     * down in onDestroy.
     */
    private val analysisExecutor = Executors.newSingleThreadExecutor()
    /**
     * This stays null until bindCamera runs, and until then takePicture does nothing.
     */
    private var imageCapture: ImageCapture? = null
    private lateinit var permissionLauncher: ActivityResultLauncher<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Activity-result launchers have to be registered before the fragment starts, so
        // registration happens here, while the launch waits for onViewCreated.
        permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), CameraPermissionResultCallback(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_camerax, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.trackerBox.observe(viewLifecycleOwner, CameraCropRectObserver(this))
        viewModel.textHintResId.observe(viewLifecycleOwner, CameraXHintObserver(this))
        viewModel.shouldShowLoader.observe(viewLifecycleOwner, CameraXLoadingObserver(this))
        viewModel.noRecognitionForLongTime.observe(viewLifecycleOwner, CameraXNoRecognitionObserver(this))
        val captureView = view.findViewById<View>(R.id.take_picture_button)
        captureView.setOnTouchListener(CameraTouchListener(this, captureView))
        // The permission is asked for each time the view is created. onPermissionResult then
        // either starts the camera or shows a toast.
        permissionLauncher.launch(Manifest.permission.CAMERA)
    }

    override fun onDestroy() {
        // Running frames finish, but no new ones are accepted; this happens after the view
        // lifecycle has already unbound the camera.
        analysisExecutor.shutdown()
        super.onDestroy()
    }

    /**
     * The hint shown while looking for the subject.
     */
    fun showActiveHint(resId: Int) {
        viewModel.takePictureHintResId = resId
    }

    /**
     * The hint shown once nothing has been recognised for a while.
     */
    fun showFlatHint(resId: Int) {
        viewModel.nothingDetectedResId = resId
    }

    /**
     * By default the picture completes the step.
     */
    open fun onPictureTaken(boundingBox: RectF, sourceBitmap: String, croppedBitmap: String) {
        activityViewModel.validateStep(createEditField(productCode, sourceBitmap, boundingBox))
    }

    private fun startCamera() {
        val future = ProcessCameraProvider.getInstance(requireContext())
        // The provider arrives asynchronously, and the listener runs on the main thread, where
        // CameraX binding is done.
        future.addListener(CameraXFutureRunnable(this, future), ContextCompat.getMainExecutor(requireContext()))
    }

    private fun bindCamera(cameraProvider: ProcessCameraProvider) {
        // The future can complete after the view is gone; binding is then skipped without error.
        val previewView = view?.findViewById<PreviewView>(R.id.preview_view) ?: return
        val preview = Preview.Builder().build().also { it.setSurfaceProvider(previewView.surfaceProvider) }
        val analysis = ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build().also { it.setAnalyzer(analysisExecutor, viewModel) }
        val capture = ImageCapture.Builder().build()
        // Clearing earlier bindings keeps a recreated view from binding the same use cases twice.
        cameraProvider.unbindAll()
        cameraProvider.bindToLifecycle(viewLifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis, capture)
        imageCapture = capture
        // Posting waits for layout, so width and height are measured; rotation falls back to 0
        // when there is no display yet.
        previewView.post { viewModel.updateTracker(previewView.width, previewView.height, previewView.display?.rotation ?: 0) }
    }

    private fun takePicture() {
        val capture = imageCapture ?: return
        // Setting this first makes onCaptureTouch ignore further taps until the save finishes or
        // fails.
        viewModel.setSavingPicture(true)
        capture.takePicture(ContextCompat.getMainExecutor(requireContext()), object : ImageCapture.OnImageCapturedCallback() {
            override fun onCaptureSuccess(image: ImageProxy) {
                // Rotating by rotationDegrees turns the bitmap upright, in the preview's
                // orientation, which toPictureBounds relies on.
                val bitmap = with(ImageProxyConverter) { toBitmap(image).rotateBitmap(image.imageInfo.rotationDegrees.toFloat()) }

                // The bitmap no longer needs the image, and closing it hands the buffer back to
                // CameraX.
                image.close()
                onPictureCaptured(bitmap)
            }

            override fun onError(exception: ImageCaptureException) {
                // Clearing the flag lets the capture button work again after a failure.
                viewModel.setSavingPicture(false)
                viewModel.handleError(exception)
                Toast.makeText(context, R.string.err_camera_access_failed, Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Saves the captured picture and its crop around what was recognised (or the whole picture)
     * in the cache, then passes them on.
     */
    fun onPictureCaptured(picture: Bitmap) {
        val context = requireContext()
        val bounds = toPictureBounds(viewModel.trackerBox.value, picture)
        val sourcePath = CameraXUtils.getSourceFilePath(context, productCode)
        val croppedPath = CameraXUtils.getCroppedFilePath(context, productCode)
        CameraXUtils.saveBitmap(sourcePath, picture)
        // If cropBitmap returns null, the full picture is saved as the crop too.
        val cropped = ImageProxyConverter.cropBitmap(picture, bounds.left.toInt(), bounds.top.toInt(), bounds.width().toInt(), bounds.height().toInt())
        CameraXUtils.saveBitmap(croppedPath, cropped ?: picture)
        // The flag is cleared before onPictureTaken, so a subclass that stays on screen can
        // capture again.
        viewModel.setSavingPicture(false)
        onPictureTaken(bounds, sourcePath, croppedPath)
    }

    /**
     * The tracker box is in preview coordinates; the preview fills the view and is centred.
     */
    private fun toPictureBounds(box: RectF?, picture: Bitmap): RectF {
        val previewView = view?.findViewById<View>(R.id.preview_view)
        val full = RectF(0f, 0f, picture.width.toFloat(), picture.height.toFloat())
        // With no box or an unmeasured preview, the whole picture is used, which also avoids
        // dividing by a zero size.
        if (box == null || previewView == null || previewView.width == 0 || previewView.height == 0) return full
        // The preview fills its view and is centred, so the larger ratio applies. Example: a
        // 1080x1920 view and a 3000x4000 picture give scale max(0.36, 0.48) = 0.48 and a scaled
        // width of 1440, so dx = (1080 - 1440) / 2 = -180 and dy = 0. A box left edge of 0 then
        // maps to (0 + 180) / 0.48 = 375 picture pixels.
        val scale = max(previewView.width.toFloat() / picture.width, previewView.height.toFloat() / picture.height)
        val dx = (previewView.width - picture.width * scale) / 2
        val dy = (previewView.height - picture.height * scale) / 2
        val bounds = RectF((box.left - dx) / scale, (box.top - dy) / scale, (box.right - dx) / scale, (box.bottom - dy) / scale)
        // intersect clips the bounds to the picture; when they do not overlap at all, the whole
        // picture is used.
        return if (bounds.intersect(full)) bounds else full
    }

    companion object {
        @JvmStatic
        fun onPermissionResult(fragment: CameraXFragment, granted: Boolean?) {
            // A null result counts as denied.
            if (granted == true) {
                fragment.startCamera()
            } else {
                Toast.makeText(fragment.context, R.string.err_camera_access_failed, Toast.LENGTH_LONG).show()
            }
        }

        @JvmStatic
        fun onCameraProviderAvailable(fragment: CameraXFragment, future: ListenableFuture<ProcessCameraProvider>) {
            try {
                // The listener runs only after the future has completed, so get returns without
                // waiting; a failure is passed to the view model instead of being thrown.
                fragment.bindCamera(future.get())
            } catch (e: Exception) {
                fragment.viewModel.handleError(e)
            }
        }

        @JvmStatic
        fun onCaptureTouch(fragment: CameraXFragment, captureView: View, view: View, event: MotionEvent): Boolean {
            // Only the release triggers a capture, and only while no picture is being saved;
            // performClick keeps accessibility click handling in step.
            if (event.action == MotionEvent.ACTION_UP && fragment.viewModel.isSavingPicture.value != true) {
                captureView.performClick()
                fragment.takePicture()
            }
            // Consuming every event, including the down, is what lets this listener receive the
            // ACTION_UP.
            return true
        }

        @JvmStatic
        fun onTrackingBoxChanged(fragment: CameraXFragment, box: RectF?) {
            fragment.view?.findViewById<TrackerView>(R.id.tracker_view)?.updateTrackerBox(box)
        }

        @JvmStatic
        fun onHintChanged(fragment: CameraXFragment, resId: Int?) {
            val hint = fragment.view?.findViewById<TextView>(R.id.hint_text) ?: return
            // A null resource hides the hint, and the old text is left as it is.
            hint.isVisible = resId != null
            resId?.let { hint.setText(it) }
        }

        @JvmStatic
        fun onLoadingChanged(fragment: CameraXFragment, loading: Boolean?) {
            // A null value counts as not loading.
            fragment.view?.findViewById<View>(R.id.progress)?.isVisible = loading == true
        }

        @JvmStatic
        fun onShouldShowHint(fragment: CameraXFragment, show: Boolean?) {
            // Only true does anything, by showing the current hint again; false leaves the hint as
            // it is.
            if (show == true) onHintChanged(fragment, fragment.viewModel.textHintResId.value)
        }
    }
}
