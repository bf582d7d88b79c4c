/*
 * Turns product photos into data for the product editor. Uploads go through PictureUploader, and
 * each upload returns the photo token that the later server calls use. Origin and
 * sorting-instruction photos are read on the device with ML Kit text recognition. Origin text is
 * linked to the product's parsed ingredient origins, which can be preloaded into a cache. Sorting
 * text is matched word by word against French format and material tables, then rewritten by a
 * fixed chain of slug rules. Callback APIs are wrapped with suspendCoroutine, so their failures
 * reach the caller as exceptions.
 */
package io.talvilia.android.editProduct.camera

import android.content.Context
import android.graphics.Bitmap
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GetTokenResult
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import io.talvilia.android.Core.realm.PackagingFormat
import io.talvilia.android.Core.realm.PackagingMaterial
import io.talvilia.android.Model.EditProductData
import io.talvilia.android.Model.FoodProduct
import io.talvilia.android.Tools.StringUtils
import io.talvilia.android.editProduct.EditProductUtils
import io.talvilia.android.editProduct.nutritionFacts.NutritionFactsPicAnalyzer
import io.talvilia.android.editProduct.origins.IngredientOriginData
import io.talvilia.android.editProduct.origins.OriginRepository
import io.talvilia.android.editProduct.origins.RegionMatchingRepository
import io.talvilia.android.network.CategorySuggestionService
import io.talvilia.android.network.CategoryWithConfidence
import app.presentation.CategoryRepository
import app.presentation.NutritionCountries
import app.presentation.ReferenceDataRepository
import app.recognition.Recognition
import java.io.Serializable
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.math.max

/**
 * Apart from the origins cache it keeps no state between calls, so each analyze method can be
 * called on its own.
 */
class EditPictureHandler(
    val ocrRepository: OCRRepository,
    val originRepository: OriginRepository,
    val environmentRepository: ReferenceDataRepository,
    private val categoryRepository: CategoryRepository,
    private val regionMatchingRepository: RegionMatchingRepository,
    val nutritionFactsPicAnalyzer: NutritionFactsPicAnalyzer,
) {
    /**
     * Origins used by analyzeOriginPicture when non-null. Null means no warm-up has run or the
     * fetch gave null, and analyzeOriginPicture then fetches again.
     */
    var parseProductOriginsCache: List<IngredientOriginData>? = null

    /**
     * Gives the first compatible material flagged as plastic, or null if none is, so a generic
     * "plastique" reading can become a concrete material slug.
     */
    private fun findPlasticMaterial(format: PackagingFormat): PackagingMaterial? {
        return format.compatibleMaterials.firstOrNull { it.isPlastic }
    }

    /**
     * Edits the list in place and returns it. Only the first capsule changes, and only when a pot
     * or individual-pots is also present: [capsule, pot] becomes [cover, pot], while [capsule]
     * stays as it is.
     */
    private fun convertCapsuleToCover(components: ArrayList<EditablePackagingComponent>): ArrayList<EditablePackagingComponent> {
        val indexOfCapsule = components.indexOfFirst { it.formatSlug == "capsule" }

        if (indexOfCapsule != -1 && components.find { it.formatSlug == "pot" || it.formatSlug == "individual-pots" } != null) {
            components[indexOfCapsule].formatSlug = "cover"
        }

        return components
    }

    /**
     * Renames the first "pouch" unconditionally. Any further pouches keep their slug.
     */
    private fun convertPouchToIndividualGourds(components: ArrayList<EditablePackagingComponent>): ArrayList<EditablePackagingComponent> {
        val indexOfPouch = components.indexOfFirst { it.formatSlug == "pouch" }

        if (indexOfPouch != -1) {
            components[indexOfPouch].formatSlug = "individual-gourds"
        }

        return components
    }

    /**
     * Only a lone wrap becomes a sachet: [wrap] gives [sachet], while [wrap, tray] is left
     * unchanged.
     */
    private fun convertSingleWrapToSachet(components: ArrayList<EditablePackagingComponent>): ArrayList<EditablePackagingComponent> {
        if (components.size == 1) {
            val firstComponent = components.firstOrNull()

            if (firstComponent?.formatSlug == "wrap") {
                components[0].formatSlug = "sachet"
            }
        }

        return components
    }

    // Regions found after an ingredient are added to that ingredient, regions found after a manufacturing keyword
    // are manufacturing regions, and the regions left over are unlinked.
    private fun updateFoodOriginWithTextAnalysis(image: Text, linkedIngredients: List<IngredientOriginData>): PhotoAnalysisResult {
        // A copy in the same order as linkedIngredients, so an index found in the original list
        // replaces the matching entry here.
        val mutableLinkedIngredients = linkedIngredients.toMutableList()
        val manufacturedRegions = ArrayList<String>()
        val unlinkedRegions = ArrayList<String>()

        // Each OCR block is handled on its own, so a region is never linked to an ingredient or
        // keyword in another block.
        for (block in image.textBlocks) {
            // Lines are joined with ", ". Every offset found below is a position in the
            // accent-stripped form of this string.
            val blockText = block.lines.joinToString { it.text }
            val blockTextWithoutAccents = StringUtils.removeAccents(blockText, true)

            val foundIngredients = findIngredientsInText(
                linkedIngredients.map { it.ingredientName },
                blockTextWithoutAccents
            ).entries.toMutableList()
            // The three maps are keyed by start offset. Two matches starting at the same offset in
            // one map keep only the last one written.
            val foundRegions = findRegionsInText(regionMatchingRepository.buildMatchingTable(), blockTextWithoutAccents).entries.toMutableList()
            val foundManufacturingKeyWords = findManufacturingKeyWordsInText(blockTextWithoutAccents).entries.toMutableList()
            // Ingredient and keyword entries are merged and sorted by offset, giving reading
            // order. Each one then splits the block into the windows used below.
            val allKeyWords = (foundIngredients + foundManufacturingKeyWords).sortedBy { it.key }
            var remainingRegions = foundRegions

            // Each entry owns the regions strictly after its offset and before the next entry's
            // offset, and the last entry owns everything to the end. Example: tomates at 0, France
            // at 8, "conditionne en" at 16, Italie at 31. Tomates gets France and Italie becomes a
            // manufacturing region.
            allKeyWords.forEachIndexed { index, ingredientOrKeyword ->
                val nextIngredientOrKeyword = allKeyWords.getOrNull(index + 1)
                val relatedRegions = remainingRegions.filter { region ->
                    region.key > ingredientOrKeyword.key &&
                        (nextIngredientOrKeyword == null || region.key < nextIngredientOrKeyword.key)
                }.toMutableList()

                // The exact-name lookup works because findIngredientsInText returns the names
                // taken from this list. If two ingredients share a name, only the first one is
                // found.
                val ingredientIndex = linkedIngredients.indexOfFirst { it.ingredientName == ingredientOrKeyword.value }

                if (ingredientIndex != -1) {
                    // Rebuilds the entry with the window's regions appended. Matches from several
                    // blocks add up, so the same code can appear more than once. isWildFish is
                    // derived again from the groups: wild-fish present and farmed-fish absent.
                    mutableLinkedIngredients[ingredientIndex] = IngredientOriginData(
                        ingredientName = mutableLinkedIngredients[ingredientIndex].ingredientName,
                        ingredientSlug = mutableLinkedIngredients[ingredientIndex].ingredientSlug,
                        groupSlugs = mutableLinkedIngredients[ingredientIndex].groupSlugs.toMutableList(),
                        regionCodes = mutableLinkedIngredients[ingredientIndex].regionCodes.toMutableList()
                            .apply { addAll(relatedRegions.map { it.value }) },
                        isWildFish = mutableLinkedIngredients[ingredientIndex].groupSlugs.contains("wild-fish")
                                && !mutableLinkedIngredients[ingredientIndex].groupSlugs.contains("farmed-fish"),
                        percentage = mutableLinkedIngredients[ingredientIndex].percentage,
                    )
                } else {
                    // Entries that are not ingredients are manufacturing keyword matches, so their
                    // regions count as manufacturing places.
                    manufacturedRegions.addAll(relatedRegions.map { it.value })
                }

                // Drops the regions just assigned, so the blocks' leftover list keeps only regions
                // no entry claimed.
                remainingRegions = remainingRegions.minus(relatedRegions).toMutableList()
            }

            // What remains is regions placed before the first entry, or found in blocks with no
            // ingredient or keyword at all.
            unlinkedRegions.addAll(remainingRegions.map { it.value })
        }

        return PhotoAnalysisResult(
            list = mutableLinkedIngredients,
            manufacturedRegions = manufacturedRegions,
            unlinkedRegions = unlinkedRegions,
        )
    }

    /**
     * Resumes with the photo token; the path is ignored. Both failure callbacks throw the reported
     * exception from this suspend call, and progress and start events are ignored.
     */
    suspend fun upload(
        context: Context,
        picture: Bitmap,
        pictureUploaderData: EditProductData,
        pictureType: PictureUploader.PhotoExtension,
    ): String {
        return suspendCoroutine { cont ->
            PictureUploader.Builder()
                .withPhotoExtension(pictureType)
                .withEan(pictureUploaderData.ean)
                .withProductType(pictureUploaderData.type)
                .build().apply {
                    upload(
                        context = context,
                        bitmap = picture,
                        listener = object : PictureUploader.PhotoUploadListener {
                            override fun onSuccess(photoToken: String, path: String) {
                                cont.resume(photoToken)
                            }

                            override fun onFailure(exception: Exception) {
                                cont.resumeWithException(exception)
                            }

                            override fun onNetworkError(exception: Exception) {
                                cont.resumeWithException(exception)
                            }

                            override fun onProgress(progress: Float) = Unit
                            override fun onStart() = Unit
                        }
                    )
                }
        }
    }

    /**
     * Fetches the ingredient origins into the cache, so that the origin photo analysis can check the text found in
     * the picture against them without fetching them again.
     */
    suspend fun warmUpOriginsCache(
        product: EditProductData,
        authToken: GetTokenResult? = null,
    ) {
        parseProductOriginsCache = parseProductOrigins(product, authToken)
    }

    /**
     * Makes a new recognizer on each call and closes it when the task completes, whether it
     * succeeded or failed. Rotation 0 means the bitmap is read as it is.
     */
    private suspend fun analyzeTextInImage(picture: Bitmap): Text {
        return suspendCoroutine { cont ->
            val recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
            val inputImage = InputImage.fromBitmap(picture, 0)

            recognizer.process(inputImage)
                .addOnSuccessListener { cont.resume(it) }
                .addOnFailureListener { cont.resumeWithException(it) }
                .addOnCompleteListener { recognizer.close() }
        }
    }

    /**
     * Pairs with no format are dropped, which also drops their material. A format read from the
     * word "cartonette" always gets material "carton", whatever material was paired with it.
     */
    private fun buildEditablePackagingComponents(components: List<Pair<ExtractedValue?, ExtractedValue?>>): List<EditablePackagingComponent> {
        return components.mapNotNull { (format, material) ->
            if (format?.ocrValue == "cartonette") { // a "cartonette" is made of carton
                EditablePackagingComponent(format.slug, "carton")
            } else {
                format?.let { EditablePackagingComponent(it.slug, material?.slug) }
            }
        }
    }

    /**
     * Reads each block as space-separated words. Formats and materials are matched separately,
     * then paired by position within that block.
     */
    private fun extractPackaging(ocr: Text): List<EditablePackagingComponent> {
        val components = ArrayList<EditablePackagingComponent>()

        for (block in ocr.textBlocks) {
            val blockText = block.lines.joinToString { it.text }
            val blockTextWithoutAccents = StringUtils.removeAccents(blockText, true)
            // Words keep any punctuation attached to them, and matching needs the whole word to be
            // equal. So "sachet," from a line end does not match.
            val words = blockTextWithoutAccents.split(" ")

            // The next word is passed along so that "pot individuel" can be read as individual
            // pots.
            val formats = words.mapIndexedNotNull { index, word ->
                matchPackagingFormat(word, words.getOrNull(index + 1))
            }
            val materials = words.mapNotNull { word ->
                matchPackagingMaterial(word)
            }

            // The i-th format is paired with the i-th material of the same block. "film plastique
            // barquette carton" gives (wrap, not-specified-plastic) and (tray, carton-material).
            // Materials left over without a format are lost.
            components += buildEditablePackagingComponents(
                (0 until max(formats.size, materials.size)).map { index ->
                    Pair(formats.getOrNull(index), materials.getOrNull(index))
                }
            )
        }

        // The order matters. The single-wrap rule looks at the whole list before other renames,
        // and assignMaterials runs last so renamed formats get their own materials.
        return components
            .let { ArrayList(it) }
            .let { convertSingleWrapToSachet(it) }
            .let { convertCapsuleToCover(it) }
            .let { convertPouchToIndividualGourds(it) }
            .let { assignMaterials(it) }
    }

    /**
     * The key is non-empty once it matches, because every table word is non-empty, so key.last()
     * is safe. A plural word or a following "individuel" turns sachet or pot into its individual
     * form: "sachets" gives individual-sachets.
     */
    private fun matchPackagingFormat(key: String, nextKey: String?): ExtractedValue? {
        return key
            .let { findSlugByKeyword(formatSlugsAndWords, it) }
            ?.let {
                val nextKeyIsIndividual = nextKey?.contains("individuel", ignoreCase = true) ?: false

                if (it == "sachet" && (key.last() == 's' || nextKeyIsIndividual)) {
                    ExtractedValue("individual-sachets", key)
                } else if (it == "pot" && (key.last() == 's' || nextKeyIsIndividual)) {
                    ExtractedValue("individual-pots", key)
                } else {
                    ExtractedValue(it, key)
                }
            }
    }

    private fun matchPackagingMaterial(key: String): ExtractedValue? {
        return key
            .let { findSlugByKeyword(materialSlugsAndWords, it) }
            ?.let { ExtractedValue(it, key) }
    }

    /**
     * Case-insensitive whole-word equality. No word appears under two keys in either table, so the
     * order of HashMap iteration does not change the result.
     */
    private fun findSlugByKeyword(slugsAndWords: HashMap<String, List<String>>, key: String): String? {
        return slugsAndWords.entries.firstOrNull { entry -> entry.value.any { s -> s.equals(key, true) } }?.key
    }

    private suspend fun getIdToken(): GetTokenResult {
        return suspendCoroutine { cont ->
            // Without a signed-in user, or when the token request fails, the caller gets the error.
            val user = FirebaseAuth.getInstance().currentUser
                ?: return@suspendCoroutine cont.resumeWithException(IllegalStateException("No signed-in user"))
            // true forces a token refresh, so each call asks the server for a fresh token.
            user.getIdToken(true).addOnSuccessListener {
                cont.resume(it)
            }.addOnFailureListener { cont.resumeWithException(it) }
        }

    }

    /**
     * Edits components in place and returns a new list holding the same objects. Formats the
     * repository doesn't know are left unchanged.
     */
    private fun assignMaterials(components: ArrayList<EditablePackagingComponent>): ArrayList<EditablePackagingComponent> {
        return components
            .map { component ->
                val format = environmentRepository.findPackagingFormat(component.formatSlug)

                if (format != null) {
                    // A generic plastic reading becomes the format's plastic material, or null if
                    // the format has none.
                    if (component.materialSlug == "not-specified-plastic") {
                        component.materialSlug = findPlasticMaterial(format)?.slug
                    } else {
                        // A steel-or-aluminium fallback overrides the material read from the
                        // photo. Otherwise a format with exactly one compatible material gets that
                        // material, and the material read from the photo is kept in every other
                        // case.
                        val fallbackMaterial = chooseFallbackMaterial(format)

                        if (fallbackMaterial != null) {
                            component.materialSlug = fallbackMaterial.slug
                        } else if (format.compatibleMaterials.size == 1) {
                            component.materialSlug = format.compatibleMaterials.firstOrNull()?.slug
                        }
                    }
                }

                component
            }
            .let { ArrayList(it) }
    }

    /**
     * The service callback only gives a list; no failure path is wrapped here.
     */
    private suspend fun guessCategories(
        pictureUploaderData: EditProductData,
        picToken: String,
    ): List<CategoryWithConfidence> {
        return suspendCoroutine { cont ->
            CategorySuggestionService.guessCategoryWithConfidence(pictureUploaderData, picToken) {
                cont.resume(it)
            }
        }
    }

    /**
     * Aluminium is chosen when the format allows aluminium but not steel, and steel when it allows
     * steel but not aluminium. Both or neither gives null, as does a failed repository lookup.
     */
    private fun chooseFallbackMaterial(format: PackagingFormat): PackagingMaterial? {
        val formatHasSteelMaterial = format.compatibleMaterials.firstOrNull { it.slug == "steel" } != null
        val formatHasAluminiumMaterial = format.compatibleMaterials.firstOrNull { it.slug == "aluminium" } != null

        return if (!formatHasSteelMaterial && formatHasAluminiumMaterial) {
            environmentRepository.findPackagingMaterial("aluminium")
        } else if (formatHasSteelMaterial && !formatHasAluminiumMaterial) {
            environmentRepository.findPackagingMaterial("steel")
        } else {
            null
        }
    }

    /**
     * A supplied token skips the refresh. Failure to get a token throws, while a failed origins
     * request becomes null through getOrNull.
     */
    suspend fun parseProductOrigins(
        product: EditProductData,
        authToken: GetTokenResult? = null,
    ): List<IngredientOriginData>? {
        val idToken = authToken ?: getIdToken()
        return originRepository.parseProductOrigins(product.ean, idToken.token).getOrNull()
    }

    /**
     * The upload runs first, so an upload failure throws before any token request or OCR call.
     * Food products use the Ingredients extension and the food OCR. Every other type uses
     * Composition and the cosmetic OCR.
     */
    suspend fun analyzeIngredientsPicture(
        context: Context,
        picture: Bitmap,
        pictureUploaderData: EditProductData,
    ): Result<OCRResponse> {
        val pictureType = if (pictureUploaderData.type == EditProductUtils.Type.Food) {
            PictureUploader.PhotoExtension.Ingredients
        } else {
            PictureUploader.PhotoExtension.Composition
        }
        val ingredientListPicToken = upload(
            context,
            picture,
            pictureUploaderData,
            pictureType,
        )
        val idToken = getIdToken()

        return if (pictureUploaderData.type == EditProductUtils.Type.Food) {
            ocrRepository.foodIngredientListOCR(
                ean = pictureUploaderData.ean,
                picToken = ingredientListPicToken,
                idToken = idToken.token,
            )
        } else {
            ocrRepository.cosmeticIngredientListOCR(
                ean = pictureUploaderData.ean,
                picToken = ingredientListPicToken,
                idToken = idToken.token,
            )
        }
    }

    /**
     * With no type given, one comes from NutritionCountries with a null argument. The image is
     * decoded before the upload, and the upload still happens when decoding returns null. In that
     * case the response carries only the photo token.
     */
    suspend fun analyzeNutritionFactsPicture(
        context: Context,
        picture: Bitmap,
        pictureUploaderData: EditProductData,
        foundNutritionFactsType: FoodProduct.NutritionFactsType?,
    ): NutritionFactsResponse {
        val nutritionFactsType = foundNutritionFactsType ?: NutritionCountries.nutritionFactsType(context, null)

        val idToken = getIdToken()
        val parseResult = ocrRepository.decodeImage(
            bitmap = picture,
            nutritionFactsType = nutritionFactsType,
            idToken = idToken.token,
        )

        val nutritionPicToken = upload(
            context = context,
            picture = picture,
            pictureUploaderData = pictureUploaderData,
            pictureType = PictureUploader.PhotoExtension.Nutrition,
        )

        return if (parseResult != null) {
            ocrRepository.analyzeNutritionFacts(
                parseResult = parseResult,
                picToken = nutritionPicToken,
                nutritionFactsType = nutritionFactsType,
            )
        } else {
            NutritionFactsResponse(nutritionPicToken)
        }
    }

    /**
     * Text recognition runs even when no origins are available. In that case the result has an
     * empty list and empty region lists.
     */
    suspend fun analyzeOriginPicture(
        picture: Bitmap,
        product: EditProductData,
    ): PhotoAnalysisResult {
        val ingredientOrigins = parseProductOriginsCache ?: parseProductOrigins(product)
        val ocr = analyzeTextInImage(picture)

        return if (ingredientOrigins != null) {
            updateFoodOriginWithTextAnalysis(ocr, ingredientOrigins)
        } else {
            PhotoAnalysisResult(emptyList())
        }
    }

    /**
     * Category guessing needs the token of the uploaded front photo, so the two steps run in this
     * order.
     */
    suspend fun analyzeProductPicture(
        context: Context,
        picture: Bitmap,
        product: EditProductData,
    ): ProductPictureAnalysisResult {
        val pictureToken = upload(
            context,
            picture,
            product,
            pictureType = PictureUploader.PhotoExtension.Front,
        )
        val guessedCategories = guessCategories(product, pictureToken)

        return ProductPictureAnalysisResult(
            guessedCategories = guessedCategories,
            photoToken = pictureToken,
        )
    }

    /**
     * Pictures under 32 pixels on either side give an empty list with no text recognition.
     */
    suspend fun analyzeSortingInstructionPicture(
        picture: Bitmap,
    ): List<EditablePackagingComponent> {
        return if (picture.width < 32 || picture.height < 32) {
            ArrayList()
        } else {
            val ocr = analyzeTextInImage(picture)
            extractPackaging(ocr)
        }
    }

    /**
     * Callback-based rather than suspend. The analyzer is set up for the organic-label topic
     * first, and a setup failure is passed to onFailure.
     */
    fun analyzeOrganicLabelPicture(
        context: Context,
        picture: Bitmap,
        foundNutritionFactsType: FoodProduct.NutritionFactsType?,
        onObjectsFound: (detectedObjects: Recognition) -> Unit,
        onFailure: (exception: Exception) -> Unit,
    ) {
        nutritionFactsPicAnalyzer.initializeForType(
            context,
            NutritionFactsPicAnalyzer.Topic.OrganicLabel,
            foundNutritionFactsType,
        ).addOnSuccessListener(EditPictureSuccessCallback(this, picture, onObjectsFound, onFailure))
            .addOnFailureListener { onFailure(it) }
    }

    /**
     * Case-insensitive, and only the first occurrence of each name counts. Two names found at the
     * same offset keep the later one in list order.
     */
    fun findIngredientsInText(ingredientNames: List<String>, blockText: String): HashMap<Int, String> {
        val result = HashMap<Int, String>()

        ingredientNames.forEach {
            val ingredientIndex = blockText.indexOf(it, ignoreCase = true)

            if (ingredientIndex != -1) {
                result[ingredientIndex] = it
            }
        }

        return result
    }

    /**
     * Matches a past-participle verb, whitespace, then "au" or "en", for example "fabriquees en"
     * or "conditionne au". The pattern is case-sensitive and has no accents, so it suits the
     * accent-stripped text. Every match is recorded by its start offset.
     */
    fun findManufacturingKeyWordsInText(blockText: String): HashMap<Int, String> {
        val result = HashMap<Int, String>()
        val manufacturingKeyWordsRegex = """(conditionne(e?s?)|fabrique(e?s?)|elabore(e?s?)|cuisine(e?s?)|produit(e?s?)|prepare(e?s?))\s(au|en)\b""".toRegex()

        manufacturingKeyWordsRegex.findAll(blockText).forEach {
            result[it.range.first] = it.value
        }

        return result
    }

    /**
     * Regex patterns record every match, while string patterns record only their first
     * case-insensitive occurrence. A later table entry at the same offset replaces an earlier
     * region code.
     */
    fun findRegionsInText(
        matchingTable: HashMap<String, List<Serializable>>,
        blockText: String,
    ): HashMap<Int, String> {
        val result = HashMap<Int, String>()

        matchingTable.forEach { (regionCode, patterns) ->
            patterns.forEach { pattern ->
                when (pattern) {
                    is Regex -> {
                        if (pattern.containsMatchIn(blockText)) {
                            pattern.findAll(blockText).forEach {
                                result[it.range.first] = regionCode
                            }
                        }
                    }

                    is String -> {
                        val regionIndex = blockText.indexOf(pattern, ignoreCase = true)

                        if (regionIndex != -1) {
                            result[regionIndex] = regionCode
                        }
                    }
                }
            }
        }

        return result
    }

    /**
     * Front-photo result: the uploaded token together with the categories guessed from it.
     */
    data class ProductPictureAnalysisResult(

        val guessedCategories: List<CategoryWithConfidence>,
        val photoToken: String,
    )

    /**
     * The list keeps the order of the input ingredients. sourceFilePath is never set by this
     * handler.
     */
    data class PhotoAnalysisResult(
        val list: List<IngredientOriginData>,
        val manufacturedRegions: List<String> = emptyList(),
        val unlinkedRegions: List<String> = emptyList(),
        val sourceFilePath: String? = null,
    ) : Serializable

    /**
     * Mutable because the conversion steps and assignMaterials rewrite slugs in place.
     */
    data class EditablePackagingComponent(
        var formatSlug: String?,
        var materialSlug: String?,
    ) : Serializable

    /**
     * Keeps the word as read from the photo next to its slug, so later rules can tell apart words
     * that share a slug, such as "cartonette".
     */
    data class ExtractedValue(
        val slug: String,
        val ocrValue: String,
    )

    companion object {
        /**
         * The result argument is ignored; only the picture and the two callbacks are passed on to
         * the analyzer.
         */
        @JvmStatic
        fun handlePictureSuccess(handler: EditPictureHandler, picture: Bitmap, onObjectsFound: (detectedObjects: Recognition) -> Unit, onFailure: (exception: Exception) -> Unit, result: Void?) {
            handler.nutritionFactsPicAnalyzer.detectObjects(picture, onObjectsFound, onFailure)
        }

        /**
         * Keys are material slugs and values are accent-free French words compared whole.
         * "not-specified-plastic" is not kept as is by assignMaterials when the format is known.
         */
        private val materialSlugsAndWords: HashMap<String, List<String>> = hashMapOf(
            "not-specified-plastic" to listOf("plastique", "plastiques"),
            "metal" to listOf("metal"),
            "carton-material" to listOf("carton"),
            "paper" to listOf("papier"),
            "glass" to listOf("verre"),
            "aluminium" to listOf("aluminium"),
            "steel" to listOf("acier"),
            "wood" to listOf("bois"),
        )

        /**
         * Plural words map to the singular slug and are made individual by matchPackagingFormat.
         * "capsule" and "pouch" can be renamed later by the conversion steps.
         */
        private val formatSlugsAndWords: HashMap<String, List<String>> = hashMapOf(
            "sachet" to listOf("sachet", "sac", "sachets"),
            "case" to listOf("boite", "bac"),
            "cover" to listOf("couvercle", "cloche"),
            "wrap" to listOf("film", "films"),
            "slipcase" to listOf("etui", "fourreau", "cartonette"),
            "seal" to listOf("opercule"),
            "tray" to listOf("barquette", "moule", "bol", "coque"),
            "bottle" to listOf("bouteille", "aerosol", "bonbonne", "bidon"),
            "cap" to listOf("bouchon", "capuchon"),
            "sheet" to listOf("feuille", "collerette", "enveloppe"),
            "pot" to listOf("pot", "bocal", "flacon", "pots"),
            "individual-sachets" to listOf("papillote"),
            "carton" to listOf("brique"),
            "support" to listOf(
                "plateau",
                "plaque",
                "cale",
                "calage",
                "socle",
                "disque",
                "alveole"
            ),
            "stick" to listOf("batonnet", "batonnets", "sticks"),
            "tube" to listOf("tube"),
            "clip" to listOf("fermoir", "attache", "muselet", "languette"),
            "cutlery" to listOf("couvert", "cuilliere"),
            "can" to listOf("canette"),
            "crate" to listOf("cageot", "cagette"),
            "net" to listOf("filet"),
            "individual-gourds" to listOf("gourdes"),
            "capsule" to listOf("capsule"),
            "pouch" to listOf("poche"),
        )
    }

}
