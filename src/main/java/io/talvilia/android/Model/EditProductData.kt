/*
 * Holds the editable state of one product for the edit flow, keyed by ean, id, type and isNew,
 * with every other field nullable or defaulted until filled in. It is built either empty from
 * those four keys or pre-filled from a loaded Product, taking shared fields plus the eco-score
 * labels, origins and packaging. Later passes can be combined with mergeWith, which copies fields
 * by reflection and lets non-null values from the newer instance win. Equality and hashing look
 * only at the four keys, so instances with different edits still compare equal. The nested
 * NutritionFacts collects nutrient values, including ones parsed from a ParseResult.
 */
package io.talvilia.android.Model

import app.nutrition.ParseResult
import io.talvilia.android.editProduct.EditField
import io.talvilia.android.editProduct.EditProductUtils
import io.talvilia.android.editProduct.origins.IngredientOriginData
import java.io.Serializable
import java.lang.reflect.Modifier

class EditProductData : Serializable {

    companion object {
        /**
         * Kotlin compiles this const into a static field of EditProductData, which is why
         * mergeWith skips static fields.
         */
        const val ARG_NAME = "ARG_NAME"
    }

    val ean: String

    val id: String

    val type: EditProductUtils.Type

    val isNew: Boolean

    var subtype: EditProductUtils.Subtype? = null

    var name: String? = null

    var brand: String? = null

    var category: String? = null

    var bio: Boolean? = null

    var isChocolate: Boolean? = null
        private set

    /**
     * Primitive, so in mergeWith the boxed value is never null and the other instance's ratio
     * always replaces this one.
     */
    private var ratio: Double = 1.0

    /** Ingredients list represented as a single string */
    var ingredientsList: String? = null

    var gender: String? = null

    var noGradeReason: String? = null

    var method: String? = null

    var photoFrontToken: String? = null

    var photoIngredientsListToken: String? = null

    var photoNFToken: String? = null

    var recyclingInstructionsPhotoToken: String? = null

    var originsPhotoToken: String? = null

    var extraCriterias: HashMap<String, Any>? = null

    var nutritionFact: NutritionFacts? = null

    var labels: ArrayList<String>? = null

    var fishingTechniques: ArrayList<String>? = null

    var origins: ArrayList<IngredientOriginData>? = null

    var packagingComponents: ArrayList<PackagingComponent>? = null

    var unspecifiedOrigins: Boolean? = null

    var containsPalmOil: Boolean? = null
        private set

    /**
     * Non-null Boolean, so mergeWith always takes the other instance's value here.
     */
    var hasCompoundIngredientPicture: Boolean = false

    constructor(ean: String, id: String, type: EditProductUtils.Type, isNew: Boolean) {
        this.ean = ean
        this.id = id
        this.type = type
        this.isNew = isNew
    }

    /**
     * Delegates the four keys to the primary constructor, then copies what the product already
     * knows; eco-score fields stay null when product.ecoScore is null.
     */
    constructor(product: Product<*>, fields: ArrayList<EditField<*>>, isNew: Boolean) : this(product.ean, product.id, EditProductUtils.Type.fromValue(product.type), isNew) {
        name = product.name
        brand = product.brand
        category = product.category
        bio = product.isBio

        if (product is Chocolate) {
            isChocolate = true
        } else {
            isChocolate = false
        }

        labels = product.ecoScore?.labels

        // Maps each origin to IngredientOriginData; the last argument is true only for wild catch,
        // e.g. groups ["wild-fish"] gives true, while ["wild-fish", "farmed-fish"] gives false.
        origins = product.ecoScore?.origins?.map {
            IngredientOriginData(
                it.name,
                it.slug,
                it.groups,
                it.regions,
                it.groups.contains("wild-fish") && !it.groups.contains("farmed-fish")

            )
        }?.let { ArrayList(it) }

        packagingComponents = product.ecoScore?.packaging

        if (product is CosmeticProduct) {
            gender = product.gender.value

        } else if (product is SpecialFoodProduct) {
            // Among special food products, only Salt and Honey carry extraCriterias into the edit
            // data.
            if (product is Salt || product is Honey) {
                extraCriterias = product.extraCriterias
            }
        }

        // Always set, so non-food products get false rather than null.
        containsPalmOil = product is FoodProduct && product.dietList.contains(Diet.palmOil)

        if (product is FoodProduct) {
            // A NutritionFacts is created only when the product has a nutritionFactsType;
            // otherwise nutritionFact stays null.
            product.nutritionFactsType?.let { nutritionFact ->
                if (this.nutritionFact == null) {
                    this.nutritionFact = NutritionFacts()
                }
                this.nutritionFact?.nutritionFactsType = nutritionFact
            }
        }
    }

    /**
     * Only the four key fields carry over; every editable field of the result starts at its
     * default.
     */
    fun copy(ean: String = this.ean, id: String = this.id, type: EditProductUtils.Type = this.type, isNew: Boolean = this.isNew): EditProductData {
        return EditProductData(ean, id, type, isNew)
    }

    /**
     * Builds a new instance from this instance's keys, then overwrites every instance field,
     * including the keys, with other's value, or with this instance's value when other's is null.
     * Collections and nested objects are assigned by reference, not cloned.
     */
    fun mergeWith(other: EditProductData): EditProductData {
        val mergingProductData = EditProductData(ean, id, type, isNew)
        val interstingFields = EditProductData::class.java.declaredFields
        interstingFields.forEach {
            // Static fields belong to the class, not to the merged instance
            if (Modifier.isStatic(it.modifiers)) return@forEach
            it.isAccessible = true
            // A null in other means "not edited", so the value already held here is kept, e.g.
            // other.name null and this.name "Tea" gives "Tea".
            var value: Any? = it.get(other)
            if (value == null) {
                value = it.get(this)
            }

            it[mergingProductData] = value
        }

        return mergingProductData
    }

    /**
     * Compares only ean, id, type and isNew, so edited content such as name or origins does not
     * affect equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EditProductData) return false

        if (ean != other.ean) return false
        if (id != other.id) return false
        if (type != other.type) return false
        if (isNew != other.isNew) return false

        return true
    }

    /**
     * Uses the same four fields as equals, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = ean.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + if (isNew) 1 else 0
        return result
    }

    override fun toString(): String {
        return "EditProductData {\n" +
            "  type: $type\n" +
            "  subtype: $subtype\n" +
            "  name: $name\n" +
            "  brand: $brand\n" +
            "  category: $category\n" +
            "  bio: $bio\n" +
            "  ratio: $ratio\n" +
            "  ingredientsList: $ingredientsList\n" +
            "  gender: $gender\n" +
            "  noGradeReason: $noGradeReason\n" +
            "  method: $method\n" +
            "  extraCriterias: $extraCriterias\n" +
            "  nutritionFacts: $nutritionFact\n" +
            "  labels: $labels\n" +
            "  fishingTechniques: $fishingTechniques\n" +
            "  origins: $origins\n" +
            "  packagings: $packagingComponents\n" +
            "  isChocolate: $isChocolate\n" +
            "  unspecifiedOrigins: $unspecifiedOrigins\n" +
            "  containsPalmOil: $containsPalmOil\n" +
            "}"
    }

    /**
     * Nutrient values being edited; null means a value is not set, while the flag fields default
     * to false.
     */
    class NutritionFacts : Serializable {
        var calories: Float? = null
        var carbohydrates: Double? = null
        var fat: Double? = null
        var fibers: Double? = null
        var fruits: Int? = null
        var cocoa: Int? = null
        var proteins: Double? = null
        var saturatedFat: Double? = null
        var sugar: Double? = null
        private var isReconstituted: Boolean? = null
        var servingSize: Double? = null
        var transFat: Double? = null
        var cholesterol: Double? = null
        var addedSugars: Double? = null

        var sodium: Double? = null
        var isSalt: Boolean = false

        var isBeverage: Boolean = false

        var isMilk: Boolean = false

        var isFat: Boolean = false

        var nutritionFactsType: FoodProduct.NutritionFactsType? = null

        /**
         * Derived from sodium, e.g. sodium 400 gives salt 1.0; null sodium gives null.
         */
        val salt: Double?
            get() = sodium?.times(0.0025)

        override fun toString(): String {
            return "NutritionFacts {\n" +
                "     calories: $calories\n" +
                "     carbohydrates: $carbohydrates\n" +
                "     fat: $fat\n" +
                "     fibers: $fibers\n" +
                "     fruits: $fruits\n" +
                "     cocoa: $cocoa\n" +
                "     proteins: $proteins\n" +
                "     saturatedFat: $saturatedFat\n" +
                "     sugar: $sugar\n" +
                "     isReconstituted: $isReconstituted\n" +
                "     servingSize: $servingSize\n" +
                "     transFat: $transFat\n" +
                "     cholesterol: $cholesterol\n" +
                "     addedSugars: $addedSugars\n" +
                "     sodium: $sodium\n" +
                "     isBeverage: $isBeverage\n" +
                "     isMilk: $isMilk\n" +
                "     isSalt: $isSalt\n" +
                "     isFat: $isFat\n" +
                "     nutritionFactsType: ${nutritionFactsType?.formatCode ?: "null"}\n" +
                "   }"
        }

        /**
         * Overwrites each field with the parsed value, so a nutrient missing from parseResult
         * becomes null here.
         */
        fun populateFrom(parseResult: ParseResult) {
            servingSize = parseResult.servingSize
            calories = parseResult.calories?.toFloat()
            fat = parseResult.fat
            saturatedFat = parseResult.saturatedFat
            transFat = parseResult.transFat
            carbohydrates = parseResult.carbohydrates
            sugar = parseResult.sugar
            addedSugars = parseResult.addedSugars
            cholesterol = parseResult.cholesterol
            fibers = parseResult.fibers
            proteins = parseResult.proteins
            // Prefers sodium when both are parsed; when only salt is present it is converted back,
            // e.g. salt 1.0 gives sodium 400, the inverse of the salt getter. With neither, sodium
            // keeps its previous value.
            when {
                parseResult.sodium != null -> sodium = parseResult.sodium
                parseResult.salt != null -> sodium = parseResult.salt!! / 2.5f * 1000
            }
        }
    }
}
