/*
 * Names two nutrition-facts detection models, EU and US, alongside a TensorFlow Lite interpreter.
 */
package io.talvilia.android.network

import org.tensorflow.lite.Interpreter

class MLVisionService {

    companion object {
        const val NutritionFactsEu = "detect_eu"
        const val NutritionFactsUS = "detect_us"
    }

    private lateinit var interpreter: Interpreter
}
