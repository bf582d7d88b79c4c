/*
 * Builds the row list for a product screen that shows either the nutrients a product does badly on
 * or the ones it does well on, chosen by the Opinion passed in. buildItems filters facts with
 * shouldDisplayFact, orders them by priority, and turns each into a header row plus a gauge row
 * through buildNutritionPair or buildGoodNutritionPair; additive summaries and extra items are
 * added around them. The flattened list goes to setItems in init and again on every
 * updateServingSize. FeaturesViewHolder draws header rows and ChartViewHolder draws gauge and
 * legend rows. Clicks and layout passes reach the holders or the adapter through the ArrowAnimator
 * companion.
 */
package app.detail

import adapter.ChartAdapter
import android.content.Context
import android.graphics.Typeface
import android.util.Pair
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import io.talvilia.android.Additives.AdditiveSelectionListener
import io.talvilia.android.Model.Additive
import io.talvilia.android.Model.AnalysisItem
import io.talvilia.android.Model.Category
import io.talvilia.android.Model.FoodProduct
import io.talvilia.android.Model.GradeCategory
import io.talvilia.android.Model.NutritionFact
import io.talvilia.android.Model.NutritionItem
import io.talvilia.android.Model.NutritionItemProvider
import io.talvilia.android.ProductDetails.AnalysisItemListener
import io.talvilia.android.R
import io.talvilia.android.Tools.StringFormatter
import io.talvilia.android.Tools.Tools
import io.talvilia.android.Tools.hideView
import io.talvilia.android.Tools.showView
import java.text.DecimalFormat
import java.util.Locale

/**
 * type decides which list is built, and the same flag also changes the opinion text and grade
 * colour of each row. additives may be null, and every additive count then falls back to 0.
 * hideSalt removes the Salt row. category only selects the fruit and vegetable label and icon.
 */
class NutritionAdapter(private val context: Context, private val product: FoodProduct, private val additives: ArrayList<Additive>?, private val type: Opinion, private var category: Category?, private var hideSalt: Boolean) : ChartAdapter<ProductListItem>(context) {

    /**
     * Returns a localized one-line verdict for a fact, or "" when no band applies or context is
     * null. It reads the product's value without servingSize, so the text stays the same when the
     * serving size changes. Each band is a comparison against the fact's threshold array, which is
     * the beverage array for beverages. Only the thresholds at indices 1 to 3 take part here.
     */
    fun getOpinionText(nutritionFact: NutritionFact, context: Context?, simplified: String?): String {
        if (context == null) return ""

        val nutritionFactValue = product.getNutritionValue(nutritionFact)
        val thresholds = if (product.isBeverage) nutritionFact.beverageThresholds() else nutritionFact.thresholds()

        // simplified replaces the fact's display name; the fruit row passes its category label
        // through it. The label is lower-cased under French casing rules before it is inserted
        // into a sentence.
        var label = (simplified ?: context.getString(nutritionFact.displayName)).lowercase(Locale.FRENCH)
        // Labels are not lower-cased in German
        if (Locale.getDefault().language == "de") {
            label = simplified ?: context.getString(nutritionFact.displayName)
        }

        // Cacao returns its banded text before the Opinion branch, so it reads the same in both
        // lists.
        if (nutritionFact == NutritionFact.Cacao) return context.getString(getCacaoOpinion(nutritionFact))

        return when {
            type == Opinion.Bad -> {
                when {
                    // FatRatio gets a bare "bad" or "poor" word instead of a sentence built around
                    // the fact's adjective.
                    nutritionFact == NutritionFact.FatRatio -> {
                        when {
                            nutritionFactValue >= thresholds[3] -> context.getString(R.string.bad)
                            nutritionFactValue >= thresholds[2] -> context.getString(R.string.poor)
                            else -> ""
                        }
                    }
                    // With hypothetical thresholds 1, 5, 10, 20, 40: a value of 25 gives "too
                    // much", 12 gives "a little bit too much", and 8 gives "".
                    nutritionFactValue >= thresholds[3] -> context.getString(R.string.nutrition_opinion_too_much, context.getString(nutritionFact.adjective))
                    nutritionFactValue >= thresholds[2] -> context.getString(R.string.nutrition_opinion_little_bit_too_much, context.getString(nutritionFact.adjective))
                    else -> ""
                }
            }
            else -> {
                when {
                    // In the Good list, facts that are not beneficial are praised for being high.
                    // For a five-entry array, thresholds.size / 2 + 1 = 3, so a value at or above
                    // thresholds[3] is "excellent" and one at or above thresholds[1] gets the
                    // "few" text.
                    isLimitFact(nutritionFact) -> {
                        when {
                            nutritionFactValue >= thresholds[thresholds.size / 2 + 1] -> context.getString(R.string.product_nutrition_opinion_excellent)
                            nutritionFactValue >= thresholds[1] -> context.getString(R.string.product_nutrition_opinion_few_s, label)
                            else -> ""
                        }
                    }
                    else -> {
                        when {
                            // The comparison with zero is exact, so 0.01 falls through to the
                            // low-value bands below.
                            nutritionFactValue == 0f -> {
                                when (nutritionFact) {
                                    NutritionFact.Calories -> context.getString(R.string.product_nutrition_opinion_no_cal)
                                    NutritionFact.SaturatedFat -> context.getString(R.string.product_nutrition_opinion_no_sat_fat)
                                    else -> context.getString(R.string.product_nutrition_opinion_no_s, label)
                                }
                            }
                            (nutritionFact == NutritionFact.Calories) && (nutritionFactValue < thresholds[1]) -> context.getString(R.string.product_nutrition_opinion_low_cal)
                            (nutritionFact == NutritionFact.SaturatedFat) && (nutritionFactValue < thresholds[1]) -> context.getString(R.string.product_nutrition_opinion_low_sat_fat)
                            // For FatRatio, lower is better: below thresholds[1] is excellent,
                            // below thresholds[2] is good, and anything else gets no text.
                            nutritionFact == NutritionFact.FatRatio -> {
                                when {
                                    nutritionFactValue < thresholds[1] -> context.getString(R.string.excellent)
                                    nutritionFactValue < thresholds[2] -> context.getString(R.string.good)
                                    else -> ""
                                }
                            }
                            // Other beneficial-list facts follow the same lower-is-better bands,
                            // with the fact's label inserted into the first one.
                            nutritionFactValue < thresholds[1] -> context.getString(R.string.product_nutrition_opinion_low_on_s, label)
                            nutritionFactValue < thresholds[2] -> context.getString(R.string.product_nutrition_opinion_low_impact)
                            else -> ""
                        }
                    }
                }
            }
        }
    }

    /**
     * Sorts (fact, priority) pairs by priority from high to low. sortedWith is stable, so facts
     * with equal priority keep the order getNutritionFactsFor returned them in.
     */
    private class PairScoreComparator : Comparator<Pair<NutritionFact, Int>> {
        override fun compare(p0: Pair<NutritionFact, Int>, p1: Pair<NutritionFact, Int>): Int {
            return p1.second compareTo p0.second
        }
    }

    /**
     * Orders by priority from high to low in the same way, and is used for the Good list.
     */
    private class PairValueComparator : Comparator<Pair<NutritionFact, Int>> {
        override fun compare(p0: Pair<NutritionFact, Int>, p1: Pair<NutritionFact, Int>): Int {
            return p1.second compareTo p0.second
        }
    }

    /**
     * Quantities are scaled as value * servingSize / 100, so the default of 100 leaves values and
     * gauge thresholds as stored.
     */
    private var servingSize: Float = 100f
    /**
     * Read once at construction and only used to pick the decimal pattern for displayed numbers.
     */
    private var factsType = product.nutritionFactsType
    /**
     * Stays null until setAdditivesListener is called; onMoreClick dereferences it with !!.
     */
    private var additivesCallback: AdditiveSelectionListener? = null
    /**
     * Stays null until setAnalysisListener is called; both analysis openers dereference it with
     * !!.
     */
    private var productDetailsCallback: AnalysisItemListener? = null

    /**
     * Any mainIngredientType other than "vegetables" or "nuts" falls back to the apple icon, and
     * that includes "fruits" and null.
     */
    private fun categoryIcon(): Int = when (category?.mainIngredientType) {
        "vegetables" -> R.mipmap.ic_vegetable
        "nuts" -> R.mipmap.ic_nuts
        null -> R.mipmap.ic_apple
        else -> R.mipmap.ic_apple
    }

    /**
     * This must stay below the property declarations above. Kotlin runs initializers and init
     * blocks in textual order, so placed earlier, buildItems would see servingSize as 0f and
     * factsType as null.
     */
    init {
        setItems(buildItems(context))
    }

    /**
     * Builds the header row and the gauge row for one fact in the Bad list. Values and gauge ends
     * are scaled by servingSize. The opinion text and grade colour use unscaled values.
     */
    private fun buildNutritionPair(fact: NutritionFact, context: Context): Pair<ProductListItem, ProductListItem?> {
        // US and AU facts show one decimal and the others show two. DecimalFormat drops trailing
        // zeros, so 2.50 prints as "2.5" and 2.0 as "2". The separator follows the default locale.
        val decimal = DecimalFormat(when (factsType) {
            FoodProduct.NutritionFactsType.US -> "#.#"
            FoodProduct.NutritionFactsType.AU -> "#.#"
            else -> "#.##"
        })
        val rawValue = product.getScaledNutritionValue(fact, servingSize)
        // Calories and Energy are rounded to whole numbers, so 123.6 becomes 124.0 and prints as
        // "124".
        val value = if (fact == NutritionFact.Calories || fact == NutritionFact.Energy)
            Math.round(rawValue).toFloat() else rawValue
        val score = product.getNutritionScore(fact)
        val scoreColor = product.getNutritionColor(fact)
        val formattedValue = if (fact == NutritionFact.Cacao) {
            // Cacao below 20 is shown as "<20%" with no unit appended.
            if (value < 20f) "<20%"
            else decimal.format(value) + context.getString(fact.unitResource())
        } else {
            decimal.format(value) + context.getString(fact.unitResource())
        }

        // fact.iconResource() is forced with !!, so a fact without an icon throws here. The rank
        // argument is the ordinal of rankFor's result.
        val mainItem = ProductListItem(
            context.getString(fact.displayName),
            fact.iconResource()!!,
            formattedValue,
            getOpinionText(fact, context,
                if (fact == NutritionFact.Fruits) fruitVegetableLabel(context) else null),
            gradeFor(fact).colorResource(),
            R.mipmap.ic_arrow_bottom,
            NutritionFact.rankFor(fact, product).ordinal
        )

        // Gauge
        val defaultRef = if (product.isBeverage) fact.beverageThresholds() else fact.thresholds()
        // The gauge runs from thresholds[0] to thresholds[4], both scaled. With thresholds[0] = 2
        // and servingSize 30 the lower end is 0.6, and its label rounds to "1".
        val lowerRef = defaultRef[0] * servingSize / 100f
        val upperRef = defaultRef[4] * servingSize / 100f
        // Salt keeps one decimal on the upper label so small amounts do not round to 0. Other
        // facts show a rounded whole number.
        var upperLabel = if (fact == NutritionFact.Salt)
            DecimalFormat("#.#").format(upperRef)
        else Tools.formatNumber(Math.round(upperRef).toLong())
        // A trailing "+" marks a value past the upper end, and a trailing "-" marks one below the
        // lower end.
        if (value > upperRef) upperLabel = "$upperLabel+"

        var lowerLabel = Tools.formatNumber(Math.round(lowerRef).toLong())
        if (value < lowerRef) lowerLabel = "$lowerLabel-"

        // Facts that are not beneficial get a single middle tick at thresholds[3]. Others get
        // ticks at thresholds[1], [2] and [3], all scaled the same way.
        val secondaryItem: ProductListItem = if (isLimitFact(fact)) {
            ProductListItem(score, scoreColor, lowerLabel, "",
                decimal.format(defaultRef[3] * servingSize / 100f),
                "", upperLabel, fact, Opinion.Bad)
        } else {
            ProductListItem(score, scoreColor, lowerLabel,
                decimal.format(defaultRef[1] * servingSize / 100f),
                decimal.format(defaultRef[2] * servingSize / 100f),
                decimal.format(defaultRef[3] * servingSize / 100f),
                upperLabel, fact, Opinion.Bad)
        }

        return Pair(mainItem, secondaryItem)
    }

    /**
     * Builds the same two rows as buildNutritionPair for the Good list. It differs in four ways:
     * there is no "<20%" cacao form, the fruit row gets its category label and icon, fruit gauge
     * ends are not scaled, and the items carry Opinion.Good.
     */
    private fun buildGoodNutritionPair(fact: NutritionFact, context: Context): Pair<ProductListItem, ProductListItem?> {
        val decimal = DecimalFormat(when (factsType) {
            FoodProduct.NutritionFactsType.US -> "#.#"
            FoodProduct.NutritionFactsType.AU -> "#.#"
            else -> "#.##"
        })
        val rawValue = product.getScaledNutritionValue(fact, servingSize)
        val value = if (fact == NutritionFact.Calories || fact == NutritionFact.Energy)
            Math.round(rawValue).toFloat() else rawValue
        val score = product.getNutritionScore(fact)
        val scoreColor = product.getNutritionColor(fact)
        val formattedValue = decimal.format(value) + context.getString(fact.unitResource())

        // Main section
        val mainItem = ProductListItem(
            context.getString(fact.displayName),
            fact.iconResource()!!,
            formattedValue,
            getOpinionText(fact, context,
                if (fact == NutritionFact.Fruits) fruitVegetableLabel(context) else null),
            gradeFor(fact).colorResource(),
            R.mipmap.ic_arrow_bottom,
            NutritionFact.rankFor(fact, product).ordinal
        ).apply {
            // kind and level are what FeaturesViewHolder puts in the header title and icon. The
            // fruit row therefore shows the category's label, capitalized, and the categoryIcon
            // image instead of the fact's own name and icon.
            if (fact == NutritionFact.Fruits) {
                kind = StringFormatter.capitalize(fruitVegetableLabel(context))
                level = categoryIcon()
            }
        }

        // Gauge; fruit thresholds do not depend on the serving size
        val defaultRef = if (product.isBeverage) fact.beverageThresholds() else fact.thresholds()
        // servingSize / 100 is a Float divided by an Int, so it stays fractional: servingSize 30
        // gives 0.3, and fruits always use 1.
        val sizeFactor = if (fact == NutritionFact.Fruits) 1f else servingSize / 100
        val lowerRef = defaultRef[0] * sizeFactor
        val upperRef = defaultRef[4] * sizeFactor
        var upperLabel = if (fact == NutritionFact.Salt)
            DecimalFormat("#.#").format(upperRef)
        else Tools.formatNumber(Math.round(upperRef).toLong())
        if (value > upperRef) upperLabel = "$upperLabel+"

        var lowerLabel = Tools.formatNumber(Math.round(lowerRef).toLong())
        if (value < lowerRef) lowerLabel = "$lowerLabel-"

        // The single tick for facts that are not beneficial is formatted with Tools.formatFloat,
        // not the facts-type decimal pattern used for the three ticks below.
        val secondaryItem: ProductListItem = if (isLimitFact(fact)) {
            ProductListItem(score, scoreColor, lowerLabel, "",
                Tools.formatFloat(defaultRef[3] * sizeFactor),
                "", upperLabel, fact, Opinion.Good)
        } else {
            ProductListItem(score, scoreColor, lowerLabel,
                decimal.format(defaultRef[1] * sizeFactor),
                decimal.format(defaultRef[2] * sizeFactor),
                decimal.format(defaultRef[3] * sizeFactor),
                upperLabel, fact, Opinion.Good
            )
        }

        return Pair(mainItem, secondaryItem)
    }

    /**
     * Maps the unscaled value to a GradeCategory whose colour tints the header row. With
     * hypothetical thresholds 1, 5, 10, 20, 40 in the Good list, a non-inverted value of 25 is
     * Excellent, 7 is Good and 3 is Excellent.
     */
    private fun gradeFor(f: NutritionFact): GradeCategory {
        val value = product.getNutritionValue(f)
        val thresholds = if (product.isBeverage) f.beverageThresholds() else f.thresholds()
        return when {
            type == Opinion.Bad -> when {
                // In the Bad list, inverted facts count as bad when they are low: at or below
                // thresholds[1] is Bad and at or below thresholds[2] is Poor. Values that match
                // neither test get Unknown.
                value >= thresholds[3] || (f.isInverted() && value <= thresholds[1]) -> GradeCategory.Bad
                value >= thresholds[2] || (f.isInverted() && value <= thresholds[2]) -> GradeCategory.Poor
                else -> GradeCategory.Unknown
            }
            value >= thresholds[3] -> GradeCategory.Excellent
            value >= thresholds[1] -> GradeCategory.Good
            // Inverted facts reach this branch only with a value below thresholds[1]. When the
            // thresholds ascend, that leaves Poor at or above thresholds[0] and Bad beneath it.
            f.isInverted() -> when {
                value >= thresholds[2] -> GradeCategory.Excellent
                value >= thresholds[1] -> GradeCategory.Good
                value >= thresholds[0] -> GradeCategory.Poor
                else -> GradeCategory.Bad
            }
            else -> when {
                value == 0f || value < thresholds[1] -> GradeCategory.Excellent
                value <= thresholds[2] -> GradeCategory.Good
                else -> GradeCategory.Unknown
            }
        }
    }

    /**
     * Returns the additive header and legend rows, or null when photos are not supported, there
     * are no additives, or every additive has level 4. The all-level-4 case is left to
     * buildNoAdditivesSummary. Levels outside 1 to 4 count toward riskCount only.
     */
    private fun buildAdditivesSummary(): Pair<ProductListItem, ProductListItem?>? {
        val riskCount = additives?.size ?: 0
        val dangerousCount = additives?.count { it?.dangerousnessLevel == 1 } ?: 0
        val moderateCount = additives?.count { it?.dangerousnessLevel == 2 } ?: 0
        val limitedCount = additives?.count { it?.dangerousnessLevel == 3 } ?: 0
        val withoutRisk = additives?.count { it?.dangerousnessLevel == 4 } ?: 0

        return if (product.isPhotoSupported() && riskCount > 0 && riskCount != withoutRisk) {
            val highRisk = context.getString(R.string.risk_high)
            val midRisk = context.getString(R.string.risk_medium)
            val lowRisk = context.getString(R.string.risk_limited)
            val noRisk = context.getString(R.string.risk_none)

            // These defaults remain when no branch below matches, for example a single additive
            // whose level is outside 1 to 4. The row then has empty text and the Unknown colour.
            var opinion: String = ""
            var grade: Int = GradeCategory.Unknown.colorResource()

            when {
                // Example: three additives with levels 1, 2 and 4 give dangerousCount 1 and
                // moderateCount 1, which selects the plural "risky" text in Bad colour. Levels 2
                // and 4 give the moderate plural text in Poor colour.
                riskCount > 1 -> when {
                    dangerousCount > 1 || (dangerousCount == 1 && moderateCount >= 1) || (dangerousCount == 1 && limitedCount >= 1) -> {
                        opinion = context.getString(R.string.additive_comment_risky_plural)
                        grade = GradeCategory.Bad.colorResource()
                    }
                    dangerousCount == 1 -> {
                        opinion = context.getString(R.string.additive_comment_dangerous_one)
                        grade = GradeCategory.Bad.colorResource()
                    }
                    moderateCount >= 1 -> {
                        opinion = context.getString(R.string.additive_comment_moderate_plural)
                        grade = GradeCategory.Poor.colorResource()
                    }
                    limitedCount >= 1 -> {
                        opinion = context.getString(R.string.additive_comment_neutral_few)
                        grade = GradeCategory.Doubdful.colorResource()
                    }
                    withoutRisk >= 1 -> {
                        opinion = context.getString(R.string.additive_comment_risky_none)
                        grade = GradeCategory.Good.colorResource()
                    }
                }
                else -> when {
                    dangerousCount == 1 -> {
                        opinion = context.getString(R.string.additive_comment_dangerous_one)
                        grade = GradeCategory.Bad.colorResource()
                    }
                    moderateCount == 1 -> {
                        opinion = context.getString(R.string.additive_comment_moderate_one)
                        grade = GradeCategory.Poor.colorResource()
                    }
                    limitedCount == 1 -> {
                        opinion = context.getString(R.string.additive_comment_only_one)
                        grade = GradeCategory.Doubdful.colorResource()
                    }
                    withoutRisk == 1 -> {
                        opinion = context.getString(R.string.additive_comment_risky_none)
                        grade = GradeCategory.Good.colorResource()
                    }
                }
            }

            // The header's rank is one past GradeCategory.Bad's ordinal. Each of the four legend
            // rows is visible only when its level has at least one additive, and it carries that
            // level's count and localized risk label.
            Pair(
                    ProductListItem(context.getString(R.string._additives),
                            R.mipmap.ic_additives, riskCount.toString(),
                            opinion, grade,
                            R.mipmap.ic_arrow_bottom, GradeCategory.Bad.ordinal + 1, true),
                    ProductListItem(
                            if (dangerousCount >= 1) View.VISIBLE else View.GONE,
                            if (moderateCount >= 1) View.VISIBLE else View.GONE,
                            if (limitedCount >= 1) View.VISIBLE else View.GONE,
                            if (withoutRisk >= 1) View.VISIBLE else View.GONE,
                            dangerousCount.toString(), moderateCount.toString(), limitedCount.toString(), withoutRisk.toString(),
                            highRisk, midRisk, lowRisk, noRisk
                    )
                )
        } else {
            null
        }
    }

    /**
     * Covers only the case buildAdditivesSummary skips, where every additive has level 4. It does
     * not check isPhotoSupported. The legend shows just the no-risk row, and the header has the
     * Good colour and a fixed rank of 5.
     */
    private fun buildNoAdditivesSummary(): Pair<ProductListItem, ProductListItem?>? {
        val riskCount = additives?.size ?: 0
        val withoutRisk = additives?.count { it?.dangerousnessLevel == 4 } ?: 0

        return when {
            riskCount > 0 && riskCount == withoutRisk -> {
                val noRisk = context.getString(R.string.risk_none)
                val opinion = context.getString(R.string.additive_comment_risky_none)

                Pair(
                    ProductListItem(context.getString(R.string._additives),
                        R.mipmap.ic_additives, riskCount.toString(),
                        opinion, GradeCategory.Good.colorResource(),
                        R.mipmap.ic_arrow_bottom, 5, true),
                    ProductListItem(
                        View.GONE, View.GONE, View.GONE, View.VISIBLE,
                        "", "", "", withoutRisk.toString(),
                        "", "", "", noRisk
                    )
                )
            }
            else -> null
        }
    }

    /**
     * Assembles the rows for the current Opinion and flattens them. Bad order: additive summary,
     * cacao, high-priority facts, secondary items, then the remaining facts by priority. Good
     * order: the NoAdditives item when the grade allows it, cacao, high-priority facts, the
     * organic row, primary items, facts by priority, then the no-additive summary.
     */
    private fun buildItems(context: Context): List<ProductListItem> {
        val items = ArrayList<ProductListItem>()
        val realList = ArrayList<Pair<ProductListItem, ProductListItem?>>()
        val nutritionFacts = product.getNutritionFactsFor(product.nutritionFactsType)

        when (type) {
            Opinion.Bad -> {
                var cacaoItem: Pair<ProductListItem, ProductListItem?>? = null

                // High-priority facts are added first, in the product's own order and without
                // sorting.
                product.highPriorityNutritionFacts.forEach { nutritionFact ->
                    if (!shouldDisplayFact(nutritionFact)) return@forEach

                    realList.add(buildNutritionPair(nutritionFact, context))
                }

                (product as? NutritionItemProvider)?.secondaryItems?.forEach { item ->
                    realList.add(Pair(ProductListItem(item), null))
                }
                // The sort key is sortOrder (0 when missing) plus a boost of 10 for bad-priority
                // facts. A fact with sortOrder 3 and the boost scores 13 and comes before an
                // unboosted fact with 8.
                val factsByOrder = nutritionFacts
                    .mapNotNull { fact ->
                        if (!shouldDisplayFact(fact)) return@mapNotNull null
                        val priorityBoost = if (NutritionFact.isBadPriority(product, fact)) 10 else 0
                        Pair(fact, (fact.sortOrder() ?: 0) + priorityBoost)
                    }
                    .sortedWith(PairScoreComparator())
                    .map { it.first }

                factsByOrder.forEach { nutritionFact ->
                    if (!shouldDisplayFact(nutritionFact)) return@forEach

                    // Cacao is held back so that it can be placed at the top after the loop.
                    if (nutritionFact == NutritionFact.Cacao) {
                        cacaoItem = buildNutritionPair(nutritionFact, context)
                    } else {
                        realList.add(buildNutritionPair(nutritionFact, context))
                    }
                }
                // Cacao goes to index 0 first and the additive summary to index 0 next, so the
                // summary ends up above cacao.
                cacaoItem?.let { realList.add(0, it) }

                buildAdditivesSummary()?.let { realList.add(0, it) }
            }
            Opinion.Good -> {
                var cacaoItem: Pair<ProductListItem, ProductListItem?>? = null
                var notAboveMeh: Pair<ProductListItem, ProductListItem?>? = null

                product.highPriorityNutritionFacts.forEach { nutritionFact ->
                    if (!shouldDisplayFact(nutritionFact)) return@forEach

                    realList.add(buildGoodNutritionPair(nutritionFact, context))
                }

                // The organic row has no gauge row, uses 0 for its grade colour and a rank of -5,
                // and shows a green check as its arrow image.
                if (product.isBio && product.showBioFact()) {
                    realList.add(Pair(ProductListItem(context.getString(R.string._organic),
                            R.mipmap.ic_label_bio, "", context.getString(R.string.organic_product_opinion),
                            0, R.mipmap.ic_done_green, false, -5), null))
                }

                (product as? NutritionItemProvider)?.primaryItems?.forEach { item ->
                    if (item == NutritionItem.NoAdditives) {
                        notAboveMeh = Pair(ProductListItem(item), null)
                        return@forEach
                    }

                    realList.add(Pair(ProductListItem(item), null))
                }
                val factsByOrder = nutritionFacts
                    .mapNotNull { fact ->
                        if (!shouldDisplayFact(fact)) return@mapNotNull null
                        val priorityBoost = if (NutritionFact.isGoodPriority(product, fact)) 10 else 0
                        // The Good sort key is basePriority plus extraPriority, plus 10 when
                        // isGoodPriority holds for the product.
                        Pair(fact, (fact.basePriority() + fact.extraPriority()) + priorityBoost)
                    }
                    .sortedWith(PairValueComparator())
                    .map { it.first }

                factsByOrder.forEach { nutritionFact ->
                    if (!shouldDisplayFact(nutritionFact)) return@forEach

                    val nutritionPair = buildGoodNutritionPair(nutritionFact, context)
                    if (nutritionFact == NutritionFact.Cacao) {
                        // Cacao gets rank -5 here, the same value as the organic row.
                        nutritionPair.first.rank = -5
                        cacaoItem = nutritionPair
                    } else {
                        realList.add(nutritionPair)
                    }
                }

                buildNoAdditivesSummary()?.let { realList.add(it) }

                cacaoItem?.let { realList.add(0, it) }

                // The held-back NoAdditives item is shown above cacao only when the product's
                // grade number is at least 50. Otherwise it is left out.
                notAboveMeh?.let { if (product.grade.number.toInt() >= 50) realList.add(0, it) }
            }
        }

        // Each header is followed directly by its detail row when there is one, so a detail row
        // always sits at its header's index + 1.
        realList.forEach { pair ->
            items.add(pair.first)
            pair.second?.let { second -> items.add(second) }
        }

        return items
    }

    /**
     * Unlike categoryIcon, this also has a case for "fruits". Any other type, including null, gets
     * the generic label.
     */
    private fun fruitVegetableLabel(context: Context): String {
        val label = when (category?.mainIngredientType) {
            "vegetables" -> context.resources.getString(R.string.fv_vegetables)
            "fruits" -> context.resources.getString(R.string.fv_fruits)
            "nuts" -> context.resources.getString(R.string.fv_nuts)
            else -> context.resources.getString(R.string.fv_all)
        }

        return label ?: context.resources.getString(R.string.fv_all)
    }

    /**
     * The two lists never share a fact, because Bad requires isCounted to be false and Good
     * requires it to be true. Bad also drops facts that are not beneficial. Fat products show
     * FatRatio in place of SaturatedFat, and other products the reverse.
     */
    private fun shouldDisplayFact(fact: NutritionFact): Boolean {
        val hasFact = product.hasNutritionFact(fact)
        if (!hasFact) return false

        if ((type == Opinion.Bad) && (isLimitFact(fact))) return false
        if ((type == Opinion.Bad) && (NutritionFact.isCounted(product, fact))) return false
        if ((type == Opinion.Good) && (!NutritionFact.isCounted(product, fact))) return false
        if ((fact == NutritionFact.Salt) && (hideSalt)) return false
        if (product.isFat && (fact == NutritionFact.SaturatedFat)) return false
        if (!product.isFat && (fact == NutritionFact.FatRatio)) return false

        return true
    }

    private fun isLimitFact(f: NutritionFact): Boolean {
        return !f.isBeneficial()
    }

    /**
     * Returns the string resource for the cacao band. With hypothetical thresholds 1, 5, 10, 20,
     * 40, a value of 12 gives the medium text and 3 gives the low text.
     */
    fun getCacaoOpinion(nutritionFact: NutritionFact): Int {
        val nutritionFactValue = product.getNutritionValue(nutritionFact)
        val thresholds = if (product.isBeverage) nutritionFact.beverageThresholds() else nutritionFact.thresholds()
        return when {
            nutritionFactValue >= thresholds[3] -> R.string.nutrition_fact_cacao_high
            nutritionFactValue >= thresholds[2] -> R.string.nutrition_fact_cacao_medium
            nutritionFactValue >= thresholds[1] -> R.string.nutrition_fact_cacao_poor
            else -> R.string.nutrition_fact_cacao_low
        }
    }

    /**
     * Type 1000 inflates the header layout. Type 1001 and any other value inflate the chart
     * layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        return when (viewType) {
            1000 -> FeaturesViewHolder(inflate(R.layout.nutrition_features, parent))
            1001 -> ChartViewHolder(inflate(R.layout.nutrition_chart, parent))
            else -> ChartViewHolder(inflate(R.layout.nutrition_chart, parent))
        }
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        // Any view type other than 1000 is cast to ChartViewHolder, which matches the holders
        // onCreateViewHolder creates.
        when (getItemViewType(position)) {
            1000 -> (holder as FeaturesViewHolder).bindFeature(position)
            else -> (holder as ChartViewHolder).bindChart(position)
        }
    }

    /**
     * Must be set before an additives button is clicked, because onMoreClick dereferences the
     * listener with !!.
     */
    fun setAdditivesListener(listener: AdditiveSelectionListener?) {
        additivesCallback = listener
    }

    /**
     * Must be set before a cacao or analysis row is clicked, because both openers dereference the
     * listener with !!.
     */
    fun setAnalysisListener(listener: AnalysisItemListener?) {
        productDetailsCallback = listener
    }

    /**
     * Rebuilds every row. Displayed values and gauge ends rescale, while opinion text and grade
     * colours stay the same because they read unscaled values. With servingSize 250, thresholds[0]
     * = 2 becomes a lower end of 5.
     */
    fun updateServingSize(size: Float) {
        servingSize = size
        setItems(buildItems(context))
    }

    enum class Opinion {
        Good, Bad
    }

    /**
     * Acts only when the row's fact is Cacao and does nothing otherwise. The analysis carries the
     * cacao band text, whether the fact is counted, and the grade colour from gradeFor.
     */
    private fun openCacaoAnalysis(position: Int) {
        val f = items[position]!!.nutritionFact
        if (f == NutritionFact.Cacao) {
            productDetailsCallback!!.onAnalysisItemClick(AnalysisItem(
                    R.string.nutrition_fact_adjective_cacao,
                    getCacaoOpinion(f),
                    R.string.spec_food_desc_title_important,
                    R.string.cacao_details_description,
                    R.mipmap.ic_cacao,
                    R.mipmap.ic_cacao_big,
                    NutritionFact.isCounted(product, f),
                    R.string.nutrition_fact_cacao,
                    false, gradeFor(f).colorResource(),
                    "https://nutrition.example/chocolat-bienfaits-sante/")
            )
        }
    }


    /**
     * Binds header rows. Rows built from a NutritionItem show the compact item block, and all
     * other rows show the standard header with value, opinion, grade image and expand arrow.
     */
    inner class FeaturesViewHolder(private val view: View) : FeatureHolder(view, view.findViewById<ImageView>(R.id.iv_nutrition_arrow)) {
        /**
         * Copied from the item's selectable flag on each bind. The arrow rotates only for rows
         * where this is true.
         */
        private var expanded = false

        override fun toggleArrow() {
            // The arrow points down when toggleChildren returns true and back up when it returns
            // false.
            if (toggleChildren(adapterPosition, false)) {
                if (expanded) expandArrow(itemView.findViewById<ImageView>(R.id.iv_nutrition_arrow))
            } else {
                if (expanded) collapseArrow(itemView.findViewById<ImageView>(R.id.iv_nutrition_arrow))
            }
        }

        override fun bindFeature(position: Int) {
            super.bindFeature(position)

            val item = items[position]!!
            expanded = item.selectable
            val nutritionItem = item.nutritionItem

            if (nutritionItem != null) {
                itemView.findViewById<View>(R.id.food_nutrition_item).visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.std_header).visibility = View.GONE
                view.findViewById<ImageView>(R.id.nutrition_item_icon).setImageResource(nutritionItem.iconResource())
                view.findViewById<TextView>(R.id.nutrition_item_title).setText(nutritionItem.titleResource())
                view.findViewById<TextView>(R.id.nutrition_item_description).setText(nutritionItem.subtitleResource())
                view.findViewById<ImageView>(R.id.nutrition_item_status).setImageResource(
                    if (type == Opinion.Good) R.mipmap.ic_done_green else R.drawable.round_bad
                )
                view.findViewById<ImageView>(R.id.nutrition_item_info).visibility =
                    if (nutritionItem.level() != null) View.VISIBLE else View.GONE
                // Only items with a level can be clicked, which matches openAnalysis ignoring
                // items without one. Views are reused across rows, so the listener from an earlier
                // bind is cleared here.
                if (nutritionItem.level() != null) {
                    itemView.isClickable = true
                    itemView.setOnClickListener(CategoryIndexClickRelay(this, this@NutritionAdapter, position))
                } else {
                    itemView.setOnClickListener(null)
                    itemView.isClickable = false
                }
            } else {
                // In the standard header, kind goes to the title, level to the icon, code to the
                // value, name to the opinion, count to the grade image and order to the arrow
                // image.
                itemView.findViewById<View>(R.id.food_nutrition_item).hideView()
                itemView.findViewById<ConstraintLayout>(R.id.std_header).showView()

                itemView.setOnClickListener(CategoryClickRelay(this))

                with (view) {
                    findViewById<TextView>(R.id.header_title).text = item.kind
                    findViewById<ImageView>(R.id.header_icon).setImageResource(item.level)
                    findViewById<TextView>(R.id.header_value).text = item.code
                    findViewById<TextView>(R.id.header_opinion).text = item.name
                    findViewById<ImageView>(R.id.header_grade).setImageResource(item.count)
                    findViewById<ImageView>(R.id.iv_nutrition_arrow).setImageResource(item.order)
                }
            }

            // The divider is hidden above the first row only.
            view.findViewById<ImageView>(R.id.header_divider).visibility = if (position == 0) View.INVISIBLE else View.VISIBLE
        }

        // Number of selectable items before the given position
        private fun countVisibleBefore(position: Int): Int {
            // position = 0 skips the loop and returns 0. For position = 3 with positions 0 and 2
            // selectable, the result is 2.
            var value = 0
            if (position > 0) {
                var n = 0
                do {
                    value += if (isItemSelectable(n)) 1 else 0
                    n++
                } while (n < position)
            }
            return value
        }

        fun openItemAt(position: Int) {
            // The holder's current position is read: rows shown or hidden above it since it was
            // bound move it away from the bound position.
            val item = items[adapterPosition]!!
            // The Opinion goes to the analysis so that it is shown as a good point or a bad one.
            openAnalysis(item.nutritionItem, type)
        }

        /**
         * Does nothing for rows without a NutritionItem or without a level. Sweetener is the only
         * item flagged through the ninth argument.
         */
        private fun openAnalysis(nutritionItem: NutritionItem?, opinion: Opinion) {
            if (nutritionItem != null && nutritionItem.level() != null) {
                productDetailsCallback!!.onAnalysisItemClick(AnalysisItem(
                    nutritionItem.titleResource(),
                    nutritionItem.subtitleResource(),
                    nutritionItem.descriptionResource(),
                    nutritionItem.level()!!,
                    nutritionItem.iconResource(),
                    nutritionItem.bigIconResource(),
                    opinion == Opinion.Good,
                    nutritionItem.titleResource(),
                    nutritionItem == NutritionItem.Sweetener,
                    null,
                    null
                ))
            }
        }
    }

    /**
     * Binds gauge and legend rows. It sets every text and visibility on each bind, puts one
     * coloured cursor in the gauge, and moves the cursor once layout gives the gauge its width.
     */
    inner class ChartViewHolder(val view: View) : ChartHolder(view) {

        private var lastAnimatedPosition = -1

        private var moreButton: TextView? = null

        /**
         * The "find out more" text button is created once per holder and added to more_container.
         * Later binds reuse it instead of adding another.
         */
        init {
            val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )

            val moreCta = TextView(context).apply {
                setText(R.string._find_out_more)
                isAllCaps = true
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
                setTextColor(context.resources.getColor(R.color.colorPrimaryDark))
                setPadding(0, Tools.dpToPx(12, context), 0, 0)
            }
            moreButton = moreCta
            view.findViewById<LinearLayout>(R.id.more_container).addView(moreButton, params.apply { setMargins(0, 0, 0, 0) })
        }

        /**
         * Missing values fall back to "" or GONE, so a reused view never keeps text or rows from
         * the row it showed before.
         */
        fun bindChart(position: Int) {
            view.findViewById<TextView>(R.id.chart_text_1).text = items[position]?.title ?: ""
            view.findViewById<TextView>(R.id.chart_text_2).text = items[position]?.subtitle ?: ""
            view.findViewById<TextView>(R.id.chart_text_3).text = items[position]?.description ?: ""
            view.findViewById<TextView>(R.id.chart_text_4).text = items[position]?.detailA ?: ""
            view.findViewById<TextView>(R.id.chart_text_5).text = items[position]?.detailB ?: ""

            view.findViewById<LinearLayout>(R.id.gauge_container).visibility = items[position]?.visibilityC ?: View.GONE
            view.findViewById<LinearLayout>(R.id.chart_row_1).visibility = items[position]?.visibilityD ?: View.GONE
            view.findViewById<LinearLayout>(R.id.chart_row_2).visibility = items[position]?.visibilityE ?: View.GONE
            view.findViewById<LinearLayout>(R.id.chart_row_3).visibility = items[position]?.visibilityF ?: View.GONE
            view.findViewById<LinearLayout>(R.id.chart_row_4).visibility = items[position]?.visibilityG ?: View.GONE
            view.findViewById<LinearLayout>(R.id.more_container).visibility = items[position]?.visibilityH ?: View.GONE
            view.findViewById<LinearLayout>(R.id.legend_row_1).visibility = items[position]?.visibilityI ?: View.GONE
            view.findViewById<LinearLayout>(R.id.legend_row_2).visibility = items[position]?.visibilityJ ?: View.GONE
            view.findViewById<LinearLayout>(R.id.legend_row_3).visibility = items[position]?.visibilityK ?: View.GONE
            view.findViewById<LinearLayout>(R.id.legend_row_4).visibility = items[position]?.visibilityL ?: View.GONE

            view.findViewById<TextView>(R.id.legend_count_1).text = items[position]?.labelO ?: ""
            view.findViewById<TextView>(R.id.legend_count_2).text = items[position]?.labelP ?: ""
            view.findViewById<TextView>(R.id.legend_count_3).text = items[position]?.labelQ ?: ""
            view.findViewById<TextView>(R.id.legend_count_4).text = items[position]?.labelR ?: ""
            view.findViewById<TextView>(R.id.legend_label_1).text = items[position]?.labelS ?: ""
            view.findViewById<TextView>(R.id.legend_label_2).text = items[position]?.labelT ?: ""
            view.findViewById<TextView>(R.id.legend_label_3).text = items[position]?.labelU ?: ""
            view.findViewById<TextView>(R.id.legend_label_4).text = items[position]?.labelV ?: ""

            val gaugePct = items[position]?.score ?: 0f

            // The previous cursor is removed before a new one is added, so cursors do not pile up
            // across binds.
            if (view.findViewById<LinearLayout>(R.id.gauge_container).childCount != 0) {
                view.findViewById<LinearLayout>(R.id.gauge_container).removeAllViews()
            }

            val cta = moreButton
            // Rows that are not pinned show the "find out more" button, whose relay gets this
            // row's position. Pinned rows show the additives button instead.
            if (cta != null && !items[position]!!.pinned) {
                view.findViewById<LinearLayout>(R.id.additives_button).visibility = View.GONE
                cta.visibility = View.VISIBLE
                cta.setOnClickListener(IndexedClickRelay(this@NutritionAdapter, position))
            } else {
                moreButton?.visibility = View.GONE
                view.findViewById<LinearLayout>(R.id.additives_button).visibility = View.VISIBLE
                view.findViewById<LinearLayout>(R.id.additives_button).setOnClickListener(ViewClickRelay(this@NutritionAdapter))
            }

            // The item's position field holds the cursor's colour resource. A value of -1 means
            // the row has no cursor, so binding stops before one is added.
            val cursorColor = items[position]!!.position
            if (cursorColor == -1) return

            val progress = view.findViewById<LinearLayout>(R.id.gauge_container)
            val arrow = ImageView(progress.context).apply {
                this.setImageDrawable(ContextCompat.getDrawable(view.context, R.mipmap.ic_jauge_cursor))
                this.setColorFilter(progress.context.resources.getColor(cursorColor))
            }
            progress.addView(arrow)

            if (lastAnimatedPosition < 0) {
                // The cursor is placed from a layout listener because the widths it needs are 0
                // until layout has run.
                progress.viewTreeObserver.addOnGlobalLayoutListener(ImageLayoutListener(this, arrow, gaugePct))
            }
        }

        fun animateArrow(arrow: ImageView, percent: Float) {
            val progress = view.findViewById<LinearLayout>(R.id.gauge_container)
            // Keeps the cursor inside the bar. Example: a 600 px gauge, a 40 px cursor and a score
            // of 50 give x = 280.
            val point = ((progress.width - arrow.width) * percent / 100).toInt()

            // The animator starts by itself on the next frame, after a 120 ms delay, and moves for
            // 300 ms.
            arrow.animate()
                    .x(point.toFloat())
                    .setDuration(300L)
                    .setStartDelay(120L)
                    .setInterpolator(AccelerateDecelerateInterpolator())
        }
    }

    /**
     * Static entry points for the click and layout relays. Each one forwards to the holder or
     * adapter it is given. onMoreClick throws unless setAdditivesListener was called first.
     */
    companion object ArrowAnimator {
        @JvmStatic fun onHeaderClick(owner: NutritionAdapter.FeaturesViewHolder, view: View) = owner.toggleArrow()
        @JvmStatic fun onFeatureClick(owner: NutritionAdapter.FeaturesViewHolder, parent: NutritionAdapter, index: Int, view: View) = owner.openItemAt(index)
        @JvmStatic fun applyImageRatio(owner: NutritionAdapter.ChartViewHolder, image: ImageView, ratio: Float) = owner.animateArrow(image, ratio)
        @JvmStatic fun onChartItemClick(owner: NutritionAdapter, index: Int, view: View) = owner.openCacaoAnalysis(index)
        @JvmStatic fun onMoreClick(owner: NutritionAdapter, view: View) = owner.additivesCallback!!.openAdditives()

        /**
         * Rotation is set to an absolute 180 degrees, so repeated calls leave the arrow where it
         * is; collapseArrow goes back to 0 the same way.
         */
        fun expandArrow(v: View) {
            v.animate().setDuration(200).setInterpolator(AccelerateDecelerateInterpolator()).rotation(180f)
        }

        fun collapseArrow(v: View) {
            v.animate().setDuration(200).setInterpolator(AccelerateDecelerateInterpolator()).rotation(0f)
        }
    }
}
