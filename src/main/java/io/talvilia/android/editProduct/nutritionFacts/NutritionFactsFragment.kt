/*
 * Shows an editable nutrition facts table for one product edit step, shaped by the region's
 * labelling type, and copies the typed values back into the step's data. onViewCreated reads the
 * step field from the arguments and the region type, then bindView removes the layout sections of
 * other regions, caches the inputs, wires label taps to focus their inputs and fills the inputs
 * from the field's data. validate flags empty mandatory inputs, then hands every input to
 * Verifier. Only when Verifier passes does writeFieldsToData copy the numbers into the field and
 * the activity view model validate the step. The field, the region type and the cached inputs are
 * shared state, so bindView must run before validate or writeFieldsToData.
 */
package io.talvilia.android.editProduct.nutritionFacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.android.material.button.MaterialButton
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.talvilia.android.Model.FoodProduct.NutritionFactsType
import io.talvilia.android.R
import io.talvilia.android.Tools.SlidingBanner
import io.talvilia.android.Tools.Tools
import io.talvilia.android.editProduct.EditField
import io.talvilia.android.editProduct.EditProductActivityViewModel
import io.talvilia.android.editProduct.NutritionFactsData
import java.text.DecimalFormat
import kotlin.math.truncate
import app.presentation.NutritionCountries
import app.nutrition.NutritionFacts.Verifier

class NutritionFactsFragment : Fragment() {
    /**
     * Shared with the hosting activity, which receives the step through validateStep once the
     * values pass verification.
     */
    private val activityViewModel: EditProductActivityViewModel by activityViewModels()
    /**
     * Taken from the fragment arguments in onViewCreated; it stays null if the argument is missing
     * or of another type, and then every fill and write is silently skipped by the ?. chains.
     */
    private var field: EditField.NutritionFacts? = null
    /**
     * Decides which layout sections survive, which fields are mandatory, whether the last input
     * means salt or sodium, and how calories are converted on save.
     */
    private var nutritionFactsType: NutritionFactsType? = null

    /**
     * The input references below are looked up in bindView; any whose view was removed with
     * another region's section, or is absent from the layout, stays null.
     */
    private var calorieValue: EditText? = null

    private var servingSizeValue: EditText? = null

    private var fatValue: EditText? = null

    private var saturatedFatValue: EditText? = null

    private var cholesterolValue: EditText? = null

    private var carbohydrateValue: EditText? = null

    private var fiberValue: EditText? = null

    private var sugarValue: EditText? = null

    private var addedSugarsValue: EditText? = null
    private var transFatValue: EditText? = null

    private var proteinValue: EditText? = null

    private var saltValue: EditText? = null
    private var errorSnackBar: SlidingBanner? = null

    /**
     * Built per region in bindView.
     */
    private var editTextList: List<EditText?>? = null

    /**
     * Hint color of the calories input, read before any hint is turned red, so validate can
     * restore it on fields that become optional.
     */
    private var defaultHintColor: Int? = null

    private var scrollLayout: ScrollView? = null

    /**
     * Reads a decimal that may use a comma separator, e.g. "2,5" becomes 2.5; null text yields
     * 0.0, and unparsable text such as "" or "." is reported to Crashlytics and also yields 0.0.
     */
    private fun parseNumber(field: EditText): Double {
        return try {
            field.text?.let { it.toString().replace(",", ".").toDouble() } ?: 0.0
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            0.0
        }
    }

    /**
     * Each focus method ignores the clicked view and moves focus, with the soft keyboard, to the
     * input its label describes.
     */
    private fun focusServingSize(v: View) {
        requestFocusAndShowKeyboard(servingSizeValue)
    }

    private fun focusFiber(v: View) {
        requestFocusAndShowKeyboard(fiberValue)
    }

    private fun focusProtein(v: View) {
        requestFocusAndShowKeyboard(proteinValue)
    }

    private fun focusSalt(v: View) {
        requestFocusAndShowKeyboard(saltValue)
    }

    private fun focusCalories(v: View) {
        requestFocusAndShowKeyboard(calorieValue)
    }

    private fun focusFat(v: View) {
        requestFocusAndShowKeyboard(fatValue)
    }

    private fun focusTransFat(v: View) {
        requestFocusAndShowKeyboard(transFatValue)
    }

    private fun focusSaturatedFat(v: View) {
        requestFocusAndShowKeyboard(saturatedFatValue)
    }

    private fun focusCarbohydrate(v: View) {
        requestFocusAndShowKeyboard(carbohydrateValue)
    }

    private fun focusSugars(v: View) {
            requestFocusAndShowKeyboard(sugarValue)
    }

    private fun focusCholesterol(v: View) {
        requestFocusAndShowKeyboard(cholesterolValue)
    }

    private fun focusAddedSugars(v: View) {
        requestFocusAndShowKeyboard(addedSugarsValue)
    }

    /**
     * Does nothing for an input that is absent in this region; the keyboard is shown only if the
     * input actually took focus.
     */
    private fun requestFocusAndShowKeyboard(view: EditText?) {
        if (view == null) return
        if (view.requestFocusFromTouch()){
            Tools.showKeyboard(view)
        }
    }

    /**
     * Needs field and nutritionFactsType set first, since both drive which sections are removed
     * and what is prefilled.
     */
    fun bindView(root: View) {
        // The banner gets a 3000 ms delay and is the only channel validate uses for messages.
        errorSnackBar = SlidingBanner(root.findViewById(R.id.error_snackbar)).apply { delayMillis = 3000L }
        // Keeps only the section for the current region inside the container; with a null type all
        // sections stay.
        when (nutritionFactsType) {
            NutritionFactsType.EU -> {
                root.findViewById<LinearLayout>(R.id.container).removeView(root.findViewById(R.id.include_us))
                root.findViewById<LinearLayout>(R.id.container).removeView(root.findViewById(R.id.include_au))
            }

            NutritionFactsType.US -> {
                root.findViewById<LinearLayout>(R.id.container).removeView(root.findViewById(R.id.include_std))
                root.findViewById<LinearLayout>(R.id.container).removeView(root.findViewById(R.id.include_au))
            }

            NutritionFactsType.AU -> {
                root.findViewById<LinearLayout>(R.id.container).removeView(root.findViewById(R.id.include_std))
                root.findViewById<LinearLayout>(R.id.container).removeView(root.findViewById(R.id.include_us))
            }

            else -> {}
        }
        // Looked up after the removals, so inputs that lived only in removed sections resolve to
        // null.
        servingSizeValue = root.findViewById(R.id.serving_size)

        calorieValue = root.findViewById(R.id.calories)
        fatValue = root.findViewById(R.id.fat)
        transFatValue = root.findViewById(R.id.trans_fat)
        saturatedFatValue = root.findViewById(R.id.saturated_fat)
        carbohydrateValue = root.findViewById(R.id.carbohydrates)
        sugarValue = root.findViewById(R.id.sugars)
        cholesterolValue = root.findViewById(R.id.cholesterol)
        addedSugarsValue = root.findViewById(R.id.added_sugars)
        fiberValue = root.findViewById(R.id.fiber)
        proteinValue = root.findViewById(R.id.proteins)
        saltValue = root.findViewById(R.id.salt)
        scrollLayout = root.findViewById(R.id.nutrition_scroll)

        // Labels are looked up nullable because some exist only in one region's section; each gets
        // a listener built around this fragment.
        root.findViewById<View?>(R.id.label_serving_size)?.setOnClickListener(ServingSizeLabelClickListener(this))
        root.findViewById<View?>(R.id.label_calories)?.setOnClickListener(CalorieLabelClickListener(this))
        root.findViewById<View?>(R.id.label_total_fat)?.setOnClickListener(TotalFatLabelClickListener(this))
        root.findViewById<View?>(R.id.label_trans_fat)?.setOnClickListener(TransFatLabelClickListener(this))
        root.findViewById<View?>(R.id.label_saturated_fat)?.setOnClickListener(SaturatedFatLabelClickListener(this))
        root.findViewById<View?>(R.id.label_total_carbohydrate)?.setOnClickListener(CarbohydrateLabelClickListener(this))
        root.findViewById<View?>(R.id.label_total_sugars)?.setOnClickListener(SugarsLabelClickListener(this))
        root.findViewById<View?>(R.id.label_cholesterol)?.setOnClickListener(CholesterolLabelClickListener(this))
        root.findViewById<View?>(R.id.label_added_sugars)?.setOnClickListener(AddedSugarLabelClickListener(this))
        root.findViewById<View?>(R.id.label_dietary_fiber)?.setOnClickListener(FiberLabelClickListener(this))
        root.findViewById<View?>(R.id.label_proteins)?.setOnClickListener(ProteinLabelClickListener(this))
        root.findViewById<View?>(R.id.label_salt)?.setOnClickListener(SaltLabelClickListener(this))

        //fill fields
        val formatter0D = DecimalFormat("##")
        // formatter1D keeps one decimal, e.g. 3.14159 prints as "3.1"; DecimalFormat uses the
        // default locale, so the separator may be a comma, which parseNumber accepts back.
        val formatter1D = DecimalFormat("##.#")
        val formatter2D = DecimalFormat("##.##")
        // Whole numbers print without decimals, e.g. 2.0 as "2", others with up to two decimals,
        // e.g. 2.75 as "2.75".
        val toSimpleFormat = { number: Double ->
            if (truncate(number) == number) { //it's a round number e.g. "2"
                formatter0D.format(number)
            } else {  //there are decimals in the double
                formatter2D.format(number)
            }
        }
        // Null data values leave the input empty, which later counts as missing in validate.
        servingSizeValue?.setText(field?.value?.servingSize?.let { toSimpleFormat(it.toDouble()) })
        calorieValue?.setText(field?.value?.calories?.let { toSimpleFormat(it.toDouble()) })
        fatValue?.setText(field?.value?.fat?.let { formatter1D.format(it.toDouble()) })
        transFatValue?.setText(field?.value?.transFat?.let { formatter1D.format(it.toDouble()) })
        saturatedFatValue?.setText(field?.value?.saturatedFat?.let { formatter1D.format(it.toDouble()) })
        carbohydrateValue?.setText(field?.value?.carbohydrates?.let { formatter1D.format(it.toDouble()) })
        sugarValue?.setText(field?.value?.sugar?.let { formatter1D.format(it.toDouble()) })
        cholesterolValue?.setText(field?.value?.cholesterol?.let { formatter1D.format(it.toDouble()) })
        addedSugarsValue?.setText(field?.value?.addedSugars?.let { formatter1D.format(it.toDouble()) })
        fiberValue?.setText(field?.value?.fibers?.let { formatter1D.format(it.toDouble()) })
        proteinValue?.setText(field?.value?.proteins?.let { formatter1D.format(it.toDouble()) })
        // The last input holds salt with one decimal for US and AU, and sodium with two decimals
        // for every other type, matching how writeFieldsToData stores it.
        saltValue?.setText(
            if (nutritionFactsType == NutritionFactsType.US || nutritionFactsType == NutritionFactsType.AU) {
                field?.value?.salt?.let { formatter1D.format(it.toDouble()) }
            } else {
                field?.value?.sodium?.let { formatter2D.format(it.toDouble()) }
            }
        )
        defaultHintColor = calorieValue?.currentHintTextColor
        // Lists the inputs belonging to each region; an unknown region gets an empty list.
        editTextList = when(nutritionFactsType) {
            NutritionFactsType.EU -> listOf(
                calorieValue, fatValue, saturatedFatValue,
                carbohydrateValue, sugarValue, fiberValue, proteinValue, saltValue)
            NutritionFactsType.US -> listOf(
                servingSizeValue, calorieValue, fatValue, transFatValue, saturatedFatValue,
                carbohydrateValue, sugarValue, cholesterolValue, addedSugarsValue, fiberValue,
                proteinValue, saltValue)
            NutritionFactsType.AU -> listOf(
                servingSizeValue, calorieValue, fatValue, saturatedFatValue,
                carbohydrateValue, sugarValue, fiberValue, proteinValue, saltValue)
            else -> emptyList<EditText?>()
        }

        //customize text for given region
        val tvTableLegend = root.findViewById<TextView>(R.id.tv_table_legend)
        // US and AU use a generic chart legend plus a serving size unit, while other regions use a
        // per 100 ml or per 100 g legend and no unit change.
        val isAUOrUS = (nutritionFactsType == NutritionFactsType.US || nutritionFactsType == NutritionFactsType.AU)
        val isLiquidFF = field?.value?.isLiquid == true
        // For liquids, a US or AU serving size is labelled in ml; for solids, in g.
        if (isLiquidFF) {
            tvTableLegend.setText(
                if (isAUOrUS) {
                    R.string.edit_product_nutritional_chart
                } else {
                    R.string.edit_product_nutritional_chart_100ml
                }
            )
            if (isAUOrUS) {
                root.findViewById<TextView>(R.id.serving_size_unit).setText(R.string.unit_ml)
            }
        } else {
            tvTableLegend.setText(
                if (isAUOrUS) {
                    R.string.edit_product_nutritional_chart
                } else {
                    R.string.edit_product_nutritional_chart_100g
                }
            )
            if (isAUOrUS) {
                root.findViewById<TextView>(R.id.serving_size_unit).setText(R.string.unit_g)
            }
        }
        (servingSizeValue ?: calorieValue)?.let { Tools.showKeyboard(it) }


    }

    /**
     * Called by validate only after Verifier accepts the values, so the parsed numbers are known
     * to be present and consistent.
     */
    fun writeFieldsToData() {
        // An empty serving size clears the stored value to null; otherwise it is parsed.
        field?.value?.servingSize = if (servingSizeValue?.text?.toString().isNullOrEmpty()) null else servingSizeValue?.let { parseNumber(it) }
        // Blank input or a lone "." leaves the stored value unchanged rather than writing the 0.0
        // parseNumber would return.
        if (!calorieValue?.text.isNullOrBlank() && calorieValue?.getText()?.toString() != ".") {
            // For AU the entered number is divided by 4.184 before storing, e.g. 418.4 is stored
            // as 100; other regions store the number as typed, as a Float.
            if (nutritionFactsType == NutritionFactsType.AU){
                field?.value?.calories = (calorieValue?.let { parseNumber(it).toFloat() } ?: 0f) / 4.184f
            } else {
                field?.value?.calories = calorieValue?.let { parseNumber(it).toFloat() }
            }
        }
        if (!fatValue?.text.isNullOrBlank() && fatValue?.getText()?.toString() != ".") {
            field?.value?.fat = fatValue?.let { parseNumber(it) }
        }
        if (!saturatedFatValue?.text.isNullOrBlank() && saturatedFatValue?.getText()?.toString() != ".") {
            field?.value?.saturatedFat = saturatedFatValue?.let { parseNumber(it) }
        }
        if (!transFatValue?.text.isNullOrBlank() && transFatValue?.getText()?.toString() != ".") {
            field?.value?.transFat = transFatValue?.let { parseNumber(it) }
        }
        if (!cholesterolValue?.text.isNullOrBlank() && cholesterolValue?.getText()?.toString() != ".") {
            field?.value?.cholesterol = cholesterolValue?.let { parseNumber(it) }
        }
        if (!saltValue?.text.isNullOrBlank() && saltValue?.getText()?.toString() != ".") {
            // Mirrors bindView: US and AU write salt, every other type writes sodium, defaulting
            // to 0.0 if the input is missing.
            if (nutritionFactsType == NutritionFactsType.US || nutritionFactsType == NutritionFactsType.AU){
                field?.value?.salt = saltValue?.let { parseNumber(it) }
            } else {
                field?.value?.sodium = saltValue?.let { parseNumber(it) } ?: 0.0
            }
        }
        if (!carbohydrateValue?.text.isNullOrBlank() && carbohydrateValue?.getText()?.toString() != ".") {
            field?.value?.carbohydrates = carbohydrateValue?.let { parseNumber(it) }
        }
        if (!fiberValue?.text.isNullOrBlank() &&  fiberValue?.getText()?.toString() != ".") {
            field?.value?.fibers = fiberValue?.let { parseNumber(it) }
        }
        if (!sugarValue?.text.isNullOrBlank() && sugarValue?.getText()?.toString() != ".") {
            field?.value?.sugar = sugarValue?.let { parseNumber(it) }
        }
        if (!addedSugarsValue?.text.isNullOrBlank() && addedSugarsValue?.getText()?.toString() != ".") {
            field?.value?.addedSugars = addedSugarsValue?.let { parseNumber(it) }
        }
        if (!proteinValue?.text.isNullOrBlank() && proteinValue?.getText()?.toString() != ".") {
            field?.value?.proteins = proteinValue?.let { parseNumber(it) }
        }
    }

    /**
     * Checks mandatory inputs in a fixed order, reports the first empty one, and only when all are
     * filled runs Verifier and, on success, saves and advances the step.
     */
    fun validate(rootView: View) {
        // error due to empty fields
        val isEmpty = { field: TextView? ->
            if (field?.text.isNullOrBlank()) {
                field?.let { it.setHintTextColor(ContextCompat.getColor(it.context, R.color.bad)) }
                true
            } else {
                false
            }
        }

        // Once set, later empty fields still turn red and clear isFilled, but the message keeps
        // naming the first empty field.
        var hasToShowMessageOnEmpty: Boolean = false
        var emptyFieldName: Int? = null
        var servingEmpty = false
        // Serving size is mandatory only for US and AU; servingEmpty feeds the calorie check so
        // both count toward isFilled.
        if (nutritionFactsType == NutritionFactsType.US || nutritionFactsType == NutritionFactsType.AU) {
            servingEmpty = isEmpty(servingSizeValue)
            if (isEmpty(servingSizeValue)) {
                hasToShowMessageOnEmpty = true
                emptyFieldName = R.string.nutrition_facts_serving_size
            }
        }
        // isFilled is cleared by the first empty mandatory field and, being ANDed each time, never
        // becomes true again.
        var isFilled = !(isEmpty(calorieValue) || servingEmpty)
        if (!hasToShowMessageOnEmpty && isEmpty(calorieValue)) {
            hasToShowMessageOnEmpty = true
            emptyFieldName = R.string.nutrition_fact_calories
        }
        // The !! requires bindView to have found these inputs; with the EU, US and AU sections
        // these ids are expected to resolve.
        isFilled = !isEmpty(fatValue!!) && isFilled
        if (!hasToShowMessageOnEmpty && isEmpty(fatValue)) {
            hasToShowMessageOnEmpty = true
            emptyFieldName = R.string.nutrition_fact_fat
        }
        // Exception to the rule
        run {
            // Outside US, saturated fat is always mandatory.
            if (nutritionFactsType != NutritionFactsType.US) {
                isFilled = !isEmpty(saturatedFatValue!!) && isFilled
                if (!hasToShowMessageOnEmpty && isEmpty(saturatedFatValue)) {
                    hasToShowMessageOnEmpty = true
                    emptyFieldName = R.string.nutrition_fact_saturated_fat
                }
                return@run
            }
            // For US, a typed saturated fat value is accepted as is.
            if (!saturatedFatValue?.text.isNullOrBlank()) {
                isFilled = !isEmpty(saturatedFatValue!!) && isFilled
                if (!hasToShowMessageOnEmpty && isEmpty(saturatedFatValue)) {
                    hasToShowMessageOnEmpty = true
                    emptyFieldName = R.string.nutrition_fact_saturated_fat
                }
                return@run
            }
            // For US, an empty saturated fat is allowed when total fat is typed as zero, e.g. "0"
            // or "0,0"; its red hint from an earlier run is reset to the default color.
            if (fatValue?.text.toString().isNotBlank() && fatValue?.text.toString().replace(",", ".").toFloatOrNull() == 0f) {
                if (defaultHintColor != null) saturatedFatValue?.setHintTextColor(defaultHintColor!!)
                return@run
            } else {
                // For US with nonzero or empty fat, saturated fat stays mandatory.
                isFilled = !isEmpty(saturatedFatValue!!) && isFilled
                if (!hasToShowMessageOnEmpty && isEmpty(saturatedFatValue!!)) {
                    hasToShowMessageOnEmpty = true
                    emptyFieldName = R.string.nutrition_fact_saturated_fat
                }
            }
        }
        isFilled = !isEmpty(carbohydrateValue!!) && isFilled
        if (!hasToShowMessageOnEmpty && isEmpty(carbohydrateValue)) {
            hasToShowMessageOnEmpty = true
            emptyFieldName = R.string.nutrition_fact_carbohydrates
        }
        // Exception to the rule
        run {
            // Sugar follows the same rule as saturated fat, with total carbohydrates as the
            // deciding value: outside US it is always mandatory.
            if (nutritionFactsType != NutritionFactsType.US) {
                isFilled = !isEmpty(sugarValue!!) && isFilled
                if (!hasToShowMessageOnEmpty && isEmpty(sugarValue)) {
                    hasToShowMessageOnEmpty = true
                    emptyFieldName = R.string.nutrition_fact_sugar
                }
                return@run
            }
            if (!sugarValue?.text.isNullOrBlank()) {
                isFilled = !isEmpty(sugarValue!!) && isFilled
                if (!hasToShowMessageOnEmpty && isEmpty(sugarValue!!)) {
                    hasToShowMessageOnEmpty = true
                    emptyFieldName = R.string.nutrition_fact_sugar
                }
                return@run
            }
            // For US, "0" carbohydrates makes an empty sugar input optional and restores its hint
            // color.
            if (carbohydrateValue?.text.toString().isNotBlank() && carbohydrateValue?.text.toString()
                    .replace(",", ".").toFloatOrNull() == 0f
            ) {
                if (defaultHintColor != null) sugarValue?.setHintTextColor(defaultHintColor!!)
                return@run
            } else {
                isFilled = !isEmpty(sugarValue!!) && isFilled
                if (!hasToShowMessageOnEmpty && isEmpty(sugarValue!!)) {
                    hasToShowMessageOnEmpty = true
                    emptyFieldName = R.string.nutrition_fact_sugar
                }
            }
        }
        isFilled = !isEmpty(proteinValue!!) && isFilled
        if (!hasToShowMessageOnEmpty && isEmpty(proteinValue)) {
            hasToShowMessageOnEmpty = true
            emptyFieldName = R.string.nutrition_fact_proteins
        }
        // Fiber, trans fat, cholesterol and added sugars are never checked for emptiness here and
        // are left to Verifier.
        isFilled = !isEmpty(saltValue!!) && isFilled
        if (!hasToShowMessageOnEmpty && isEmpty(saltValue)) {
            hasToShowMessageOnEmpty = true
            // EU names the last input salt in the message; every other type, including AU, names
            // it sodium.
            emptyFieldName = if (nutritionFactsType == NutritionFactsType.EU) {
                R.string.nutrition_fact_salt
            } else {
                R.string.nutrition_fact_sodium
            }
        }

        if (!isFilled) {
            // Fills the field name into the mandatory message; if emptyFieldName is null the
            // format receives null.
            val obligatory =
                getContext()?.getString(R.string.nutrition_facts_s_is_mandatory, emptyFieldName?.let { getString(it) })
            errorSnackBar?.setTexts(
                getContext()?.getString(R.string.edit_product_nutritional_values_missing),
                obligatory
            )
        } else {
            //check if all values are consistent
            val verifier = Verifier(
                rootView, calorieValue, fatValue, saturatedFatValue, carbohydrateValue, sugarValue,
                fiberValue, proteinValue, saltValue, servingSizeValue, transFatValue,
                cholesterolValue, addedSugarsValue, nutritionFactsType!!,
                field?.value?.isLiquid ?: false,
                field?.value?.isLenient ?: false
            )
            // Sparse input gets a generic inconsistency message and no save.
            if (verifier.isSparse()) {
                errorSnackBar?.setTexts(
                    getContext()?.getString(R.string.nutrition_facts_inconsistency),
                    null
                )
            } else {
                // Verifier reports its own errors through the banner; only a true result saves the
                // values and passes the field to the view model.
                if (verifier.validate(
                        getContext(),
                        errorSnackBar
                    )
                ) {
                    writeFieldsToData()  //fill data with typed numbers
                    field?.let { activityViewModel.validateStep(it) }
                }
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_edit_nutrition_facts, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Expects a serializable ArrayList under "ARG_STEP_FIELDS" whose first element is this
        // step's field; an empty list, a missing argument or another element type yields null.
        field = (
                arguments?.getSerializable("ARG_STEP_FIELDS") as? ArrayList<*>
                )
            ?.firstOrNull() as? EditField.NutritionFacts
        // Resolved from the context with a null second argument.
        nutritionFactsType = NutritionCountries.nutritionFactsType(requireContext(), null)
        // init missing objects
        if (field?.value == null) {
            field?.value = NutritionFactsData()
        }

        bindView(view)

        // The validate button's listener is built with this fragment and the root view, which is
        // the view later passed to Verifier.
        this.view!!.findViewById<MaterialButton>(R.id.validateButton)
            .setOnClickListener(CapturedViewClickListener(this, view))
    }

    companion object {
        @JvmStatic
        fun onServingSizeLabelClickWrapper(fragment: NutritionFactsFragment, view: View) = fragment.focusServingSize(view)

        @JvmStatic
        fun onCalorieLabelClickWrapper(fragment: NutritionFactsFragment, view: View) = fragment.focusCalories(view)

        @JvmStatic
        fun onTotalFatLabelClickWrapper(fragment: NutritionFactsFragment, view: View) = fragment.focusFat(view)

        @JvmStatic
        fun onTransFatLabelClickWrapper(fragment: NutritionFactsFragment, view: View) = fragment.focusTransFat(view)

        @JvmStatic
        fun onSaturatedFatLabelClickWrapper(fragment: NutritionFactsFragment, view: View) = fragment.focusSaturatedFat(view)

        @JvmStatic
        fun onCarbohydrateLabelClickWrapper(fragment: NutritionFactsFragment, view: View) = fragment.focusCarbohydrate(view)

        @JvmStatic
        fun onSugarsLabelClickWrapper(fragment: NutritionFactsFragment, view: View) = fragment.focusSugars(view)

        @JvmStatic
        fun onCholesterolLabelClickWrapper(fragment: NutritionFactsFragment, view: View) = fragment.focusCholesterol(view)

        @JvmStatic
        fun onAddedSugarLabelClickWrapper(fragment: NutritionFactsFragment, view: View) = fragment.focusAddedSugars(view)

        @JvmStatic
        fun onFiberLabelClickWrapper(fragment: NutritionFactsFragment, view: View) = fragment.focusFiber(view)

        @JvmStatic
        fun onProteinLabelClickWrapper(fragment: NutritionFactsFragment, view: View) = fragment.focusProtein(view)

        @JvmStatic
        fun onSaltLabelClickWrapper(fragment: NutritionFactsFragment, view: View) = fragment.focusSalt(view)

        /**
         * Validates with capturedView as the root; the clicked view is ignored.
         */
        @JvmStatic
        fun onCapturedViewClicked(fragment: NutritionFactsFragment, capturedView: View, view: View) = fragment.validate(capturedView)
    }
}
