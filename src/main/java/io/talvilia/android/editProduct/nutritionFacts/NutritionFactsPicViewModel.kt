/*
 * Connects camera frames to the nutrition facts analyzer. The fragment first initializes the
 * analyzer in a mode derived from the nutrition facts type. Each frame passed to analyze then goes
 * to the analyzer together with the inherited recognition and error callbacks. The analyzer is
 * closed when the view model is cleared.
 */
package io.talvilia.android.editProduct.nutritionFacts

import android.content.Context
import androidx.camera.core.ImageProxy
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.google.android.gms.tasks.Task
import app.recognition.Recognition
import io.talvilia.android.Model.FoodProduct
import io.talvilia.android.editProduct.camera.CameraXViewModel

class NutritionFactsPicViewModel(private val nutritionFactsPicAnalyzer: NutritionFactsPicAnalyzer) : CameraXViewModel() {

    /**
     * Re-exposes the parent's recognition LiveData through an identity mapping.
     */
    override val currentRecognition: LiveData<Recognition?> = Transformations.map(super.currentRecognition) { it }

    fun recognizeWithType(context: Context, topic: NutritionFactsPicAnalyzer.Topic, type: FoodProduct.NutritionFactsType?): Task<Void> {
        // A null type falls back to the context-based default mode, while a known type maps to its
        // own mode.
        val mode = type?.let { NutritionFactsPicAnalyzer.modeFor(it) } ?: NutritionFactsPicAnalyzer.defaultMode(context)
        return recognizeWithMode(context, topic, mode)
    }

    fun recognizeWithMode(context: Context, topic: NutritionFactsPicAnalyzer.Topic, mode: NutritionFactsPicAnalyzer.Mode): Task<Void> {
        return nutritionFactsPicAnalyzer.initializeWithMode(context, topic, mode)
    }

    override fun analyze(imageProxy: ImageProxy) {
        nutritionFactsPicAnalyzer.detectImage(imageProxy, this::onRecognition, this::handleError)

    }

    override fun onCleared() {
        // The analyzer is closed before the base class clears, so it is released along with this
        // view model.
        nutritionFactsPicAnalyzer.close()
        super.onCleared()
    }
}
