/*
 * Holds the state of the content-percentage step. Raw text in inputContent feeds two
 * MediatorLiveData: _field gets its source at construction, and isStepComplete gets its source
 * only in initField. The companion functions turn that text into a rebuilt EditField.Content and
 * into a 0–100 completion flag.
 */
package io.talvilia.android.editProduct.content

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.talvilia.android.R
import io.talvilia.android.editProduct.ContentType
import io.talvilia.android.editProduct.EditField
import kotlin.math.roundToInt
import app.presentation.CategoryRepository

class ProductContentViewModel(val categoryRepository: CategoryRepository) : ViewModel() {

    private val _field = MediatorLiveData<EditField.Content>()
    val field: LiveData<EditField.Content>
        get() = _field
    val isStepComplete: MediatorLiveData<Boolean> = MediatorLiveData()

    var isChocolate: Boolean = false
        private set

    val inputContent = MutableLiveData<String>()

    init {
        // Update the field value when the input content changes
        _field.addSource(inputContent, ProductContentInputObserver(_field, this))
    }

    /**
     * Seeds state at most once; the early return also prevents a second addSource on
     * isStepComplete. The field is assigned before inputContent so its category and type are in
     * place when the text is later turned back into a field.
     */
    fun initField(field: EditField.Content) {
        if (_field.value != null) {
            return
        }

        _field.value = field

        val content = _field.value
        val value = content?.value?.percentage?.toString()
        inputContent.value = value
        // Set only here, so it reflects the seeded field's type.
        isChocolate = content?.value?.contentType == ContentType.Cocoa

        // Update the step completion when the input content changes
        isStepComplete.addSource(inputContent, ProductContentViewModelObserver(this))
    }

    @StringRes
    fun getCategoryLabelRes(): Int {
        val categoryId = field.value?.value?.categoryId
        return if (categoryId.isNullOrBlank()) {
            R.string.fv_all
        } else {
            getMainIngredientLabelRes(categoryRepository, categoryId)
        }
    }

    /**
     * Accepts a comma as the decimal separator: "72,6" becomes 72.6 and rounds to 73. Unparsable
     * text throws NumberFormatException, which the callers catch as IllegalArgumentException.
     */
    private fun parsePercent(input: String): Int =
        input.replace(",", ".").toFloat().roundToInt()

    companion object {

        @JvmStatic
        fun onPercentageInputChanged(
            field: MediatorLiveData<EditField.Content>,
            viewModel: ProductContentViewModel,
            input: String?
        ) {
            val percentage = if (input.isNullOrBlank()) null else try {
                viewModel.parsePercent(input)
            } catch (e: IllegalArgumentException) {
                null
            }
            val categoryId = field.value?.value?.categoryId
            // Blank or unparsable text still rebuilds the field, with a null percentage. The
            // previous category is kept, and the type defaults to Cocoa when no field exists yet.
            val type = field.value?.value?.contentType ?: ContentType.Cocoa
            field.value = EditField.Content(percentage, categoryId, type)
        }

        @JvmStatic
        fun onStringChanged(

            viewModel: ProductContentViewModel,
            input: String?
        ) {
            val percentage = if (input.isNullOrBlank()) null else try {
                viewModel.parsePercent(input)
            } catch (e: IllegalArgumentException) {
                null
            }
            // Rounding comes before the range check: "100,4" gives 100 and is ready, while "100,5"
            // gives 101 and is not.
            val ready = percentage != null && percentage in 0..100
            viewModel.isStepComplete.value = ready
        }

        @StringRes
        fun getMainIngredientLabelRes(categoryRepository: CategoryRepository, category: String): Int {
            // An unknown category or main ingredient type falls back to fv_all.
            return when (categoryRepository.findCategory(category)?.getMainIngredientType()) {
                "fruits" -> R.string.fv_fruits
                "nuts" -> R.string.fv_nuts
                "vegetables" -> R.string.fv_vegetables
                else -> R.string.fv_all
            }
        }
    }
}
