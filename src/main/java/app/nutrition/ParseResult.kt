/*
 * Holds optional nutrient amounts, each null when the amount is absent. It gives value equality
 * and hashing over all thirteen fields. Most fields are var, so changing one after the object is
 * stored in a hash-based collection changes its hash.
 */
package app.nutrition

class ParseResult(
    var servingSize: Double? = null,
    var calories: Double? = null,
    var fat: Double? = null,
    var saturatedFat: Double? = null,
    var transFat: Double? = null,
    var carbohydrates: Double? = null,
    var sugar: Double? = null,
    var addedSugars: Double? = null,
    var cholesterol: Double? = null,
    var fibers: Double? = null,
    var proteins: Double? = null,
    val salt: Double? = null,
    var sodium: Double? = null
) {

    /**
     * Fields are compared in declaration order and the first mismatch returns false. Two nulls
     * match each other, while null against any number does not.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParseResult) return false

        if (servingSize != other.servingSize) return false
        if (calories != other.calories) return false
        if (fat != other.fat) return false
        if (saturatedFat != other.saturatedFat) return false
        if (transFat != other.transFat) return false
        if (carbohydrates != other.carbohydrates) return false
        if (sugar != other.sugar) return false
        if (addedSugars != other.addedSugars) return false
        if (cholesterol != other.cholesterol) return false
        if (fibers != other.fibers) return false
        if (proteins != other.proteins) return false
        if (salt != other.salt) return false
        if (sodium != other.sodium) return false

        return true
    }

    /**
     * Folds each field into the result with the multiplier 31, counting null as 0, so the result
     * depends on field order. For example, with only calories set, result starts at 0, becomes
     * 31*0 + calories.hashCode(), and is then multiplied by 31 once for each of the eleven later
     * fields.
     */
    override fun hashCode(): Int {
        var result = servingSize?.hashCode() ?: 0
        result = 31 * result + (calories?.hashCode() ?: 0)
        result = 31 * result + (fat?.hashCode() ?: 0)
        result = 31 * result + (saturatedFat?.hashCode() ?: 0)
        result = 31 * result + (transFat?.hashCode() ?: 0)
        result = 31 * result + (carbohydrates?.hashCode() ?: 0)
        result = 31 * result + (sugar?.hashCode() ?: 0)
        result = 31 * result + (addedSugars?.hashCode() ?: 0)
        result = 31 * result + (cholesterol?.hashCode() ?: 0)
        result = 31 * result + (fibers?.hashCode() ?: 0)
        result = 31 * result + (proteins?.hashCode() ?: 0)
        result = 31 * result + (salt?.hashCode() ?: 0)
        result = 31 * result + (sodium?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ParseResult(servingSize=$servingSize, calories=$calories, fat=$fat, saturatedFat=$saturatedFat, transFat=$transFat, carbohydrates=$carbohydrates, sugar=$sugar, addedSugars=$addedSugars, cholesterol=$cholesterol, fibers=$fibers, proteins=$proteins, salt=$salt, sodium=$sodium)"
    }
}
