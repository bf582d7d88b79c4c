/*
 * Runs TF Lite object detection for nutrition facts tables and organic labels, choosing the model
 * asset from the topic and table mode. An initialize call queues a model load, and each detect
 * call queues one inference on the same single-thread executor, so work runs in the order it was
 * submitted. The interpreter and input size are state shared by loading and inference. Each call
 * reports through a Task whose listeners receive the callbacks.
 */
package io.talvilia.android.editProduct.nutritionFacts

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import androidx.camera.core.ImageProxy
import app.presentation.NutritionCountries
import app.recognition.FrameFormat
import app.recognition.Recognition
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import io.talvilia.android.Model.FoodProduct
import io.talvilia.android.Tools.ImageProxyConverter
import org.tensorflow.lite.Interpreter
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Finds a nutrition facts table (one model per table layout) or an organic label in a picture or a
 * camera frame, with a TF Lite detection model shipped in the assets. Work runs on its own thread;
 * results come back through the listeners on the main thread.
 */
class NutritionFactsPicAnalyzer {

    enum class Topic { NutritionFacts, OrganicLabel }

    enum class Mode { EU, US, AU }

    /**
     * With one worker thread, loads, inferences and the queued release in close run one at a time,
     * so a detect queued after initialize sees the loaded model.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private var interpreter: Interpreter? = null
    private var inputWidth = 0
    private var inputHeight = 0

    fun initializeForType(context: Context, topic: Topic, type: FoodProduct.NutritionFactsType?): Task<Void> {
        // A null type falls back to the country-based default mode.
        return initializeWithMode(context, topic, type?.let { modeFor(it) } ?: defaultMode(context))
    }

    fun initializeWithMode(context: Context, topic: Topic, mode: Mode): Task<Void> {
        val task = TaskCompletionSource<Void>()
        // The organic label model ignores the mode; for example, Mode.US with NutritionFacts gives
        // "nutrition_facts_us.tflite".
        val modelFile = if (topic == Topic.OrganicLabel) "organic_label.tflite" else "nutrition_facts_${mode.name.lowercase()}.tflite"
        // Only the application context is queued, so a pending load holds no activity or fragment.
        executor.execute(AnalyzerContextRunnable(this, context.applicationContext, modelFile, task))
        return task.task
    }

    fun detectObjects(bitmap: Bitmap, onObjectsFound: (Recognition) -> Unit, onFailure: (Exception) -> Unit) {
        val task = TaskCompletionSource<Recognition?>()
        // Plain bitmaps carry a rotation of 0.
        executor.execute(AnalyzerBitmapRunnable(this, bitmap, FrameFormat(bitmap.width, bitmap.height, 0), task))
        task.task.addOnSuccessListener(AnalyzerResultSuccessListener(onObjectsFound, this))
            .addOnFailureListener(AnalyzerFailureListener(onFailure))
    }

    fun detectImage(imageProxy: ImageProxy, onObjectsFound: (Recognition) -> Unit, onFailure: (Exception) -> Unit) {
        val task = TaskCompletionSource<Recognition?>()
        val frameFormat = FrameFormat(imageProxy.width, imageProxy.height, imageProxy.imageInfo.rotationDegrees)
        // The frame is converted to a Bitmap on the calling thread, before queueing; the proxy is
        // handed to both listeners.
        executor.execute(AnalyzerBitmapRunnable(this, ImageProxyConverter.toBitmap(imageProxy), frameFormat, task))
        task.task.addOnSuccessListener(AnalyzerAnalysisSuccessListener(onObjectsFound, imageProxy, this))
            .addOnFailureListener(AnalyzerImageFailureListener(onFailure, imageProxy))
    }

    fun close() {
        // Skipping the queued release on a second close avoids executing on a shut-down executor,
        // which would throw.
        if (!executor.isShutdown) {
            executor.execute {
                interpreter?.close()
                interpreter = null
            }
        }
        // Queued work still runs, so a pending inference finishes before the interpreter is
        // closed; any later detect call is rejected by the executor.
        executor.shutdown()
    }

    /**
     * If reading the asset or building the interpreter throws, the previous interpreter and input
     * sizes stay unchanged; the old interpreter is closed only after the new one is ready.
     */
    private fun loadModel(context: Context, fileName: String) {
        val bytes = context.assets.open(fileName).use { it.readBytes() }
        val model = ByteBuffer.allocateDirect(bytes.size).order(ByteOrder.nativeOrder()).put(bytes)
        val interpreter = Interpreter(model, Interpreter.Options())
        val shape = interpreter.getInputTensor(0).shape()
        inputWidth = shape[1]
        inputHeight = shape[2]
        this.interpreter?.close()
        this.interpreter = interpreter
    }

    /**
     * The most confident detection above 0.5, in frame coordinates, or null.
     */
    private fun runInference(bitmap: Bitmap, frameFormat: FrameFormat): Recognition? {
        val interpreter = checkNotNull(interpreter) { "The detection model is not loaded." }
        val scaled = Bitmap.createScaledBitmap(bitmap, inputWidth, inputHeight, true)
        // Three float channels at 4 bytes each: a 300×300 input needs 1,080,000 bytes.
        val input = ByteBuffer.allocateDirect(inputWidth * inputHeight * 3 * 4).order(ByteOrder.nativeOrder())
        val pixels = IntArray(inputWidth * inputHeight)
        scaled.getPixels(pixels, 0, inputWidth, 0, 0, inputWidth, inputHeight)
        // Red, green, blue are scaled to 0..1 and alpha is dropped; 0xFF336699 becomes 0.2, 0.4,
        // 0.6.
        pixels.forEach { pixel ->
            input.putFloat((pixel shr 16 and 0xFF) / 255f)
            input.putFloat((pixel shr 8 and 0xFF) / 255f)
            input.putFloat((pixel and 0xFF) / 255f)
        }
        val boxes = arrayOf(Array(NUM_DETECTIONS) { FloatArray(4) })
        val classes = arrayOf(FloatArray(NUM_DETECTIONS))
        val scores = arrayOf(FloatArray(NUM_DETECTIONS))
        val count = FloatArray(1)
        interpreter.runForMultipleInputsOutputs(arrayOf<Any>(input), mapOf<Int, Any>(0 to boxes, 1 to classes, 2 to scores, 3 to count))
        // The reported count is capped at NUM_DETECTIONS; a count of 0, or no score strictly above
        // 0.5, returns null.
        val best = (0 until minOf(NUM_DETECTIONS, count[0].toInt()))
            .filter { scores[0][it] > 0.5f }
            .maxByOrNull { scores[0][it] } ?: return null
        // Boxes are normalized top, left, bottom, right: (0.1, 0.2, 0.5, 0.6) on a 1000×800 frame
        // gives RectF(200, 80, 600, 400); rotation is not applied but travels in frameFormat.
        val box = boxes[0][best]
        return Recognition(
            RectF(box[1] * frameFormat.imageWidth, box[0] * frameFormat.imageHeight, box[3] * frameFormat.imageWidth, box[2] * frameFormat.imageHeight),
            scores[0][best],
            frameFormat
        )
    }

    companion object {
        private const val NUM_DETECTIONS = 10

        @JvmStatic
        fun modeFor(type: FoodProduct.NutritionFactsType): Mode = when (type) {
            FoodProduct.NutritionFactsType.US -> Mode.US
            FoodProduct.NutritionFactsType.AU -> Mode.AU
            else -> Mode.EU
        }

        @JvmStatic
        fun defaultMode(context: Context): Mode = modeFor(NutritionCountries.nutritionFactsType(context))

        @JvmStatic
        fun runLoadModelResult(analyzer: NutritionFactsPicAnalyzer, context: Context, fileName: String, task: TaskCompletionSource<Void>) {
            // Any Exception completes the task as failed, so its listeners always hear back.
            try {
                analyzer.loadModel(context, fileName)
                task.setResult(null)
            } catch (e: Exception) {
                task.setException(e)
            }
        }

        @JvmStatic
        fun runInitializeWithContext(analyzer: NutritionFactsPicAnalyzer, bitmap: Bitmap, frameFormat: FrameFormat, task: TaskCompletionSource<Recognition?>) {
            try {
                // A null result, meaning nothing found, still completes the task successfully.
                task.setResult(analyzer.runInference(bitmap, frameFormat))
            } catch (e: Exception) {
                task.setException(e)
            }
        }

        @JvmStatic
        fun onAnalyzeSuccess(onObjectsFound: (Recognition) -> Unit, analyzer: NutritionFactsPicAnalyzer, result: Recognition?) {
            // A null result calls neither callback.
            result?.let(onObjectsFound)
        }

        @JvmStatic
        fun onAnalyzeImageSuccess(onObjectsFound: (Recognition) -> Unit, imageProxy: ImageProxy, analyzer: NutritionFactsPicAnalyzer, result: Recognition?) {
            // The proxy is closed before the callback runs, so it is released even if the callback
            // throws.
            imageProxy.close()
            onAnalyzeSuccess(onObjectsFound, analyzer, result)
        }

        @JvmStatic
        fun onAnalyzeImageFailure(onFailure: (Exception) -> Unit, imageProxy: ImageProxy, exception: Exception) {
            // Closed first so the frame is released whatever onFailure does.
            imageProxy.close()
            onFailure(exception)
        }

        @JvmStatic
        fun onAnalyzeFailure(onFailure: (Exception) -> Unit, exception: Exception) {
            onFailure(exception)
        }
    }
}
