package io.talvilia.android.editProduct.ingredients

import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import androidx.camera.core.ImageProxy
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.recognition.FrameFormat
import app.recognition.Recognition
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import io.talvilia.android.R
import io.talvilia.android.Tools.StringUtils
import io.talvilia.android.editProduct.EditProductUtils
import io.talvilia.android.editProduct.camera.CameraXViewModel
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class CosmeticIngredientsPictureViewModel : CameraXViewModel() {
    /**
     * While this stays 0 the 2 dp margin is skipped.
     */
    var displayMetricsDensity: Float = 0F

    private val detector: TextRecognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)

    override fun onCleared() {
        super.onCleared()
        detector.close()
    }

    var type: EditProductUtils.Type = EditProductUtils.Type.Cosmetic

    private val _ingredientsAreSeparated = MutableLiveData<Boolean>()
    /**
     * Observers see a value only when it differs from the previous one.
     */
    val ingredientsAreSeparated: LiveData<Boolean> = Transformations.distinctUntilChanged(_ingredientsAreSeparated)

    override fun analyze(imageProxy: ImageProxy) {
        imageProxy.image?.let { image ->
            val img = InputImage.fromMediaImage(image, imageProxy.imageInfo.rotationDegrees)
            val frameFormat = FrameFormat(img.width, img.height, img.rotationDegrees)

            val trace = FirebasePerformance.getInstance().newTrace("ingredient_detection_trace")
            trace.start()

            detector.process(img)
                .addOnSuccessListener(CosmeticIngredientsPictureSuccessListener(this, trace, imageProxy, frameFormat))
                .addOnFailureListener(CosmeticIngredientsPictureFailureListener(trace, this, imageProxy))
        }
    }

    /**
     * Returns [sieves] with relevant information only.
     */
    private fun removeIrrelevant(sieves: List<Text.TextBlock>): List<Text.TextBlock> {
        // Retrieve "ingredients" textBlock
        val ingredientKeyword = sieves.indexOfFirst {
            val text = StringUtils.removeAccents(it.text)
            text.contains("ingredient", ignoreCase = true) || it.text.contains("zutaten", ignoreCase = true)
        }
        // Without a keyword block, every block is kept and only the ingredient filter narrows
        // them.
        if (ingredientKeyword < 0) return sieves

        val ingredientBlock = sieves[ingredientKeyword]

        // Keep only text blocks below "ingredients" textBlock
        val filteredSieves = sieves.filter { it.boundingBox!!.top >= ingredientBlock.boundingBox!!.top }

        // Sort the text blocks based on the distance to the "ingredients" textBlock
        val sortedSieves = filteredSieves.sortedWith { t1, t2 ->
            val distToT1 = abs(ingredientBlock.boundingBox!!.centerX() - t1.boundingBox!!.centerX()) < abs(ingredientBlock.boundingBox!!.centerY() - t1.boundingBox!!.centerY())
            val distToT2 = abs(ingredientBlock.boundingBox!!.centerX() - t2.boundingBox!!.centerX()) < abs(ingredientBlock.boundingBox!!.centerY() - t2.boundingBox!!.centerY())
            when {
                distToT1 < distToT2 -> -1
                distToT1 == distToT2 -> 0
                else -> 1
            }
        }

        // The keyword block always survives the top filter, so this index is never -1; the result
        // is that block plus at most the two blocks after it.
        val firstRelevantIndex = sortedSieves.indexOfFirst { it.text == ingredientBlock.text }
        return sortedSieves.subList(max(0, firstRelevantIndex), min(sortedSieves.size, firstRelevantIndex + 3))
    }

    /**
     * Returns true if the given [block] contains at least one common cosmetic ingredient keyword.
     */
    private fun isCommonIngredientBlock(block: Text.TextBlock): Boolean {
        return containsCommonIngredient(block)
    }

    /**
     * Returns true if the [sieve] contains at least one common ingredient.
     */
    private fun containsCommonIngredient(sieve: Text.TextBlock): Boolean {
        // Newlines and colons become spaces before splitting, so "Ingredients: Aqua" gives
        // "ingredients", "" and "aqua"; only whole lowercase words match the list.
        return StringUtils.removeAccents(sieve.text, true).lowercase().replace("\n", " ").replace(":", " ").split(" ").any {
            // Any word of the block is one of the specified words
            it in cosmeticCommonIngredients
        }
    }

    /**
     * Rotates [rect] by [rotationDegrees] to respect the actual image size and coordinates.
     *
     * In order to get valid [RectF] instances to draw the bounding boxes, we need to use an actual image size, which means we need
     * to convert the [Rect] we get from the text recognizer to something coherent with the source image.
     */
    private fun rotateRect(rect: Rect, rotationDegrees: Int) = if (rotationDegrees == 90 || rotationDegrees == 270) {
        // For 90 and 270 degrees the x and y coordinates are swapped by building the rect as (top,
        // left, bottom, right); 0 and 180 pass through unchanged.

        Rect(rect.top, rect.left, rect.bottom, rect.right)
    } else {
        rect
    }

    private fun toRectF(rect: Rect): RectF {
        return RectF(
            rect.left.toFloat(),
            rect.top.toFloat(),
            rect.right.toFloat(),
            rect.bottom.toFloat()
        )
    }

    /**
     * Computes and returns the [RectF] enclosing all the given locations.
     *
     * [RectF.union] ensures all the rectangles we get are merged into a big one that encloses them all.
     */
    private fun computeBounds(locations: List<RectF>): RectF? {
        var mainLocation: RectF? = null
        locations.forEach {
            // The first rect in the list is grown in place by union; each one is a fresh RectF
            // from toRectF, so no other rect is affected. An empty list leaves the result null,
            // which is broadcast as no recognition.
            mainLocation = mainLocation?.apply {
                union(it)
            } ?: it // Initialize with the first value from the list
        }

        // Next, we add 2 dp wide margins in each direction
        if (displayMetricsDensity > 0F) {
            // A negative inset grows the rect outward; with a density of 3 the margin is -6 px, so
            // each side moves out by 6 px.
            val margin = -(2F * displayMetricsDensity)
            mainLocation?.inset(margin, margin)
        }

        return mainLocation
    }

    private fun detectSeparatedIngredients(text: Text) {
        for (block in text.textBlocks) {
            for (line in block.lines) {
                // Flags stay set for the rest of the line once a tag is found
                var containsIngredientTag = false
                var containsActiveTag = false
                for (element in line.elements) {
                    // Detect if there are active AND inactive ingredients
                    val detectedActive = cosmeticActiveTags.filter { element.text.equals(it, ignoreCase = true) }
                    val detectedInactive = cosmeticInactiveTags.filter { element.text.equals(it, ignoreCase = true) }

                    // Display an alert if there are
                    val detectedIngredientTags = cosmeticIngredientsTags.filter { element.text.replace(":", "").equals(it, ignoreCase = true) }
                    val detectedActiveTags = detectedActive

                    if (detectedIngredientTags.isNotEmpty()) {
                        containsIngredientTag = true
                    }
                    if (detectedActiveTags.isNotEmpty()) {
                        containsActiveTag = true
                    }

                    if (containsIngredientTag && containsActiveTag) {
                        // No alert is raised while the active-ingredient hint is already shown.
                        if (takePictureHintResId != R.string.pic_ingredient_cosmetic_active_hint) {
                            setShouldShowActiveIngredientsHelper(true)
                            // Only true is ever set here, and distinctUntilChanged keeps repeated
                            // frames from re-notifying observers.
                            _ingredientsAreSeparated.value = true
                            // The helper flag is cleared 4 seconds later on the main thread; each
                            // matching element posts its own reset.
                            Handler(Looper.getMainLooper()).postDelayed(CosmeticIngredientsPictureRunnable(this), 4000)
                        }
                    }
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun onScheduledRun(viewModel: CosmeticIngredientsPictureViewModel) = viewModel.setShouldShowActiveIngredientsHelper(false)

        @JvmStatic
        fun onAnalysisSuccess(viewModel: CosmeticIngredientsPictureViewModel, trace: Trace, imageProxy: ImageProxy, frameFormat: FrameFormat, text: Text) = with(viewModel) {
            // Task completed successfully
            // Filter text blocks to keep the most relevant (with bounding box)
            val filteredSieves = text.textBlocks
                .filter { it.boundingBox != null }

            // Keep only the blocks around the "ingredients" block
            val sievableBlocks = removeIrrelevant(filteredSieves)

            // Keep only valid sieves
            val sieves = sievableBlocks.filter { isCommonIngredientBlock(it) }

            // Rotate all bounding boxes to have relevant coordinates
            val rotatedRects = sieves.mapNotNull { sieve ->
                sieve.boundingBox?.let { rect ->
                    val rotatedRect = rotateRect(rect, imageProxy.imageInfo.rotationDegrees)
                    toRectF(rotatedRect) //Convert to floats
                }
            }

            // Compute the biggest bounding box encompassing all detected boxes
            val bounds = computeBounds(rotatedRects)

            // Create a recognition from this biggest bouding box
            val recognition: Recognition? = bounds?.let {
                // The box is built from merged blocks rather than scored, so the score is
                // fixed at 100.
                Recognition(
                    it,
                    100F,
                    frameFormat
                )
            }

            // Look for ingredient information
            detectSeparatedIngredients(text)

            // The trace is stopped before broadcasting, so it covers recognition and
            // filtering but not the observers' work.
            trace.stop()

            // Broadcast result
            onRecognition(recognition)
            // The proxy must be closed on both paths, or CameraX stops delivering new
            // frames to the analyzer.
            imageProxy.close()
        }

        @JvmStatic
        fun onAnalysisFailure(trace: Trace, viewModel: CosmeticIngredientsPictureViewModel, imageProxy: ImageProxy, e: Exception) = with(viewModel) {
            // Task failed with an exception
            trace.stop()

            handleError(e)
            // Closed here as well so a failed recognition does not stall the analysis
            // stream.
            imageProxy.close()
        }

        private val cosmeticCommonIngredients = arrayOf(
            "ingredient", "ingredients", "aqua", "water", "glycerin", "linalool", "phenoxyethanol", "citric", "acid",
            "limonene", "sodium", "benzoate", "tocopherol", "dimethicone", "citronellol", "propylene", "plycol", "chloride",
            "benzyl", "alcohol", "potassium", "sorbate", "tocopheryl", "acetate", "geraniol", "oxide", "dioxide", "hydroxide",
            "cetearyl", "xanthan", "disodium", "gum", "ethylhexylglycerin", "caprylyl", "glycol", "butylene", "panthenol",
            "glyceryl", "stearate", "cocamidopropyl", "betaine", "bht", "citral", "laureth", "sulfate", "butylphenyl",
            "methylpropional", "carbomer", "cetyl", "paraben", "tetrasodium", "cyclopentasiloxane", "stearic", "acid",
            "benzoate", "talc", "hydroxycitronellal", "castor", "oil", "triethanolamine", "propylparaben", "fragrance",
            "coumarin", "polyquaternium", "argania", "spinosa", "kernel", "niacinamide", "ethylparaben", "isopropyl",
            "palmitate", "carbonate", "petrolatum", "isododecane", "hexylene", "kaolin", "aluminum", "styrene", "acrylate",
            "copolymer", "dipropylene", "alumina", "bisabolol", "hydroxyisohexyl", "cyclohexene", "carboxaldehyde", "ceteareth",
            "myristic", "dipotassium", "glycyrrhizate", "lauroyl", "sarcosinate", "p-anisic", "gluconate", "rosmarinus",
            "officinalis", "leaf", "extract", "polyhydroxystearic", "hexadecene", "panax", "ginseng", "aminophenol", "leuconostoc",
            "polyethylene", "terephthalate", "caprylhydroxamic", "bentonite", "synthetic", "trisodium", "hydrolyzed", "homosalate",
            "hydrogen", "hyaluronic", "cocamide", "etidronic", "lavandula"
        )
        /**
         * Matched case-insensitively against each element after its colons are removed.
         */
        val cosmeticIngredientsTags = arrayOf("ingredient", "ingredients", "ingredient(s)", "1ngredient", "1ngredients", "ingrédient", "ingrédients", "ingrédient(s)", "1ngrédient", "1ngrédients")
        val cosmeticActiveTags = arrayOf("active", "actif", "actifs")
        /**
         * Matched against whole elements, ignoring case.
         */
        val cosmeticInactiveTags = arrayOf("inactive", "1nactive", "fnactive", "inacuve", "inactif", "inactifs")
    }
}
