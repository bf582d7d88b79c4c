/*
 * Detects objects in camera frames with a TensorFlow Lite model read from the app's assets, using
 * the GPU delegate when the device supports it. loadModel and detect post runnables to one
 * single-thread executor and return the Task of the TaskCompletionSource they pass along. The
 * companion's loadModelAsync and runDetection complete such a source with a result or an
 * exception. Work on the executor runs one task at a time in submission order, and inference fails
 * its initialization check until loading has succeeded. The companion's deliverResult and
 * deliverFailure report an outcome and then close the frame.
 */
package io.talvilia.android.editProduct.packaging

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Trace
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import androidx.camera.core.ImageProxy
import app.recognition.FrameFormat
import app.recognition.Recognition
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.mlkit.vision.common.InputImage
import io.talvilia.android.Tools.ImageProxyConverter
import io.talvilia.android.editProduct.camera.CameraXViewModel
import org.tensorflow.lite.Interpreter
import org.tensorflow.lite.gpu.CompatibilityList
import org.tensorflow.lite.gpu.GpuDelegate
import java.io.FileInputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel
import java.util.HashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.min

/**
 * Runs a TF Lite detection model on camera frames on a single worker thread and reports only the
 * most confident detection above 0.4, or null.
 */
class SortingInstructionPicViewModel : CameraXViewModel() {

    private val executorService: ExecutorService = Executors.newSingleThreadExecutor()

    private var interpreter: Interpreter? = null
    /**
     * Set last in initInterpreter, so it is true only once every model field is filled; a failed
     * load leaves it false and a later load tries again.
     */
    private var isInitialized = false
    private var inputImageWidth: Int = 0 // will be inferred from TF Lite model
    private var inputImageHeight: Int = 0 // will be inferred from TF Lite model
    /**
     * Three bytes per pixel, since FLOAT_TYPE_SIZE times CHANNEL_SIZE is 3; a 300 by 300 input
     * needs 270000 bytes.
     */
    private var modelInputSize: Int = 0 // will be inferred from TF Lite model.
    private var gpuDelegate: GpuDelegate? = null

    /**
     * Loading the asset comes before any field is written, so an IOException there changes
     * nothing. Width and height are taken from dimensions 1 and 2 of the first input tensor's
     * shape.
     */
    @kotlin.Throws(IOException::class)
    private fun initInterpreter(context: Context) {
        // The view is recreated while this view model lives; the model it loaded is kept.
        if (isInitialized) return
        val assetManager = context.assets
        val model = loadModelFile(assetManager, "waste_sorting_instruction.tflite")
        val compatibilityList = CompatibilityList()
        val interpreterOptions = Interpreter.Options()
        if (compatibilityList.isDelegateSupportedOnThisDevice) {
            val delegateOptions: GpuDelegate.Options = compatibilityList.bestOptionsForThisDevice
            gpuDelegate = GpuDelegate(delegateOptions)
            interpreterOptions.addDelegate(gpuDelegate)
        }
        val interpreter = Interpreter(model,interpreterOptions)
        val inputShape = interpreter.getInputTensor(0).shape()
        inputImageWidth = inputShape[1];
        inputImageHeight = inputShape[2];
        // One byte per RGB channel for each pixel
        modelInputSize = inputImageWidth * FLOAT_TYPE_SIZE * inputImageHeight * CHANNEL_SIZE

        this.interpreter = interpreter
        isInitialized = true
    }


    /**
     * Maps the asset's byte range read-only instead of copying it; openFd throws an IOException
     * for an asset stored compressed. The mapping stays valid after the stream and descriptor are
     * closed in finally.
     */
    @kotlin.Throws(IOException::class)
    private fun loadModelFile(assetManager: AssetManager, filename: String): ByteBuffer {
        val fileDescriptor = assetManager.openFd(filename)
        val inputStream = FileInputStream(fileDescriptor.fileDescriptor)
        try {
            val fileChannel = inputStream.channel
            val startOffset = fileDescriptor.startOffset
            val declaredLength = fileDescriptor.declaredLength
            return fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength)
        } finally {
            inputStream.close()
            fileDescriptor.close()
        }
    }

    /**
     * Fills preallocated arrays for outputs 0 to 3, namely boxes, classes, scores and the
     * detection count, then keeps the highest-scoring row. Throws IllegalStateException before the
     * model is loaded, which runDetection turns into a failed task.
     */
    @VisibleForTesting
    @WorkerThread
    private fun runInference(bitmap: Bitmap, frameFormat: FrameFormat): Recognition? {
        check(isInitialized) { "TF Lite Interpreter is not initialized yet." }

        val resizedImage = Bitmap.createScaledBitmap(
            bitmap,
            inputImageWidth,
            inputImageHeight,
            true
        )

        val byteBuffer = toInputBuffer(resizedImage)

        val numDetections = NUM_DETECTIONS

        val output = arrayOf(Array(numDetections) { FloatArray(4) })
        val classes = arrayOf(FloatArray(numDetections))
        val scores = arrayOf(FloatArray(numDetections))
        val numDetectionsOutput = FloatArray(1)

        val inputArray = arrayOf<Any>(byteBuffer)
        val outputMap: MutableMap<Int, Any> = HashMap()

        outputMap[0] = output
        outputMap[1] = classes
        outputMap[2] = scores
        outputMap[3] = numDetectionsOutput

        Trace.endSection()

        interpreter?.runForMultipleInputsOutputs(inputArray, outputMap)

        val categories = ArrayList<Recognition>()
        // At most NUM_DETECTIONS rows are read: a reported count of 50 reads 40 rows, and a count
        // of 0 returns null.
        val detectionsAmount = numDetectionsOutput[0].toInt()
        var i = 0
        var j = 0
        while (i < min(numDetections, detectionsAmount)) {
            if (scores[0][i] > 0.4) {
                // Shifts the class value up by one, so class 0 is reported as 1.
                val categoryIndex = classes[0][i] + 1
                // Indexes 0 and 2 scale by frame width, and 1 and 3 by height: in a 640 by 480
                // frame, 0.1, 0.2, 0.5, 0.6 becomes 64, 96, 320, 288.
                val detection = RectF(
                    output[0][i][0] * frameFormat.imageWidth,
                    output[0][i][1] * frameFormat.imageHeight,
                    output[0][i][2] * frameFormat.imageWidth,
                    output[0][i][3] * frameFormat.imageHeight,
                )
                categories.add(j, Recognition(detection, scores[0][i], frameFormat, categoryIndex))

                j += 1
            }

            i++
        }

        // Sorts by descending confidence; the sort is stable, so among equal scores the earlier
        // row is returned.
        if (categories.size > 1) categories.sortWith { s1: Recognition, s2: Recognition ->
            compareValues(s2.confidence, s1.confidence)
        }

        return categories.firstOrNull()
    }

    /** Writes Image data into a `ByteBuffer`.  */
    @WorkerThread
    private fun toInputBuffer(bitmap: Bitmap): ByteBuffer {
        // The bitmap must already have the input size, because the pixel array holds exactly width
        // times height values and getPixels copies the bitmap's full rows into it.
        val byteBuffer = ByteBuffer.allocateDirect(modelInputSize)
        byteBuffer.order(ByteOrder.nativeOrder())
        val pixels = IntArray(inputImageWidth * inputImageHeight)

        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        var pixel = 0
        for (i in 0 until inputImageWidth) {
            for (j in 0 until inputImageHeight) {
                // Red, green and blue bytes are taken from the packed color and alpha is dropped:
                // 0xFF336699 gives 0x33, 0x66, 0x99.
                val pixelValue = pixels[pixel++]

                // RGB pixel of actual image
                byteBuffer.put((pixelValue shr 16 and 0xFF).toByte())
                byteBuffer.put((pixelValue shr 8 and 0xFF).toByte())
                byteBuffer.put((pixelValue and 0xFF).toByte())
            }
        }

        // Recycles the bitmap passed in, which in runInference is the scaled one, so callers must
        // not use it afterwards.
        bitmap.recycle()

        return byteBuffer
    }

    /** Returns a `Task` that will initialize TF Lite Interpreter.  */
    fun loadModel(context: Context): Task<Void?> {
        val taskCompletionSource = TaskCompletionSource<Void?>()
        executorService.execute(SortingInstructionPicViewModelRunnable(this, context, taskCompletionSource))
        return taskCompletionSource.task
    }

    /**
     * Returns a `Task` that will process image to find detected objects asynchronously and return the result.
     *
     * @param bitmap the inputImage image to run detection.
     * @param frameFormat the format of original frame: imageWidth, imageHeight and imageRotation.
     */
    fun detect(bitmap: Bitmap, frameFormat: FrameFormat): Task<Recognition?> {
        // The bitmap is read only when the runnable runs, so the caller should leave it unchanged
        // until the task completes.
        val taskCompletionSource = TaskCompletionSource<Recognition?>()
        executorService.execute(SortingInstructionPicBitmapRunnable(this, bitmap, frameFormat, taskCompletionSource))
        return taskCompletionSource.task
    }

    fun detectImage(imageProxy: ImageProxy, frameFormat: FrameFormat): Task<Recognition?> =
        detect(toBitmap(imageProxy), frameFormat)

    /**
     * The release is queued behind pending work; shutdown still runs queued tasks, but any later
     * loadModel or detect throws RejectedExecutionException from execute.
     */
    fun close() {
        // Released on the executor thread, where the interpreter and delegate were created.
        executorService.execute {
            isInitialized = false
            interpreter?.close()
            interpreter = null
            gpuDelegate?.close()
            gpuDelegate = null
        }
        executorService.shutdown()
    }

    override fun onCleared() {
        super.onCleared()
        close()
    }

    private fun toBitmap(image: ImageProxy): Bitmap {
        return ImageProxyConverter.toBitmap(image)
    }

    /**
     * The InputImage is built only to read the rotation; the frame format takes its size from the
     * proxy. Frames without a media image start no detection, and the proxy goes to both listeners
     * so the outcome path can close it.
     */
    @SuppressLint("UnsafeOptInUsageError")
    override fun analyze(imageProxy: ImageProxy) {
        imageProxy.image?.let { mediaImage ->

            val rotation = imageProxy.imageInfo.rotationDegrees
            val inputImage = InputImage.fromMediaImage(mediaImage, rotation)

            detectImage(
                imageProxy, FrameFormat(
                    imageWidth = imageProxy.width,
                    imageHeight = imageProxy.height,
                    imageRotationDegrees = inputImage.rotationDegrees
                )
            )
                .addOnSuccessListener(SortingInstructionPicSuccessListener(this, imageProxy))
                .addOnFailureListener(SortingInstructionPicFailureListener(this, imageProxy))
        }
    }

    companion object {
        /**
         * Only IOException becomes a failed task.
         */
        @JvmStatic
        fun loadModelAsync(model: SortingInstructionPicViewModel, context: Context, taskCompletionSource: TaskCompletionSource<Void?>) {
            try {
                model.initInterpreter(context)
                taskCompletionSource.setResult(null)
            } catch (e: IOException) {
                taskCompletionSource.setException(e)
            }
        }

        @JvmStatic
        fun runDetection(model: SortingInstructionPicViewModel, bitmap: Bitmap, frameFormat: FrameFormat, taskCompletionSource: TaskCompletionSource<Recognition?>) {
            try {
                val result = model.runInference(bitmap, frameFormat)
                taskCompletionSource.setResult(result)
            } catch (e: Exception) {
                taskCompletionSource.setException(e)
            }
        }

        /**
         * The recognition may be null; closing the proxy afterwards lets CameraX deliver the next
         * frame.
         */
        @JvmStatic
        fun deliverResult(model: SortingInstructionPicViewModel, imageProxy: ImageProxy, recognition: Recognition?) {
            model.onRecognition(recognition)
                    imageProxy.close()
                }

        @JvmStatic
        fun deliverFailure(model: SortingInstructionPicViewModel, imageProxy: ImageProxy, exception: Exception) {
            model.handleError(exception)
                    imageProxy.close()
                }

        private const val TAG = "PackagingPicViewModel"
        /**
         * Must match the first output dimension of the model, since the output arrays are
         * allocated with this many rows.
         */
        private const val NUM_DETECTIONS = 40
        private const val FLOAT_TYPE_SIZE = 3
        private const val CHANNEL_SIZE = 1
    }
}
