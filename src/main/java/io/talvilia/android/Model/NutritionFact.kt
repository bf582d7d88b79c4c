/*
 * Each constant bundles string, unit and icon resources with two five-step threshold arrays, one
 * for food and one for beverages. It also carries a priority and two flags, all read through plain
 * getter functions. The companion chooses which eight facts a region shows. It also turns a
 * product's colour for one fact into a GradeCategory, which isCounted, isGoodPriority and
 * isBadPriority then judge.
 */
package io.talvilia.android.Model

import io.talvilia.android.R

/**
 * A nutrition fact shown on a food product: its label, unit, icon and the five grading thresholds
 * (per 100 g or 100 ml) for food and for beverages. Higher-is-better facts are "inverted".
 */
enum class NutritionFact(
    val displayName: Int,
    val adjective: Int,
    private val unit: Int,
    private val icon: Int?,
    private val food: FloatArray,
    private val beverage: FloatArray,
    private val priority: Int,
    private val inverted: Boolean = false,
    private val beneficial: Boolean = true
) {
    /**
     * Energy's thresholds are the Calories ones in kilojoules; for example, 160 kcal is about 670
     * kJ, and 100 kcal is about 420 kJ for beverages. Only Energy, Calories and Sugar have
     * beverage arrays that differ from their food arrays; for the other eight constants both
     * arrays are equal.
     */
    Energy(R.string.nutrition_fact_energy, R.string.nutrition_fact_adjective_calories, R.string.unit_kj, R.mipmap.ic_nutrition_calories,
        floatArrayOf(0f, 670f, 1500f, 2340f, 3350f), floatArrayOf(0f, 60f, 180f, 300f, 420f), 5),
    Calories(R.string.nutrition_fact_calories, R.string.nutrition_fact_adjective_calories, R.string.unit_kcal, R.mipmap.ic_nutrition_calories,
        floatArrayOf(0f, 160f, 360f, 560f, 800f), floatArrayOf(0f, 14f, 42f, 70f, 100f), 5),
    SaturatedFat(R.string.nutrition_fact_saturated_fat, R.string.nutrition_fact_adjective_saturated_fat, R.string.unit_g, R.mipmap.ic_nutrition_saturated_fat,
        floatArrayOf(0f, 1f, 4f, 7f, 10f), floatArrayOf(0f, 1f, 4f, 7f, 10f), 4),
    Sugar(R.string.nutrition_fact_sugar, R.string.nutrition_fact_adjective_sugar, R.string.unit_g, R.mipmap.ic_nutrition_sugar,
        floatArrayOf(0f, 9f, 18f, 31f, 45f), floatArrayOf(0f, 1.5f, 3f, 7f, 13f), 6),
    Salt(R.string.nutrition_fact_salt, R.string.nutrition_fact_adjective_salt, R.string.unit_g, R.mipmap.ic_nutrition_salt,
        floatArrayOf(0f, 0.46f, 0.92f, 1.62f, 2.3f), floatArrayOf(0f, 0.46f, 0.92f, 1.62f, 2.3f), 3),
    /**
     * Each Sodium threshold in milligrams is the Salt threshold in grams times 400; for example,
     * 0.46 g gives 184 mg and 2.3 g gives 920 mg.
     */
    Sodium(R.string.nutrition_fact_sodium, R.string.nutrition_fact_adjective_salt, R.string.unit_mg, R.mipmap.ic_nutrition_salt,
        floatArrayOf(0f, 184f, 368f, 648f, 920f), floatArrayOf(0f, 184f, 368f, 648f, 920f), 3),
    /**
     * FatRatio is the only constant built with beneficial = false.
     */
    FatRatio(R.string.nutrition_fact_fat_ratio, R.string.nutrition_fact_adjective_saturated_fat, R.string.unit_percent, R.mipmap.ic_nutrition_saturated_fat,
        floatArrayOf(0f, 10f, 16f, 28f, 40f), floatArrayOf(0f, 10f, 16f, 28f, 40f), 4, beneficial = false),
    /**
     * Cacao, Fibers, Protein and Fruits are the four constants built with inverted = true.
     */
    Cacao(R.string.nutrition_fact_cacao, R.string.nutrition_fact_adjective_cacao, R.string.unit_percent, R.mipmap.ic_cacao,
        floatArrayOf(0f, 20f, 50f, 70f, 100f), floatArrayOf(0f, 20f, 50f, 70f, 100f), 7, inverted = true),
    Fibers(R.string.nutrition_fact_fibers, R.string.nutrition_fact_adjective_fibers, R.string.unit_g, R.mipmap.ic_nutrition_fibers,
        floatArrayOf(0f, 0.9f, 1.9f, 3f, 6f), floatArrayOf(0f, 0.9f, 1.9f, 3f, 6f), 2, inverted = true),
    Protein(R.string.nutrition_fact_proteins, R.string.nutrition_fact_adjective_proteins, R.string.unit_g, R.mipmap.ic_nutrition_proteins,
        floatArrayOf(0f, 1.6f, 3.2f, 8f, 16f), floatArrayOf(0f, 1.6f, 3.2f, 8f, 16f), 1, inverted = true),
    /**
     * Fruits has priority 0, the lowest of all constants, and Cacao has 7, the highest.
     */
    Fruits(R.string.nutrition_fact_fruits, R.string.nutrition_fact_adjective_fruits, R.string.unit_percent, R.mipmap.ic_nutrition_fruits,
        floatArrayOf(0f, 20f, 40f, 60f, 80f), floatArrayOf(0f, 20f, 40f, 60f, 80f), 0, inverted = true);

    fun thresholds(): FloatArray = food
    fun beverageThresholds(): FloatArray = beverage
    fun unitResource(): Int = unit
    fun iconResource(): Int? = icon
    /**
     * Returns the same value as basePriority, only typed as nullable; no constant gives null.
     */
    fun sortOrder(): Int? = priority
    fun basePriority(): Int = priority
    /**
     * Returns 0 for every constant.
     */
    fun extraPriority(): Int = 0
    fun isInverted(): Boolean = inverted
    fun isBeneficial(): Boolean = beneficial

    companion object {
        /**
         * The three lists share six facts and differ only in the energy fact and the salt fact.
         * The default list uses Calories with Salt, the US list Calories with Sodium, and the
         * Australian list Energy with Sodium.
         */
        fun getDefaultFacts() = arrayOf(Calories, SaturatedFat, FatRatio, Sugar, Salt, Fibers, Protein, Fruits)
        fun getUsFacts() = arrayOf(Calories, SaturatedFat, FatRatio, Sugar, Sodium, Fibers, Protein, Fruits)
        fun getAustralianFacts() = arrayOf(Energy, SaturatedFat, FatRatio, Sugar, Sodium, Fibers, Protein, Fruits)

        /** The grade band of the product's value for this fact, from the product's own colouring. */
        @JvmStatic
        fun rankFor(fact: NutritionFact, product: FoodProduct): GradeCategory = when (product.getNutritionColor(fact)) {
            R.color.excellent -> GradeCategory.Excellent
            R.color.good -> GradeCategory.Good
            R.color.poor -> GradeCategory.Poor
            // Any other colour falls to Unknown, so that fact is not counted and is neither a good
            // nor a bad priority.
            R.color.bad -> GradeCategory.Bad
            else -> GradeCategory.Unknown
        }

        /** True when the fact counts in the product's favour (excellent or good band). */
        @JvmStatic
        fun isCounted(product: FoodProduct, fact: NutritionFact): Boolean =
            rankFor(fact, product).let { it == GradeCategory.Excellent || it == GradeCategory.Good }

        /**
         * Stricter than isCounted: a Good band counts in the product's favour but is not a good
         * priority.
         */
        @JvmStatic
        fun isGoodPriority(product: FoodProduct, fact: NutritionFact): Boolean = rankFor(fact, product) == GradeCategory.Excellent

        /**
         * Only the Bad band qualifies, so Poor is neither a good nor a bad priority.
         */
        @JvmStatic
        fun isBadPriority(product: FoodProduct, fact: NutritionFact): Boolean = rankFor(fact, product) == GradeCategory.Bad
    }
}
