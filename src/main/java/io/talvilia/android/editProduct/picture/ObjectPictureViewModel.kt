/*
 * Runs ML Kit's object detector in stream mode on CameraX frames and reports at most one
 * recognition per frame to the base view model. analyze builds an InputImage and a frame format
 * from each frame and registers success and failure listeners with the frame attached. The
 * companion's deliverDetections and deliverFailure report an outcome and then close the frame. The
 * detector lives as long as the view model and is closed in onCleared.
 */
package io.talvilia.android.editProduct.picture

import android.annotation.SuppressLint
import android.graphics.Rect
import android.graphics.RectF
import androidx.camera.core.ImageProxy
import app.recognition.FrameFormat
import app.recognition.Recognition
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.objects.DetectedObject
import com.google.mlkit.vision.objects.ObjectDetection
import com.google.mlkit.vision.objects.ObjectDetector
import com.google.mlkit.vision.objects.defaults.ObjectDetectorOptions
import io.talvilia.android.editProduct.camera.CameraXViewModel

/**
 * Implementation that uses ML Kit Object Detection API to detect products.
 */
class ObjectPictureViewModel : CameraXViewModel() {

    /**
     * Stream mode is ML Kit's low-latency mode for live camera frames.
     */
    private val detector: ObjectDetector = ObjectDetection.getClient(
        ObjectDetectorOptions.Builder()
            .setDetectorMode(ObjectDetectorOptions.STREAM_MODE)
            .build()
    )

    @SuppressLint("UnsafeOptInUsageError")
    override fun analyze(imageProxy: ImageProxy) {
        imageProxy.image?.let { mediaImage ->
            val inputImage = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)
            val frameFormat = FrameFormat(
                inputImage.width,
                inputImage.height,
                inputImage.rotationDegrees,
            )
            detector.process(inputImage)
                .addOnSuccessListener(PictureSuccessListener(this, imageProxy, frameFormat))
                .addOnFailureListener(PictureFailureListener(this, imageProxy))
        }
    }

    override fun onCleared() {
        super.onCleared()
        detector.close()
    }

    companion object {
        /**
         * Each box is rotated by the frame's rotation before conversion, and an object without
         * labels gets confidence 1. Only the first object is reported, and null when none was
         * found. The frame is closed after reporting, so the analyzer can receive the next one.
         */
        @JvmStatic
        fun deliverDetections(viewModel: ObjectPictureViewModel, imageProxy: ImageProxy, frameFormat: FrameFormat, detectedObjects: List<DetectedObject>) = with(viewModel) {
            val recognitions = ArrayList<Recognition>()
            for (detectedObject in detectedObjects) {
                val confidence = if (detectedObject.labels.isNotEmpty()) {
                    detectedObject.labels[0].confidence
                } else 1f
                val bounds = toRectF(detectedObject.boundingBox.rotateRect(imageProxy.imageInfo.rotationDegrees))
                recognitions.add(Recognition(bounds, confidence, frameFormat))
            }

            // TODO : return all detections?
            onRecognition(recognitions.firstOrNull())
            imageProxy.close()
        }

        /**
         * The frame is closed on failure too, so analysis does not stall on an error.
         */
        @JvmStatic
        fun deliverFailure(viewModel: ObjectPictureViewModel, imageProxy: ImageProxy, error: Exception) {
            viewModel.handleError(error)
            imageProxy.close()
        }
    }

    private fun Rect.rotateRect(rotationDegrees: Int): Rect {
        return when (rotationDegrees) {
            // For 90 and 270 degrees the x and y axes are swapped, e.g. Rect(10, 20, 30, 40)
            // becomes Rect(20, 10, 40, 30); other angles are left unchanged.
            90, 270 -> Rect(top, left, bottom, right)

            else -> this
        }
    }

    private fun toRectF(rect: Rect): RectF {
        return RectF(
            rect.left.toFloat(),
            rect.top.toFloat(),
            rect.right.toFloat(),
            rect.bottom.toFloat()
        )
    }

}
