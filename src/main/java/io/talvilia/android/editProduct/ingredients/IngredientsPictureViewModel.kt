/*
 * Runs ML Kit's Latin text recognizer on CameraX frames and reports where a food ingredient list
 * appears, as one rectangle in a Recognition or as null. analyze starts a Firebase Performance
 * trace and submits the frame asynchronously. The companion's onAnalysisSuccess and
 * onAnalysisFailure take that trace and the ImageProxy, plus a FrameFormat on success; each stops
 * the trace, reports, then closes the proxy. On success, blocks are narrowed to those near an
 * ingredients heading and scored against per-language keyword and exclusion lists, and the kept
 * boxes are rotated, merged and widened. The density from setDisplayMetricsDensity only affects
 * that widening, and the detector lives until onCleared.
 */
package io.talvilia.android.editProduct.ingredients

import android.graphics.Rect
import android.graphics.RectF
import androidx.annotation.OptIn
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageProxy
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import io.talvilia.android.Tools.StringUtils
import io.talvilia.android.editProduct.EditProductUtils
import io.talvilia.android.editProduct.camera.CameraXViewModel
import app.recognition.FrameFormat
import app.recognition.Recognition
import java.util.Locale
import kotlin.math.abs

class IngredientsPictureViewModel : CameraXViewModel() {
    /**
     * Defaults to Food until setType replaces it.
     */
    private var type: EditProductUtils.Type = EditProductUtils.Type.Food
    fun setType(type: EditProductUtils.Type) {
        this.type = type
    }

    /**
     * Pixels per dp; while it stays 0 or is set negative, unionBounds returns the merged box
     * without the 2 dp margin, so it must be set before frames arrive for the margin to apply.
     */
    private var displayMetricsDensity: Float = 0f
    fun setDisplayMetricsDensity(density: Float) {
        displayMetricsDensity = density
    }

    /**
     * One recognizer client for the view model's lifetime, built with the default Latin-script
     * options; every frame goes through it and onCleared closes it.
     */
    private val detector: TextRecognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)

    override fun onCleared() {
        super.onCleared()
        // Closing here ties the recognizer's native resources to the view model's lifetime.
        detector.close()
    }

    @OptIn(ExperimentalGetImage::class)
    override fun analyze(imageProxy: ImageProxy) {
        // A proxy without a backing media image ends the call here, before any trace is started or
        // detection is submitted.
        val mediaImage = imageProxy.image ?: return
        // Passing the frame's rotation lets ML Kit read the text upright; FrameFormat copies the
        // InputImage's width, height and rotation and is handed through to the Recognition built
        // on success.
        val inputImage = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)
        val frameFormat = FrameFormat(inputImage.width, inputImage.height, inputImage.rotationDegrees)
        // The trace covers detection plus filtering; it is stopped in onAnalysisSuccess after the
        // boxes are merged, or in onAnalysisFailure.
        val trace = FirebasePerformance.getInstance().newTrace("ingredient_detection_trace").apply { start() }

        // process returns at once. The ImageProxy is not closed here because the image must stay
        // valid until recognition finishes, and the analysis functions close it after reporting.
        detector.process(inputImage)
            .addOnSuccessListener(IngredientsPictureSuccessListener(this, trace, imageProxy, frameFormat))
            .addOnFailureListener(IngredientsPictureFailureListener(trace, this, imageProxy))
    }

    /**
     * Delegates to isIngredientText; onAnalysisSuccess filters with it after removeIrrelevant has
     * already narrowed the list.
     */
    private fun isIngredientBlock(block: Text.TextBlock): Boolean {
        return isIngredientText(block)
    }

    /**
     * Decides whether one block reads like an ingredient list, using the lists for the block's
     * recognized language and falling back to French when the code is not fr, de, es, en, pt or
     * it. After normalizing and splitting into words, a heading word with company passes at once.
     * Otherwise more than 10% of the words must be exact keyword matches, the raw text must exceed
     * 20 characters, and no word may appear in the exclusion list.
     */
    private fun isIngredientText(block: Text.TextBlock): Boolean {
        val language = block.recognizedLanguage
        // The key fr exists in both maps, so both fallback lookups always find a list.
        val values = foodValuesPerLanguage[language] ?: foodValuesPerLanguage["fr"]!!
        val excludedValues =
            foodExcludedValuesPerLanguage[language] ?: foodExcludedValuesPerLanguage["fr"]!!
        val text = block.text
        // Accents are stripped and letters lowercased so tokens can match the accent-free
        // lowercase keywords; Locale.ROOT keeps the device language from changing how letters are
        // lowercased, and a null result becomes an empty string.
        val normalizedText = StringUtils.removeAccents(text, true)
            ?.lowercase(Locale.ROOT)
            .orEmpty()
        val cleanText = cleanIngredientText(normalizedText)
        // Splitting on single spaces keeps empty tokens where spaces repeat; they count toward
        // words.size and so lower the match ratio.
        val words = cleanText.split(" ")

        // Heading shortcut: the exact token ingredients or zutaten plus at least one other token
        // accepts the block regardless of length or exclusions. For example, ingrédients: sucre,
        // farine (blé) becomes ingredients sucre farine ble, four tokens, and passes here; the
        // singular ingredient does not trigger this shortcut.
        if ((words.contains("ingredients") || words.contains("zutaten")) && words.size > 1) return true

        // Matching is whole-token, so sucres does not count for sucre. Example: a 10-token block
        // with exactly one keyword gives 0.1, which fails the strict > 0.1 test, while two
        // keywords give 0.2 and pass.
        val count = words.filter { values.contains(it) }.count()
        val accuracy = if (words.isNotEmpty()) count.toFloat() / words.size else 0f
        // A single excluded token such as minutes or protein rejects the block, which keeps
        // nutrition tables and cooking instructions out even when they contain ingredient
        // keywords.
        val isExcluded = words.isNotEmpty() && words.any { excludedValues.contains(it) }
        // The length check uses the raw block text, before normalization and cleaning, so
        // punctuation and line breaks count toward the 20 characters.
        return block.text.length > 20 && accuracy > 0.1 && isExcluded.not()
    }

    /**
     * Returns null for an empty list; otherwise it grows the first RectF in place to cover all the
     * others, so the caller's first element is mutated.
     */
    private fun unionBounds(bounds: List<RectF>): RectF? {
        val merged = bounds.firstOrNull() ?: return null
        bounds.drop(1).forEach { merged.union(it) }
        return when {
            // A negative inset pushes every edge outward by 2 dp. With density 3 the offset is -6,
            // so a merged box spanning 100..200 horizontally becomes 94..206, and likewise
            // vertically.
            displayMetricsDensity > 0f -> {
                val offset: Float = -(displayMetricsDensity * 2) // 2 dp in pixels
                merged.inset(offset, offset)
                merged
            }

            else -> merged
        }
    }

    /**
     * Narrows blocks to the ingredients heading and at most two neighbours. The heading is the
     * first block whose accent-stripped text contains ingredient, or whose raw text contains
     * zutaten, both ignoring case; with no heading, the list is returned untouched. Every
     * boundingBox is dereferenced with !!, so callers must first drop blocks without a box, as
     * onAnalysisSuccess does.
     */
    private fun removeIrrelevant(blocks: List<Text.TextBlock>): List<Text.TextBlock> {
        // Look for the "Ingredients" block and only keep what's below + on the same | line.
        val ingredientIndex = blocks.indexOfFirst {
            StringUtils.removeAccents(it.text, true)
                .contains("ingredient", ignoreCase = true)
                    || it.text.contains("zutaten", ignoreCase = true)
        }
        if (ingredientIndex < 0) return blocks
        val ingredientBlock = blocks[ingredientIndex]

        // Blocks whose top lies above the heading's top are dropped; the heading itself stays
        // because its top equals its own.
        val sortedBlocks = blocks
            .filter { it.boundingBox!!.top >= ingredientBlock.boundingBox!!.top }
            // Blocks lying on the same line as the ingredient block come first
            .sortedBy {
                // The key is a Boolean and false sorts before true, so blocks whose horizontal
                // centre distance is at least their vertical distance come first, including the
                // heading itself at 0 and 0. sortedBy is stable, so each group keeps the
                // recognizer's order.
                abs(ingredientBlock.boundingBox!!.centerX() - it.boundingBox!!.centerX()) <
                        abs(ingredientBlock.boundingBox!!.centerY() - it.boundingBox!!.centerY())
            }
        // Blocks are matched by text, so the first block with identical text stands for the
        // heading. The slice starts there and takes at most three blocks, discarding any sorted
        // before it; for example, sorted [A, heading, B, C, D] gives [heading, B, C].
        // coerceAtLeast keeps the range valid if no block matches.
        val blockIndex = sortedBlocks.indexOfFirst { it.text == ingredientBlock.text }
        return sortedBlocks.subList(
            blockIndex.coerceAtLeast(0),
            (blockIndex + 3).coerceAtMost(sortedBlocks.size)
        )
    }

    /**
     * Example: Rect(10, 20, 110, 60) at 90 degrees becomes Rect(20, 10, 60, 110), mirrored across
     * the diagonal so its width of 100 and height of 40 are exchanged; 180 degrees takes the
     * unchanged branch.
     */
    private fun rotateRect(rect: Rect, rotation: Int): Rect {
        // For 90 and 270 the coordinates are swapped in the order left=top, top=left,
        // right=bottom, bottom=right. Every other rotation returns the rect unchanged.
        return when (rotation) {
            90, 270 -> {

                val top = rect.top
                val left = rect.left
                val bottom = rect.bottom
                val right = rect.right
                Rect(top, left, bottom, right)
            }

            else -> rect
        }
    }

    /**
     * Produces a new float copy, so unionBounds can grow the first element without altering the
     * block's own Rect, which rotateRect returns as is for 0 and 180.
     */
    private fun Rect.toRectF(): RectF {
        return RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
    }

    companion object {
        /**
         * Turns recognized text into one Recognition or null. Blocks without a box are dropped
         * first because removeIrrelevant dereferences boxes with !!. Heading narrowing runs before
         * keyword scoring, so a heading block with just one other word still passes. Each kept box
         * is rotated by the frame's rotation, converted to RectF and merged.
         */
        @JvmStatic
        fun onAnalysisSuccess(viewModel: IngredientsPictureViewModel, trace: Trace, imageProxy: ImageProxy, frameFormat: FrameFormat, text: Text) = with(viewModel) {
            val recognizedBlocks = text.textBlocks
                .filter { block -> block.boundingBox != null }
                .run(viewModel::removeIrrelevant)
                .filter(viewModel::isIngredientBlock)
            val ingredientBounds = recognizedBlocks
                .mapNotNull {
                    val rotatedBoundingBox = it.boundingBox?.let { boundingBox ->
                        rotateRect(
                            boundingBox,
                            imageProxy.imageInfo.rotationDegrees
                        )
                    }
                    rotatedBoundingBox?.toRectF()
                }
                .run { unionBounds(this) }
            // Confidence is fixed at 100; when no block was kept, the union is null and
            // onRecognition receives null.
            val recognition = ingredientBounds?.let { Recognition(it, 100f, frameFormat) }
            // Stopping before onRecognition keeps reporting time out of the trace.
            trace.stop()
            onRecognition(recognition)
            // Closing the proxy last releases the frame only after all box work is done; CameraX
            // waits for this close before delivering the next image for analysis.
            imageProxy.close()
        }

        @JvmStatic
        fun onAnalysisFailure(trace: Trace, viewModel: IngredientsPictureViewModel, imageProxy: ImageProxy, error: Exception) {
            trace.stop()
            viewModel.handleError(error)
            imageProxy.close()
        }

        /**
         * Key is language code
         */
        private val foodValuesPerLanguage: HashMap<String, Array<String>> = hashMapOf(
            Pair(
                "fr",
                arrayOf(
                    "ingredients",
                    "sel",
                    "eau",
                    "sucre",
                    "vegetal",
                    "huile",
                    "cereale",
                    "legume",
                    "ble",
                    "farine",
                    "emulsifiant",
                    "laitier",
                    "racine",
                    "glucose",
                    "tournesol",
                    "fruit",
                    "cacao",
                    "amidon",
                    "acidulant",
                    "antioxydant",
                    "epice",
                    "conservateur",
                    "stabilisateur",
                    "gluten",
                    "colorant",
                    "lait",
                    "olive",
                    "vitamine",
                    "palme",
                    "vinaigre",
                    "dextrose",
                    "herbe",
                    "soja",
                    "edulcorant",
                    "jus",
                    "feuille",
                    "poisson",
                    "legume",
                    "mais",
                    "acidifiant",
                    "gelifiant",
                    "sesame",
                    "avoine",
                    "arome",
                    "oignon",
                    "poivre",
                    "colza",
                    "nitrite",
                    "sodium",
                    "porc",
                    "saumon",
                    "colin"
                )
            ),
            Pair(
                "de", arrayOf(
                    "zutat", "zutaten",
                    "salz",
                    "wasser",
                    "zucker",
                    "gemuse",
                    "ol",
                    "getreide",
                    "gemuse",
                    "weizen",
                    "mehl",
                    "emulgator",
                    "molkerei",
                    "wurzel",
                    "glucose",
                    "sonnenblume",
                    "frucht",
                    "kakao",
                    "starke",
                    "sauerungsmittel",
                    "antioxidationsmittel",
                    "gewurz",
                    "konservierungsmittel",
                    "stabilisator",
                    "gluten",
                    "farbstoff",
                    "milch",
                    "olive",
                    "vitamin",
                    "palm",
                    "essig",
                    "dextrose",
                    "kraut",
                    "soja",
                    "sußstoff",
                    "saft",
                    "blatt",
                    "fisch",
                    "mais",
                    "sauerungsmittel",
                    "geliermittel",
                    "sesam",
                    "hafer",
                    "vanillin",
                    "petersilie",
                    "aroma",
                    "zwiebel",
                    "pfeffer",
                    "raps",
                    "nitrit",
                    "natrium",
                    "schweinefleisch",
                    "lachs",
                    "seehecht"
                )
            ),
            Pair(
                "es", arrayOf(
                    "ingredient", "sal",
                    "agua",
                    "azucar",
                    "vegetale",
                    "aceite",
                    "cereales",
                    "verduras",
                    "trigo",
                    "harina",
                    "emulgente",
                    "lacteos",
                    "raiz",
                    "e330",
                    "glucosa",
                    "girasol",
                    "e322",
                    "frutas",
                    "cacao",
                    "almidon",
                    "acildulante",
                    "antioxidante",
                    "especias",
                    "conservante",
                    "estabilizador",
                    "gluten",
                    "colorante",
                    "leche",
                    "oliva",
                    "vitaminas",
                    "palm",
                    "vinagre",
                    "dextrosa",
                    "hierbas",
                    "soja",
                    "edulcorante",
                    "legumbre",
                    "maiz",
                    "sesamo",
                    "avena",
                    "acidificante",
                    "aroma",
                    "cebolla",
                    "pimiento",
                    "colza",
                    "nitrito",
                    "sodio",
                    "cerdo",
                    "salmon",
                    "merluza"
                )
            ),
            Pair(
                "en", arrayOf(
                    "ingredient",
                    "salt",
                    "water",
                    "sugar",
                    "cereal",
                    "corn",
                    "wheat",
                    "flour",
                    "emulsifier",
                    "dairy",
                    "root",
                    "glucose",
                    "sunflower",
                    "fruit",
                    "cocoa",
                    "starch",
                    "acidulant",
                    "antioxidant",
                    "spice",
                    "preservative",
                    "stabilizer",
                    "gluten",
                    "color",
                    "milk",
                    "olive",
                    "vitamin",
                    "palm",
                    "oil",
                    "vinegar",
                    "dextrose",
                    "herb",
                    "soy",
                    "sweetener",
                    "juice",
                    "leaf",
                    "fish",
                    "vegetable",
                    "corn",
                    "gelling",
                    "sesame",
                    "oat",
                    "aroma",
                    "onion",
                    "pepper",
                    "rapeseed",
                    "nitrite",
                    "sodium",
                    "pork",
                    "salmon",
                    "hake"
                )
            ),
            Pair(
                "pt", arrayOf(
                    "ingrediente",
                    "sal",
                    "agua",
                    "acucar",
                    "vegetal",
                    "cereal",
                    "trigo",
                    "farinha",
                    "emulsificante",
                    "laticinios",
                    "raiz",
                    "glicose",
                    "girassol",
                    "fruta",
                    "cacau",
                    "amido",
                    "acidulante",
                    "antioxidante",
                    "tempero",
                    "conservante",
                    "estabilizante",
                    "gluten",
                    "cor",
                    "leite",
                    "azeitona",
                    "vitamina",
                    "palma",
                    "oleo",
                    "vinagre",
                    "dextrose",
                    "erva",
                    "soja",
                    "adocante",
                    "suco",
                    "folha",
                    "peixe",
                    "milho",
                    "acidificante",
                    "gelificante",
                    "gergelim",
                    "aveia",
                    "aroma",
                    "cebola",
                    "pimenta",
                    "colza",
                    "nitrito",
                    "sodio",
                    "porco",
                    "salmao",
                    "pescada"
                )
            ),
            Pair(
                "it", arrayOf(
                    "ingredienti",
                    "sale",
                    "acqua",
                    "zucchero",
                    "cereale",
                    "grano",
                    "farina",
                    "emulsionante",
                    "latticini",
                    "radice",
                    "glucosio",
                    "girasole",
                    "frutta",
                    "cacao",
                    "amido",
                    "acidulante",
                    "antiossidante",
                    "spezia",
                    "conservante",
                    "stabilizzante",
                    "glutine",
                    "colorante",
                    "latte",
                    "oliva",
                    "vitamina",
                    "palma",
                    "olio",
                    "aceto",
                    "destrosio",
                    "erba",
                    "soia",
                    "dolcificante",
                    "succo",
                    "foglia",
                    "pesce",
                    "verdura",
                    "mais",
                    "acidificante",
                    "gelificante",
                    "sesamo",
                    "avena",
                    "aroma",
                    "cipolla",
                    "pepe",
                    "colza",
                    "nitrito",
                    "sodio",
                    "maiale",
                    "salmone",
                    "nasello"
                )
            )
        )

        /**
         * Exclusion words per language code, compared as whole normalized tokens. Unlike the
         * keyword map, any one match rejects a block, but isIngredientText checks the heading
         * shortcut first. Entries must be lowercase and accent-free to match, and repeated entries
         * change nothing because only membership is tested.
         */
        private val foodExcludedValuesPerLanguage: HashMap<String, Array<String>> = hashMapOf(
            Pair(
                "fr",
                arrayOf(
                    "nutrition",
                    "valeurs",
                    "nutritionnel",
                    "proteine",
                    "glucide",
                    "cuire",
                    "four",
                    "vapeur",
                    "minutes",
                    "plonger"
                )
            ),
            Pair(
                "de",
                arrayOf(
                    "ernahrung",
                    "werte",
                    "durchschnittliche",
                    "nahrwert",
                    "nahrwert",
                    "nahrstoffgehalt",
                    "protein",
                    "kohlenhydrate",
                    "kochen",
                    "ofen",
                    "dampf",
                    "minuten",
                    "referenzmenge",
                    "ballaststoffe",
                    "kohlenhydrate"
                )
            ),
            Pair(
                "es",
                arrayOf(
                    "nutricion",
                    "valores",
                    "nutricional",
                    "proteina",
                    "carbohidrato",
                    "hornear",
                    "horno",
                    "vapor",
                    "minutos"
                )
            ),
            Pair(
                "en",
                arrayOf(
                    "nutrition",
                    "values",
                    "nutritional",
                    "protein",
                    "carbohydrate",
                    "bake",
                    "oven",
                    "steam",
                    "minutes"
                )
            ),
            Pair(
                "pt",
                arrayOf(
                    "nutricao",
                    "valores",
                    "nutritivo",
                    "proteina",
                    "carboidrato",
                    "assar",
                    "forno",
                    "vapor",
                    "minutos"
                )
            ),
            Pair(
                "it",
                arrayOf(
                    "nutrizione",
                    "valori",
                    "nutrizionale",
                    "proteina",
                    "carboidrati",
                    "cottura",
                    "forno",
                    "vapore",
                    "minuti"
                )
            )
        )

        /**
         * Turns line breaks, colons and commas into spaces and deletes parentheses so tokens
         * separate; null yields an empty string. Colon-space and comma-space are replaced before
         * the bare characters so the usual forms leave no doubled spaces: farine (ble), sel: eau
         * becomes farine ble sel eau. Other punctuation, such as periods or semicolons, stays
         * attached to words and prevents their keyword match.
         */
        fun cleanIngredientText(s: String?) =
            s?.replace("\n", " ")
                ?.replace(": ", " ")
                ?.replace(":", " ")
                ?.replace(", ", " ")
                ?.replace(",", " ")
                ?.replace("(", "")
                ?.replace(")", "")
                ?: ""
    }

}
