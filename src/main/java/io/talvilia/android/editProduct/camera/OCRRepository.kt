/*
 * Sends product photos to remote services and turns their replies into results for the product
 * editor. decodeImage compresses a bitmap to JPEG, Base64-encodes it and posts it with a region
 * name and bearer token, and parseNutritionFacts maps the JSON reply into a ParseResult.
 * analyzeNutritionFacts then checks that ParseResult on the device for missing fields and for
 * energy matching the macronutrients. The two ingredient-list methods call the other service and
 * wrap the outcome in a Result. The only state is the two service clients given at construction.
 */
package io.talvilia.android.editProduct.camera

import android.graphics.Bitmap
import android.util.Base64
import com.google.gson.JsonObject
import io.talvilia.android.Model.EditProductData
import io.talvilia.android.Model.FoodProduct.NutritionFactsType
import io.talvilia.android.Tools.Tools
import io.talvilia.android.network.GoodtoucanService
import io.talvilia.android.network.RequestBody
import io.talvilia.android.network.VaporService
import app.nutrition.NutritionFacts
import app.nutrition.ParseResult
import java.io.ByteArrayOutputStream

class OCRRepository(
        val goodtoucanService: GoodtoucanService,
        val vaporService: VaporService
) {

    /**
     * AU and US get their own region names, and every other type falls back to "europe".
     */
    private fun getNutritionFactsRegion(nutritionFactsType: NutritionFactsType)
            = when(nutritionFactsType) {
        NutritionFactsType.AU -> "australia"
        NutritionFactsType.US -> "unitedStates"
        else -> "europe"
    }

    /**
     * Copies the parsed values into the editor's model and then into string fields for the
     * verifier, so a null value stays null rather than becoming "null".
     */
    fun analyzeNutritionFacts(parseResult: ParseResult, picToken: String?, nutritionFactsType: NutritionFactsType): NutritionFactsResponse {
        Tools.logDebug("OCRRepository", "Nutrition facts analysis result: $parseResult")
        val nutritionFacts = EditProductData.NutritionFacts().apply { populateFrom(parseResult) }
        val nutritionFactsToVerify = NutritionFacts(
                calories = nutritionFacts.calories?.toString(),
                fat = nutritionFacts.fat?.toString(),
                saturatedFat = nutritionFacts.saturatedFat?.toString(),
                carbohydrate = nutritionFacts.carbohydrates?.toString(),
                sugar = nutritionFacts.sugar?.toString(),
                fiber = nutritionFacts.fibers?.toString(),
                protein = nutritionFacts.proteins?.toString(),
                // Types from US to AU report sodium in place of salt
                salt = if (nutritionFactsType in NutritionFactsType.US..NutritionFactsType.AU) {
                    // The range check follows the enum's declaration order, so reordering
                    // NutritionFactsType changes which types send sodium here.
                    nutritionFacts.sodium?.toString()
                } else {
                    nutritionFacts.salt?.toString()
                },
                servingSize = nutritionFacts.servingSize?.toString(),
                transFat = nutritionFacts.transFat?.toString(),
                cholesterol = nutritionFacts.cholesterol?.toString(),
                addedSugar = nutritionFacts.addedSugars?.toString()
        )
        val nutritionFactsVerifier = NutritionFacts.Verifier(nutritionFactsType, nutritionFactsToVerify)
        val hasEmptyFields = nutritionFactsVerifier.hasMissingFields()
        // The energy check runs only when no field is missing, and it uses 100 as the quantity
        // when there is no serving size.
        val isNutrimentPuzzleChecked = if (hasEmptyFields) false else nutritionFactsToVerify.checkEnergyMatchesMacros(nutritionFacts.servingSize?.toFloat() ?: 100f)
        Tools.logDebug("OCRRepository", "Nutrition facts analysis check: hasEmptyFields $hasEmptyFields, isConsistent $isNutrimentPuzzleChecked")

        // Missing fields are not returned on their own and show up only as isConsistent false,
        // while the photo token is passed through unchanged.
        return NutritionFactsResponse(
                photoToken = picToken,
                parseResult = parseResult,
                isConsistent = isNutrimentPuzzleChecked
        )
    }

    /**
     * The success branch only requires a successful HTTP status, so text and the reliability flag
     * are null when the body is empty. Every failure carries the same "OCRFail" message, without
     * the status code.
     */
    suspend fun cosmeticIngredientListOCR(ean: String, picToken: String, idToken: String): Result<CosmeticOCRResponse> {
        val response = goodtoucanService.getCosmeticOcr(ean, picToken, idToken)
        return if (response.isSuccessful) {
            Result.success(CosmeticOCRResponse(picToken, response.body()?.text, response.body()?.detectionRateReliable))
        } else {
            Result.failure(Exception("OCRFail"))
        }
    }

    suspend fun decodeImage(bitmap: Bitmap, nutritionFactsType: NutritionFactsType, idToken: String): ParseResult? {
        val byteArrayOutputStream = ByteArrayOutputStream()
        // Quality 100 asks for the least lossy JPEG, which gives the largest upload.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
        val byteArray = byteArrayOutputStream.toByteArray()
        // NO_WRAP keeps the encoding on a single line with no line breaks, ready to be sent as one
        // string field in the request.
        val base64String = Base64.encodeToString(byteArray, Base64.NO_WRAP)

        val region = getNutritionFactsRegion(nutritionFactsType)
        // The caller passes the bare token and the Bearer prefix is added here.
        val authorization = "Bearer $idToken"
        val requestBody = RequestBody(region, base64String)

        val response = vaporService.decodeNutritionFacts(authorization, requestBody)

        // A failed status and a missing body both end up as null, so the caller gets the same
        // result for either.
        return if (response.isSuccessful) {
            parseNutritionFacts(response.body()?.asJsonObject)
        } else null
    }

    /**
     * Language support is assumed when the body or that field is absent, so a missing answer does
     * not block the ingredient text.
     */
    suspend fun foodIngredientListOCR(ean: String, picToken: String, idToken: String): Result<FoodOCRResponse> {
        val response = goodtoucanService.getFoodOcr(ean, picToken, idToken)
        return if (response.isSuccessful) {
            Result.success(
                    FoodOCRResponse(
                    photoToken = picToken,

                        languageCode = response.body()?.languageCode,
                        fruitsVegetables = response.body()?.fruitsVegetables,
                        isLanguageSupported = response.body()?.isLanguageSupported ?: true,
                        ingredients = response.body()?.text,

                        isDetectionRateReliable = response.body()?.isDetectionRateReliable
                )
            )
        } else Result.failure(Exception("OCRFail"))
    }

    /**
     * The reply's keys differ from the field names in places, for example "saturated" to
     * saturatedFat, "trans", "fiber", "sugars" and "protein". Salt is never read here, only
     * sodium, and fields whose key is absent are not assigned.
     */
    fun parseNutritionFacts(nutriments: JsonObject?): ParseResult? {
        val parseResult = ParseResult()
        // A null object returns before any field is set, and the ParseResult built above is
        // dropped.
        nutriments ?: return null
        parseResult.servingSize = nutriments["servingSize"]?.asDouble
        parseResult.calories = nutriments["calories"]?.asDouble
        parseResult.fat = nutriments["fat"]?.asDouble
        parseResult.saturatedFat = nutriments["saturated"]?.asDouble
        parseResult.transFat = nutriments["trans"]?.asDouble
        parseResult.cholesterol = nutriments["cholesterol"]?.asDouble
        parseResult.sodium = nutriments["sodium"]?.asDouble
        parseResult.carbohydrates = nutriments["carbohydrates"]?.asDouble
        parseResult.fibers = nutriments["fiber"]?.asDouble
        parseResult.sugar = nutriments["sugars"]?.asDouble
        parseResult.addedSugars = nutriments["addedSugars"]?.asDouble
        parseResult.proteins = nutriments["protein"]?.asDouble
        return parseResult
    }
}
