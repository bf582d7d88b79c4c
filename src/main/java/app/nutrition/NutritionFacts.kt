/*
 * Parses and checks nutrition values typed into an Android product form. NutritionFacts holds the
 * entered values with commas turned into dots and provides consistency rules between them, such as
 * the sum of fat, carbohydrate and protein against the serving size, fat against saturated fat,
 * and sugar against carbohydrate and added sugar. The nested Verifier reads the EditText fields,
 * builds a NutritionFacts for the chosen label type (EU, US or AU), and range-checks each value
 * scaled to the serving size. It then runs the cross-field rules, colours the failing fields and
 * reports the first problem through a banner or a dialog. Only the first failure sets the message
 * and the field to focus, and the cross-field rules run only when every range check has passed.
 */
package app.nutrition

import android.content.Context
import android.content.DialogInterface
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import io.talvilia.android.Model.FoodProduct.NutritionFactsType
import io.talvilia.android.R
import io.talvilia.android.Tools.SlidingBanner
import io.talvilia.android.Tools.Tools
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

/**
 * Computes checksums of Nutriments values.
 *
 * Missing values are set to 0, thus can be
 * ignored in the following calculations.
 */
class NutritionFacts(
    calories: String?,
    fat: String?,
    saturatedFat: String?,
    carbohydrate: String?,
    sugar: String?,
    fiber: String?,
    protein: String?,
    salt: String?,
    servingSize: String? = null,
    transFat: String? = null,
    cholesterol: String? = null,
    addedSugar: String? = null

) {
    /**
     * Filled by the init block further down. Property initializers and init blocks run in source
     * order, so this list exists before init adds to it. Nothing else in this class reads it.
     */
    private val rawValues: MutableList<String?> = ArrayList()
    /**
     * Every stored value swaps commas for dots, so "12,5" is kept as "12.5" and the plain
     * String.toFloat calls in the rule methods can parse decimal-comma input. A null argument
     * stays null.
     */
    private val calories = calories?.replace(",", ".")
    private val fat = fat?.replace(",", ".")
    private val saturatedFat = saturatedFat?.replace(",", ".")

    private val carbohydrate = carbohydrate?.replace(",", ".")
    private val sugar = sugar?.replace(",", ".")
    private val fiber = fiber?.replace(",", ".")

    private val protein = protein?.replace(",", ".")
    private val salt = salt?.replace(",", ".")
    private val servingSize = servingSize?.replace(",", ".")

    private val transFat = transFat?.replace(",", ".")

    private val addedSugar = addedSugar?.replace(",", ".")
    private val cholesterol = cholesterol?.replace(",", ".")

    companion object {
        // Dismisses the dialog if there is one, then focuses the view held in callback.element and
        // opens the keyboard when focus is granted. The element must be a View, because the cast
        // throws otherwise. The which argument is not used.
        fun onFixClicked(callback: Ref.ObjectRef<*>, dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
            (callback.element as View).run {
                if (requestFocusFromTouch()) Tools.showKeyboard(this)
            }
        }
    }

    /**
     * One pending range check: the entered text, the allowed integer range, the input to colour,
     * its unit label, and the message to show if this is the first failure.
     */
    @Suppress("LongParameterList")
    private class FieldCheck(
        val text: String?,
        val range: IntRange,
        val field: EditText?,
        val unitView: TextView?,
        val message: String?
    )

    /**
     * Its state is set once by a constructor. After that, validate, hasMissingFields and isSparse
     * all read the same facts snapshot, so later edits to the fields are not seen until a new
     * Verifier is built.
     */
    class Verifier {
        private var nutritionFactsType = NutritionFactsType.EU
        private var rootView: View? = null
        private var caloriesField: EditText? = null
        private var fatField: EditText? = null
        private var saturatedFatField: EditText? = null
        private var carbohydrateField: EditText? = null
        private var sugarField: EditText? = null
        private var fiberField: EditText? = null
        private var proteinField: EditText? = null
        private var saltField: EditText? = null
        private var servingSizeField: EditText? = null
        private var transFatField: EditText? = null
        private var cholesterolField: EditText? = null
        private var addedSugarField: EditText? = null
        /**
         * This initializer runs before either constructor body, while every field reference is
         * still null, so it builds an all-null EU snapshot. Both constructors then replace it.
         */
        private var facts: NutritionFacts = buildFacts(NutritionFactsType.EU)
        /**
         * When true, validate caps calories at 100 per 100 units of serving size instead of 1500.
         */
        private var strict: Boolean = false
        /**
         * When true, the salt ceiling is always the higher one and isSparse always returns false.
         */
        private var lenient: Boolean = false

        /**
         * Stores the form's views and type, then builds the snapshot from the now-assigned fields.
         * The rootView is used only to look up the unit labels that validate colours.
         */
        constructor(
            rootView: View,
            caloriesField: EditText?,
            fatField: EditText?,
            saturatedFatField: EditText?,
            carbohydrateField: EditText?,
            sugarField: EditText?,
            fiberField: EditText?,
            proteinField: EditText?,
            saltField: EditText?,
            servingSizeField: EditText?,
            transFatField: EditText?,
            cholesterolField: EditText?,
            addedSugarField: EditText?,
            nutritionFactsType: NutritionFactsType,
            strict: Boolean,
            lenient: Boolean
        ) {
            this.rootView = rootView
            this.caloriesField = caloriesField
            this.fatField = fatField
            this.saturatedFatField = saturatedFatField
            this.carbohydrateField = carbohydrateField
            this.sugarField = sugarField
            this.fiberField = fiberField
            this.proteinField = proteinField
            this.saltField = saltField
            this.servingSizeField = servingSizeField
            this.transFatField = transFatField
            this.cholesterolField = cholesterolField
            this.addedSugarField = addedSugarField
            this.nutritionFactsType = nutritionFactsType
            this.strict = strict
            this.lenient = lenient
            // Must come after the field assignments above. Otherwise the snapshot would be built
            // from nulls.
            facts = buildFacts(nutritionFactsType)
        }

        /**
         * Wraps an existing NutritionFacts with no views attached. Every field reference stays
         * null, so validate colours nothing and shows no message, but its return value still
         * reflects every check. Without a serving size field, scaling uses 100.
         */
        constructor(
            type: NutritionFactsType,
            verifier: NutritionFacts,
            strict: Boolean = false,
            lenient: Boolean = false
        ) {
            nutritionFactsType = type
            facts = verifier
            this.strict = strict
            this.lenient = lenient
        }

        /**
         * Reads the current text of each field. A missing field gives a null value. Only the US
         * branch fills trans fat, cholesterol and added sugar, and the EU branch also leaves
         * serving size null. The rules that use those values treat null as not entered.
         */
        fun buildFacts(type: NutritionFactsType?): NutritionFacts {
            return when (type) {
                NutritionFactsType.US -> {
                    NutritionFacts(
                        calories = caloriesField?.text?.toString(),
                        fat = fatField?.text?.toString(),
                        saturatedFat = saturatedFatField?.text?.toString(),
                        carbohydrate = carbohydrateField?.text?.toString(),
                        sugar = sugarField?.text?.toString(),
                        fiber = fiberField?.text?.toString(),
                        protein = proteinField?.text?.toString(),
                        salt = saltField?.text?.toString(),
                        servingSize = servingSizeField?.text?.toString(),
                        transFat = transFatField?.text?.toString(),
                        cholesterol = cholesterolField?.text?.toString(),
                        addedSugar = addedSugarField?.text?.toString()

                    )
                }
                // Calories are parsed after the comma swap and divided by 4.184, so "836,8"
                // becomes "200.0". Text that does not parse is passed through unchanged, and the
                // range check then rejects it.
                NutritionFactsType.AU -> {
                    NutritionFacts(
                        calories = caloriesField?.text?.toString()?.let { it.replace(",", ".").toDoubleOrNull()
                            ?.div(4.184)
                            ?.toString() ?: it },
                        fat = fatField?.text?.toString(),
                        saturatedFat = saturatedFatField?.text?.toString(),
                        carbohydrate = carbohydrateField?.text?.toString(),
                        sugar = sugarField?.text?.toString(),
                        fiber = fiberField?.text?.toString(),
                        protein = proteinField?.text?.toString(),
                        salt = saltField?.text?.toString(),
                        servingSize = servingSizeField?.text?.toString()
                    )
                }
                else -> {
                    // Used for EU and also for a null type. Serving size is not passed here, so
                    // validate's serving-size check is skipped for EU.
                    NutritionFacts(
                        calories = caloriesField?.text?.toString(),
                        fat = fatField?.text?.toString(),
                        saturatedFat = saturatedFatField?.text?.toString(),
                        carbohydrate = carbohydrateField?.text?.toString(),
                        sugar = sugarField?.text?.toString(),
                        fiber = fiberField?.text?.toString(),
                        protein = proteinField?.text?.toString(),
                        salt = saltField?.text?.toString()
                    )
                }
            }
        }

        /**
         * Builds a list of FieldCheck entries, tests each one, and then, only if none failed,
         * applies the NutritionFacts consistency rules. Returns true only when nothing failed.
         * With a context it fills titles and messages from resources. With a banner it shows the
         * message there; otherwise it opens a dialog.
         */
        @Suppress("NestedBlockDepth", "LongMethod", "ComplexMethod")
        fun validate(context: Context? = null, banner: SlidingBanner? = null): Boolean {
            var invalid = false
            var notificationTitle: String? = context?.getString(R.string.err_incorrect_value)
            var notificationText: String? = null
            val fields: MutableList<FieldCheck> = ArrayList<FieldCheck>()
            var invalidField: EditText? = null
            var isSaturatedFatValid = true

            // Scaling always uses the serving size field's own text, even for EU, where the
            // snapshot holds no serving size. If the text is empty, missing or cannot be parsed,
            // the value falls back to 100, so ranges stay at their per-100 limits.
            val servingSize = servingSizeField?.text?.toString().let {
                if (it.isNullOrEmpty()) 100.0f else it.replace(',', '.').toFloatOrNull() ?: 100.0f
            }

            // Missing or unparseable calories count as out of range. Example: with a serving size
            // of 30 the range is 0..450, or 0..30 in strict mode. Calories are rounded before
            // comparing, so 450.4 passes and 450.6 fails.
            val caloriesInRange = facts.getCalories()?.let {
                val caloriePerServingSizeRange = createRange(0, if (strict) 100 else 1500, servingSize)
                val min = caloriePerServingSizeRange.first
                val max = caloriePerServingSizeRange.last
                val f = it.replace(',', '.').toFloatOrNull()?.roundToInt() ?: return@let false
                min <= f && f <= max
            } ?: false
            // Calories are checked first. When they fail, their title and message take priority,
            // because later failures only fill the message while it is still empty.
            if (caloriesInRange) {
                Log.d("NutritionFactsVerifier", "Calories pass")
                setFieldError(caloriesField, rootView?.findViewById(R.id.tv_calories_unit))
            } else {
                Log.d("NutritionFactsVerifier", "Calories does not pass")
                setFieldError(caloriesField, rootView?.findViewById(R.id.tv_calories_unit), true)
                invalidField = caloriesField
                notificationTitle = context?.getString(R.string.edit_product_check_calories_title)
                notificationText = context?.getString(R.string.edit_product_check_calories_msg)
                invalid = true
            }
            // serving size
            facts.getServingSize().apply {
                // Checked for US and AU even when blank, so a blank serving size fails there. Its
                // range 1..1000 is fixed and not scaled.
                if (!(nutritionFactsType == NutritionFactsType.EU && (this == null || isBlank()))) {
                    val range = IntRange(1, 1000)
                    val f = rootView?.findViewById<TextView>(R.id.serving_size_unit)
                    fields.add(
                        FieldCheck(
                            this,
                            range,
                            servingSizeField,
                            f,
                            context?.getString(
                                R.string.nutrition_facts_s_is_error,
                                context.getString(R.string.nutrition_facts_serving_size)
                            )
                        )
                    )
                }
            }
            // fat
            facts.getFat().apply {
                // For EU this value is always checked, so leaving it blank fails. Other types skip
                // it when it is null or blank. The same rule applies to saturated fat,
                // carbohydrate and sugar below.
                if (!(nutritionFactsType != NutritionFactsType.EU && (this == null || isBlank()))) {
                    val range = createRange(0, 100, servingSize)
                    val f = rootView?.findViewById<TextView>(R.id.tv_fat_unit)
                    fields.add(
                        FieldCheck(
                            this,
                            range,
                            fatField,
                            f,
                            context?.getString(
                                R.string.nutrition_facts_s_is_error,
                                context.getString(R.string.nutrition_fact_fat)
                            )
                        )
                    )
                }
            }
            // saturated fat
            facts.getSaturatedFat().apply {
                if (!(nutritionFactsType != NutritionFactsType.EU && (this == null || isBlank()))) {
                    val range = createRange(0, 100, servingSize)
                    val f = rootView?.findViewById<TextView>(R.id.tv_saturatedfat_unit)
                    fields.add(
                        FieldCheck(
                            this,
                            range,
                            saturatedFatField,
                            f,
                            context?.getString(
                                R.string.nutrition_facts_s_is_error,
                                context.getString(R.string.nutrition_fact_saturated_fat)
                            )
                        )
                    )
                }
            }
            // carbohydrates
            facts.getCarbohydrate().apply {
                if (!(nutritionFactsType != NutritionFactsType.EU && (this == null || isBlank()))) {
                    val range = createRange(0, 100, servingSize)
                    val f = rootView?.findViewById<TextView>(R.id.tv_carbohydrates_unit)
                    fields.add(
                        FieldCheck(
                            this,
                            range,
                            carbohydrateField,
                            f,
                            context?.getString(
                                R.string.nutrition_facts_s_is_error,
                                context.getString(R.string.nutrition_fact_carbohydrates)
                            )
                        )
                    )
                }
            }
            // sugar
            facts.getSugar().apply {
                if (!(nutritionFactsType != NutritionFactsType.EU && (this == null || isBlank()))) {
                    val range = createRange(0, 100, servingSize)
                    val f = rootView?.findViewById<TextView>(R.id.tv_sugar_unit)
                    fields.add(
                        FieldCheck(
                            this,
                            range,
                            sugarField,
                            f,
                            context?.getString(
                                R.string.nutrition_facts_s_is_error,
                                context.getString(R.string.nutrition_fact_sugar)
                            )
                        )
                    )
                }
            }
            // fiber
            facts.getFiber()?.let {
                // Fiber is optional for every type. It is checked only when entered, against 0..90
                // scaled by the serving size.
                if (it.isNotBlank()) {
                    val range = createRange(0, 90, servingSize)
                    val f = rootView?.findViewById<TextView>(R.id.tv_fiber_unit)
                    fields.add(
                        FieldCheck(
                            it,
                            range,
                            fiberField,
                            f,
                            context?.getString(
                                R.string.nutrition_facts_s_is_error,
                                context.getString(R.string.nutrition_fact_fibers)
                            )
                        )
                    )
                }
            }
            // protein
            facts.getProtein().apply {
                // Protein is always checked, so a null or blank value fails for every type.
                val range = createRange(0, 100, servingSize)
                val f = rootView?.findViewById<TextView>(R.id.tv_proteins_unit)
                fields.add(
                    FieldCheck(
                        this,
                        range,
                        proteinField,
                        f,
                        context?.getString(
                            R.string.nutrition_facts_s_is_error,
                            context.getString(R.string.nutrition_fact_proteins)
                        )
                    )
                )
            }
            // salt
            facts.getSalt().apply {
                // Non-EU forms use the larger limits and the sodium label. Example for EU: with a
                // serving size of 40 the normal range is 0..10. It widens to 0..40 when lenient is
                // set or isHighSaltLowOthers holds.
                val maxSaltValue = if (nutritionFactsType != NutritionFactsType.EU) {
                    if (lenient || isHighSaltLowOthers()) 40000 else 10000
                } else {
                    if (lenient || isHighSaltLowOthers()) 100 else 25
                }

                val range = createRange(0, maxSaltValue, servingSize)
                val f = rootView?.findViewById<TextView>(R.id.tv_salt_unit)
                fields.add(
                    FieldCheck(
                        this,
                        range,
                        saltField,
                        f,
                        context?.getString(
                            R.string.nutrition_facts_s_is_error,
                            context.getString(
                                if (nutritionFactsType == NutritionFactsType.EU) {
                                    R.string.nutrition_fact_salt
                                } else {
                                    R.string.nutrition_fact_sodium
                                }
                            )
                        )
                    )
                )
            }
            // Trans fat, cholesterol and added sugar are range-checked only on US forms, and only
            // when entered.
            if (nutritionFactsType == NutritionFactsType.US) {
                facts.getTransFat()?.let {
                    if (it.isNotBlank()) {
                        val range = createRange(0, 10, servingSize)
                        val f = rootView?.findViewById<TextView>(R.id.trans_fat_unit)
                        fields.add(
                            FieldCheck(
                                it,
                                range,
                                transFatField,
                                f,
                                context?.getString(
                                    R.string.nutrition_facts_s_is_error,
                                    context.getString(R.string.nutrition_fact_trans_fat)
                                )
                            )
                        )
                    }
                }
                facts.getCholesterol()?.let {
                    if (it.isNotBlank()) {
                        val range = createRange(0, 3000, servingSize)
                        val f = rootView?.findViewById<TextView>(R.id.cholesterol_unit)
                        fields.add(
                            FieldCheck(
                                it,
                                range,
                                cholesterolField,
                                f,
                                context?.getString(
                                    R.string.nutrition_facts_s_is_error,
                                    context.getString(R.string.nutrition_fact_cholesterol)
                                )
                            )
                        )
                    }
                }
                facts.getAddedSugar()?.let {
                    if (it.isNotBlank()) {
                        val range = createRange(0, 100, servingSize)
                        val f = rootView?.findViewById<TextView>(R.id.added_sugars_unit)
                        fields.add(
                            FieldCheck(
                                it,
                                range,
                                addedSugarField,
                                f,
                                context?.getString(
                                    R.string.nutrition_facts_s_is_error,
                                    context.getString(R.string.nutrition_fact_added_sugars)
                                )
                            )
                        )
                    }
                }
            }

            // Every entry is tested even after a failure, so all bad fields are coloured red. Only
            // the first failure decides the message and the field that gets focus.
            fields.forEach { field ->
                try {
                    // A null or empty text fails. Otherwise the text is parsed and compared as a
                    // float against the integer bounds, so 8.2 fails the range 0..8.
                    if (field.text?.isEmpty() != false || !isInRange(field.text?.toFloat()!!, field.range)) {
                        Log.d(
                            "NutritionFactsVerifier",
                            "Fact doesn't pass : ${field.text} is not in range ${field.range}"
                        )
                        invalid = true
                        setFieldError(field.field, field.unitView, true)
                        // Keeps any earlier message, including the calories one, so the first
                        // failing check is the one reported.
                        if (notificationText == null) {
                            notificationText = field.message
                        }
                        if (invalidField == null) {
                            invalidField = field.field
                        }
                        invalid = true
                    } else {
                        Log.d("NutritionFactsVerifier", "Fact passes : ${field.text} is in range ${field.range}")
                        setFieldError(field.field, field.unitView)
                    }
                } catch (e: NumberFormatException) {
                    // Text that toFloat rejects, for example "abc" or only spaces, takes this
                    // path. It is treated the same as an out-of-range value.
                    Log.d("NutritionFactsVerifier", "Fact doesn't pass number format : ${field.text}")
                    setFieldError(field.field, field.unitView, true)
                    invalid = true
                    if (notificationText == null) {
                        notificationText = field.message
                    }
                    if (invalidField == null) {
                        invalidField = field.field
                    }
                }
            }
            // Check sums
            if (invalidField == null && notificationText == null) {
                // isSumOk
                val isSumOk: Boolean = facts.checkEnergyMatchesMacros(servingSize)
                // The consistency rules below run only when no calories or range failure has set a
                // message or field. The sum rule always takes focus to the fat field. Each later
                // rule sets its title, message and field only while no message exists yet.
                if (!isSumOk) {
                    Log.d("NutritionFactsVerifier", "CheckSum failed")
                    // Focus goes to fat even though the sum also involves carbohydrate and
                    // protein. All three are coloured red further down.
                    invalidField = fatField
                    notificationText = context?.getString(R.string.edit_product_check_fields_msg)
                    invalid = true
                }

                // isFatOk
                isSaturatedFatValid = facts.checkFatRule()
                // If the saturated fat rule fails, fat and saturated fat are coloured red below.
                if (!isSaturatedFatValid && notificationText == null) {
                    Log.d("NutritionFactsVerifier", "Check fat failed")
                    invalidField = fatField
                    notificationTitle = context?.getString(R.string.nutrition_facts_inconsistency)
                    notificationText = context?.getString(R.string.edit_product_check_saturated_fat_msg)
                    invalid = true
                }
                // transFat
                if (nutritionFactsType != NutritionFactsType.EU) {
                    // These two rules run only for non-EU types. For AU the trans fat value is
                    // always null, so both pass there.
                    if (!facts.checkTransFatRule() && notificationText == null) {
                        Log.d("NutritionFactsVerifier", "Check transFat failed")
                        invalidField = transFatField
                        notificationTitle = context?.getString(R.string.nutrition_facts_inconsistency)
                        notificationText = context?.getString(R.string.edit_product_check_trans_fat_msg)
                        invalid = true
                    }
                    // TransPlusSaturatedFatOk
                    if (!facts.checkTransPlusSaturatedFatRule() && notificationText == null) {
                        Log.d("NutritionFactsVerifier", "Check TransPlusSaturatedFat failed")
                        invalidField = transFatField
                        notificationTitle = context?.getString(R.string.nutrition_facts_inconsistency)
                        notificationText = context?.getString(R.string.edit_product_check_trans_saturated_fat_msg)
                        invalid = true
                    }
                }

                // AddedSugarOK
                val isAddedSugarOk = facts.checkAddedSugarRule()
                // Checked before the sugar rule. When added sugar exceeds sugar, this rule's
                // message wins over checkSugarRule's, which fails on the same condition.
                if (!isAddedSugarOk && notificationText == null) {
                    Log.d("NutritionFactsVerifier", "Check AddedSugar failed")
                    invalidField = addedSugarField
                    notificationTitle = context?.getString(R.string.nutrition_facts_inconsistency)
                    notificationText = context?.getString(R.string.err_added_sugar_rule)
                    invalid = true
                }

                // isSugarOk
                val isSugarOk: Boolean = facts.checkSugarRule()
                if (!isSugarOk && notificationText == null) {
                    Log.d("NutritionFactsVerifier", "Check Sugar failed")
                    invalidField = carbohydrateField
                    notificationTitle = context?.getString(R.string.nutrition_facts_inconsistency)
                    notificationText = context?.getString(R.string.err_sugar_rule)
                    invalid = true
                }

                // Colours are applied for all these fields on every pass through this block, so
                // fields flagged by an earlier rule are reset to normal once they satisfy the
                // rules.
                setFieldError(fatField, rootView?.findViewById(R.id.tv_fat_unit), !(isSaturatedFatValid && isSumOk))
                setFieldError(saturatedFatField, rootView?.findViewById(R.id.tv_saturatedfat_unit), !isSaturatedFatValid)
                setFieldError(carbohydrateField, rootView?.findViewById(R.id.tv_carbohydrates_unit), !isSugarOk || !isSumOk)
                setFieldError(sugarField, rootView?.findViewById(R.id.tv_sugar_unit), !isSugarOk || !isAddedSugarOk)
                setFieldError(addedSugarField, rootView?.findViewById(R.id.added_sugars_unit), !isSugarOk || !isAddedSugarOk)
                setFieldError(proteinField, rootView?.findViewById(R.id.tv_proteins_unit), !isSumOk)
            }
            // A message is shown only when a field to focus is known. A verifier built without
            // views can fail with nothing displayed.
            if (notificationText != null && invalidField != null) {
                invalidField?.also {
                    // The banner path focuses the field at once. The dialog path leaves focus to
                    // its Fix button.
                    if (banner != null) {
                        banner.setTexts(notificationTitle, notificationText)
                        if (it.requestFocusFromTouch()) {
                            Tools.showKeyboard(it)
                        }
                    } else {
                        // The positive button gets a reference holding the invalid field.
                        // onFixClicked above reads such a reference and casts its element to a
                        // View.
                        AlertDialog.Builder(
                            it.context,
                            R.style.AppCompatAlertDialogStyle
                        )
                            .setTitle(notificationTitle)
                            .setMessage(notificationText)
                            .setPositiveButton(R.string._fix, DialogClickListener(Ref.ObjectRef<View?>().apply { element = invalidField }))
                            .show()
                    }
                }
            }
            // Any one of the three failure markers makes the result false.
            return !(notificationText != null || invalidField != null || invalid)
        }

        /**
         * Scales a per-100 range to the serving size and truncates each end to an integer.
         * Example: createRange(0, 25, 33f) gives 0..8, because 25 × 33 / 100 = 8.25. A null
         * serving size returns the range unchanged.
         */
        fun createRange(start: Int, end: Int, servingSize: Float?): IntRange {
            return if (servingSize == null) {
                IntRange(start, end)
            } else {
                // we compute the new range according to the serving size
                IntRange(
                    ((start * servingSize / 100).toInt()),
                    ((end * servingSize / 100).toInt())
                )
            }
        }

        /**
         * Required values are calories, fat, saturated fat, carbohydrate, protein and salt, plus
         * serving size for non-EU types. A null or blank value counts as missing. Once something
         * is missing, later checks keep the result true.
         */
        fun hasMissingFields(): Boolean {
            var missing = false
            facts.getCalories().apply {
                missing = isNullOrBlank()
            }
            if (!missing) {
                facts.getFat().apply {
                    missing = isNullOrBlank()
                }
            }
            if (!missing) {
                facts.getSaturatedFat().apply {
                    missing = isNullOrBlank()
                }
            }
            if (!missing) {
                facts.getCarbohydrate().apply {
                    missing = isNullOrBlank()
                }
            }
            facts.getProtein().apply {
                missing = if (!missing) isNullOrBlank() else missing
            }
            facts.getSalt().apply {
                missing = if (!missing) isNullOrBlank() else missing
            }
            // Unlike the others, serving size uses isNullOrEmpty, so text made only of spaces
            // counts as present here.
            if (nutritionFactsType != NutritionFactsType.EU) {
                facts.getServingSize().apply {
                    missing = if (!missing) this.isNullOrEmpty() else true
                }
            }

            return missing
        }

        /**
         * Counts the eight main values that have text. Sugar and fiber count here even though
         * hasMissingFields ignores them.
         */
        fun isSparse(): Boolean {
            // Only non-null, non-blank values count as filled.
            val filledNutriments = listOfNotNull(facts.getCalories(),
                facts.getFat(),
                facts.getSaturatedFat(),
                facts.getSugar(),
                facts.getFiber(),
                facts.getCarbohydrate(),
                facts.getProtein(),
                facts.getSalt()).filter { it.isNotBlank() }
            // Sparse means at most two values are entered, lenient is off, and the values do not
            // match the high-salt pattern. Example: only salt "98" entered gives false, because
            // isHighSaltLowOthers holds.
            return !lenient && (filledNutriments.size <= 2  && !isHighSaltLowOthers())
        }


        /**
         * Passing true applies the error colours to the input's text and selection highlight and
         * to the unit label. Passing false restores the normal colours. A null input or label is
         * skipped.
         */
        fun setFieldError(text: EditText?, view: TextView?, boolean: Boolean = false) {
            text?.run {
                setTextColor(ContextCompat.getColor(
                    context,
                    if (boolean) R.color.bad else R.color.textPrimary
                ))
                setHighlightColor(
                    ContextCompat.getColor(
                        context,
                        if (boolean) R.color.selection_backgroud_error
                        else R.color.selection_backgroud_std
                    )
                )
            }
            view?.run {
                setTextColor(
                    ContextCompat.getColor(
                    context,
                    if (boolean) R.color.bad else R.color.colorText4
                ))
            }
        }

        /**
         * The bounds are inclusive, so both ends of the range pass.
         */
        private fun isInRange(f: Float, c: IntRange): Boolean {
            return (f >= c.first) && (f <= c.last)
        }

        /**
         * Used only by the high-salt check. Blank or unparseable text counts as 0 instead of
         * throwing.
         */
        private fun String.parseLocaleFloat(): Float {
            return try {
                replace(",", ".").toFloat()
            } catch (e: NumberFormatException){
                0.0F
            }
        }

        /**
         * Adds calories and the six other values, treating missing or unparseable ones as 0.
         * Example: salt "96" with everything else blank sums to 0, so the result is true. Salt
         * "96" with protein "6" gives false.
         */
        private fun isHighSaltLowOthers(): Boolean {
            return facts.getSalt().let { salt ->
                val sumOfMacro = listOf(
                    facts.getCalories()?.parseLocaleFloat(),
                    facts.getFat()?.parseLocaleFloat(),
                    facts.getSaturatedFat()?.parseLocaleFloat(),
                    facts.getCarbohydrate()?.parseLocaleFloat(),
                    facts.getSugar()?.parseLocaleFloat(),
                    facts.getFiber()?.parseLocaleFloat(),
                    facts.getProtein()?.parseLocaleFloat()
                ).fold(0.0f) { sum, value -> sum + (value ?: 0.0f) }
                // Both limits are strict: a sum of exactly 5 or a salt of exactly 95 does not
                // qualify.
                sumOfMacro < 5.0f && !salt.isNullOrBlank() && salt.parseLocaleFloat() > 95.0f
            }
        }
    }

    /**
     * Lists all twelve stored values, after the comma swap, with "null" for absent ones.
     */
    override fun toString(): String {
        return "{\n" +
                " calories: $calories,\n" +
                " fat: $fat,\n" +
                " saturatedFat: $saturatedFat,\n" +
                " carbohydrate: $carbohydrate,\n" +
                " sugar: $sugar,\n" +
                " fiber: $fiber,\n" +
                " protein: $protein,\n" +
                " salt: $salt,\n" +
                " servingSize: $servingSize,\n" +
                " transFat: $transFat,\n" +
                " cholesterol: $cholesterol,\n" +
                " addedSugar: $addedSugar,\n" +
                "}"
    }

    /**
     * Runs after the property initializers above it, so rawValues already exists.
     */
    init {
        // Inside init, these names refer to the constructor parameters, which hide the properties.
        // The first eight entries are therefore the unconverted arguments, nulls included.
        rawValues.add(calories)
        rawValues.add(fat)
        rawValues.add(saturatedFat)
        rawValues.add(carbohydrate)
        rawValues.add(sugar)
        rawValues.add(fiber)
        rawValues.add(protein)
        rawValues.add(salt)
        // The last three are added only when non-null, with the comma swap applied here, so the
        // list holds 8 to 11 entries.
        transFat?.run { rawValues.add(replace(",", ".")) }
        cholesterol?.run { rawValues.add(replace(",", ".")) }
        addedSugar?.run { rawValues.add(replace(",", ".")) }
    }

    /**
     * Sums fat, carbohydrate and protein, treating null as 0, and requires 0 ≤ sum ≤ servingSize ×
     * ratio / 100. Example: with a serving size of 100 the limit is 105, so 20 + 60 + 30 = 110
     * fails. Any value that toFloat cannot parse makes the result false.
     */
    fun checkEnergyMatchesMacros(servingSize: Float): Boolean {
        return try {
            var sumOfMacros = ((fat?.toFloat() ?: 0.0f)
                    + (carbohydrate?.toFloat() ?: 0.0f)
                    + (protein?.toFloat() ?: 0.0f))
            // Serving sizes of 5 or less use the larger ratio. A serving size of 5 gives a limit
            // of 6 instead of 5.25.
            val energyMacroRatio = if (servingSize <= 5.0f) 120.0f else 105.0f
            val thresholdForSumOfMacro = servingSize * energyMacroRatio / 100.0f
            sumOfMacros <= thresholdForSumOfMacro && 0.0f <= sumOfMacros
        } catch (n: NumberFormatException) {
            false
        }
    }

    /**
     * Passes when saturated fat is null or empty. Otherwise fat, treated as 0 when null, must be
     * at least saturated fat. Example: fat 10 with saturated fat 12 fails. Unparseable text fails.
     */
    fun checkFatRule(): Boolean {
        return try {
            !(saturatedFat?.isNotEmpty() ?: false) || ((fat?.toFloat() ?: 0.0f) >= saturatedFat?.toFloat()!!)
        } catch (n: NumberFormatException) {
            false
        }
        }

    /**
     * Passes when trans fat is null or empty. Otherwise fat, treated as 0 when null, must be at
     * least trans fat. Example: fat 1 with trans fat 2 fails.
     */
    fun checkTransFatRule(): Boolean {
        return try {
            // fat must be at least the trans fat
            !(transFat?.isNotEmpty() ?: false) ||
                    ((fat?.toFloat() ?: 0.0f) >= transFat?.toFloat()?: 0.0f)
        } catch (n: NumberFormatException) {
            false
        }
    }

    /**
     * Applies only when trans fat is entered. Fat must cover saturated plus trans fat, so fat 10,
     * saturated fat 7 and trans fat 4 fail because 11 > 10.
     */
    fun checkTransPlusSaturatedFatRule(): Boolean {
        return try {
            !(transFat?.isNotEmpty() ?: false) ||
                    ((fat?.toFloat() ?: 0.0f) >=
                            ((saturatedFat?.toFloat() ?: 0.0f) +
                            (transFat?.toFloat()?: 0.0f)))
        } catch (n: NumberFormatException) {
            false
        }
    }

    /**
     * Blank or null sugar and carbohydrate count as 0. Carbohydrate must be at least sugar, and
     * any entered added sugar must not exceed sugar. Example: carbohydrate 20, sugar 25 fails.
     * Unparseable text fails.
     */
    fun checkSugarRule(): Boolean {
        return try {
            // Blank added sugar is skipped before parsing, so only an entered value is compared.
            val isAddedSugarOk = addedSugar.isNullOrBlank() || addedSugar.toFloat() <= (sugar?.ifBlank { "0" } ?: "0").toFloat()
            val isCarbSumOk = (carbohydrate?.ifBlank { "0" }?.toFloat() ?: 0.0f) >= (sugar?.ifBlank { "0" }?.toFloat()?: 0.0f)
            isCarbSumOk && isAddedSugarOk
        } catch (n: NumberFormatException) {
            false
        }
    }

    /**
     * Passes when added sugar is null or blank, or when it is not above sugar. Blank sugar counts
     * as 0, so added sugar 3 with no sugar fails.
     */
    fun checkAddedSugarRule(): Boolean {
        return try {
            (sugar?.ifBlank { "0" }?.toFloat() ?: 0.0f) >= (addedSugar?.ifBlank { "0" }?.toFloat() ?: 0.0f) || addedSugar.isNullOrBlank()
        } catch (n: NumberFormatException) {
            false
        }

    }

    /**
     * Each getter returns the stored value after the comma swap, or null if it was never given.
     */
    fun getCalories(): String? = calories
    fun getFat(): String? = fat
    fun getSaturatedFat(): String? = saturatedFat
    fun getCarbohydrate(): String? = carbohydrate
    fun getSugar(): String? = sugar
    fun getProtein(): String? = protein
    fun getFiber(): String? = fiber
    fun getSalt(): String? = salt
    fun getServingSize(): String? = servingSize

    fun getTransFat(): String? = transFat
    fun getCholesterol(): String? = cholesterol
    fun getAddedSugar(): String? = addedSugar
}
