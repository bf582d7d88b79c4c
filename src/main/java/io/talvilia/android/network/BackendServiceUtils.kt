/*
 * Builds the JSON payloads for product uploads: FoodProductRequestBody takes flat food fields,
 * repackages them into a FoodProductProxy and serializes that proxy with Gson in toString, while
 * the cosmetic classes are plain holders shaped for the same kind of serialization. Gson reads the
 * proxies' private field names as JSON keys, so renaming a field changes what is written.
 * Ingredient origins and packaging components are converted into their own proxy classes on the
 * way, and origin percentages are turned into fractions.
 */
package io.talvilia.android.network

import com.google.gson.Gson
import io.talvilia.android.Model.PackagingComponent
import io.talvilia.android.editProduct.origins.IngredientOriginData

class BackendServiceUtils {
    /**
     * Only the proxy is kept, because the constructor arguments are not stored as properties, so
     * toString is the only way the data leaves this object.
     */
    class FoodProductRequestBody(
        name: String?, brand: String?, bio: Boolean?, category: String?,
        extraCriteria: HashMap<String, Any>?, calories: Float?, fat: Float?, saturatedFat: Float?,
        carbohydrates: Float?, sugar: Float?, fibers: Float?, proteins: Float?, sodium: Float?,
        cholesterol: Float?, transFat: Float?, addedSugar: Float?, servingSize: Float?,
        fruits: Int?,
        ingredientsList: String?, method: String?, noGradeReason: String?,
        photoFrontToken: String?, photoNutritionFactsToken: String?,
        photoIngredientsListToken: String?, recyclingInstructionsPhotoToken: String?,
        originsPhotoToken: String?, labels: MutableList<String>?,
        origins: List<IngredientOriginData>?,
        packagingComponents: MutableList<PackagingComponent>?, unspecifiedOrigins: Boolean?,
        fishingTechniques: MutableList<String>?, fcmToken: String?
    ) {
        /**
         * Arguments are passed by position, and the proxy's order differs from this constructor's
         * in places (fruits before servingSize, fcmToken before cholesterol), so a new field must
         * be inserted at matching spots in both lists. The method argument fills the proxy's ocr
         * slot and is written under that key. An origin of 35.0 percent becomes 0.35, and each
         * packaging component is wrapped in a PackagingProxy.
         */
        private val food_product: FoodProductProxy =
            FoodProductProxy(
                name,
                brand,
                bio,
                category,
                extraCriteria,
                calories,
                fat,
                saturatedFat,
                carbohydrates,
                sugar,
                fibers,
                proteins,
                sodium,
                fruits,
                servingSize,
                ingredientsList,
                method,
                noGradeReason,
                photoFrontToken,
                photoNutritionFactsToken,
                photoIngredientsListToken,
                recyclingInstructionsPhotoToken,
                originsPhotoToken,
                fcmToken,
                cholesterol,
                transFat,
                addedSugar,
                labels,
                // percentages are sent as fractions
                origins?.map { IngredientOriginProxy(it.ingredientSlug, it.percentage?.div(100), it.regionCodes) },
                packagingComponents?.map { PackagingProxy(it) }?.toMutableList(),
                unspecifiedOrigins,
                fishingTechniques,
            )

        /**
         * Writes the proxy's fields as a top-level JSON object, not wrapped in a food_product key.
         * Gson drops null fields by default, so unset values are left out rather than sent as
         * null.
         */
        override fun toString(): String {
            return Gson().toJson(this.food_product).toString()
        }

    }

    /**
     * Gson reads these private fields by reflection, so these names are the JSON keys that
     * FoodProductRequestBody.toString writes.
     */
    class FoodProductProxy(
        private val name: String?,
        private val brand: String?,
        private val bio: Boolean?,
        private val category: String?,
        private val extraCriteria: HashMap<String, Any>?,
        private val calories: Float?,
        private val fat: Float?,
        private val saturatedFat: Float?,
        private val carbohydrates: Float?,
        private val sugar: Float?,
        private val fibers: Float?,
        private val proteins: Float?,
        private val sodium: Float?,
        private val fruits: Int?,
        private val servingSize: Float?,
        private val ingredientsList: String?,
        private val ocr: String?,
        private val noGradeReason: String?,
        private val photoFrontToken: String?,
        private val photoNutritionFactsToken: String?,
        private val photoIngredientsListToken: String?,
        private val recyclingInstructionsPhotoToken: String?,
        private val originsPhotoToken: String?,
        private val fcmToken: String?,
        private val cholesterol: Float?,
        private val transFat: Float?,
        private val addedSugar: Float?,
        private val labels: MutableList<String>?,
        private val origins: List<IngredientOriginProxy>?,
        private val packagingComponents: MutableList<PackagingProxy>?,
        private val unspecifiedOrigins: Boolean?,
        private val fishingTechniques: MutableList<String>?,
    )

    /**
     * When serialized with Gson, the field name cosmetics_product becomes the key that wraps the
     * cosmetic fields.
     */
    class CosmeticProductRequestBody(private val cosmetics_product: CosmeticProductProxy)

    /**
     * When built by FoodProductRequestBody, regions come from the source's regionCodes and
     * percentage has already been divided by 100.
     */
    data class IngredientOriginProxy(
        private val ingredientSlug: String,
        private val percentage: Double?,
        private val regions: List<String>,
    )

    /**
     * When serialized by Gson, the whole PackagingComponent is nested under a component key.
     */
    data class PackagingProxy(
        private val component: PackagingComponent,
    )


    class CosmeticProductProxy(
        private val name: String?,
        private val brand: String?,
        private val bio: Boolean?,
        private val gender: String?,
        private val category: String?,
        private val ingredientsList: String?,
        private val photoFrontToken: String?,
        private val photoIngredientsListToken: String?,
        private val method: String?,
        private val fcmToken: String?,
    )

    class Category(private val category: String?)

    class IngredientList {
        private var ingredientList: String? = null
    }

    private var callback: PushProductCallback? = null

    interface PushProductCallback {
    }

    companion object {
        const val TAG = "BackendServiceUtils"
    }
}
