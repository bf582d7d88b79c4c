/*
 * Holds the extra-criteria field being edited and derives from it the rows to show and whether the
 * step is complete. `editItems` is mapped from the field by product subtype, and `isStepComplete`
 * is mapped from those items. `updateCriteriaValue` changes the field's criteria map in place and
 * then sets the same object again, so both derived values recompute.
 */
package io.talvilia.android.editProduct.specialFoodDetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map

import io.talvilia.android.Model.Honey
import io.talvilia.android.Model.Salt
import io.talvilia.android.Model.SpecialFoodProduct
import io.talvilia.android.editProduct.EditField
import io.talvilia.android.editProduct.EditProductUtils

class SpecialFoodDetailsViewModel : ViewModel() {

    private val _field = MutableLiveData<EditField.ExtraCriteria>()
    val field: LiveData<EditField.ExtraCriteria> = _field

    /**
     * Only the Salt and Honey subtypes produce rows. A null field, null value or any other subtype
     * gives an empty array.
     */
    private val _editItems = field.map {
        when(it?.value?.type) {
            EditProductUtils.Subtype.Salt -> {
                Salt.getEditItems(it.value?.extraCriteria)
            }
            EditProductUtils.Subtype.Honey -> {
                Honey.getEditItems(it.value?.extraCriteria)
            }
            else -> {
                arrayOf()
            }
        }
    }

    /**
     * Arrays compare by reference, so this drops a repeat only when the same array instance is
     * emitted again.
     */
    val editItems: LiveData<Array<SpecialFoodDetailsEditItem>> = _editItems.distinctUntilChanged()

    val isStepComplete = editItems.map {  items ->
        SpecialFoodProduct.isValid(items)
    }

    fun updateCriteriaValue(item: SpecialFoodDetailsEditItem, position: Int) {
        val currentField = _field.value
        if (currentField != null) {
            // `position` indexes `item.options`; if the chosen option's key is null, the map is
            // left unchanged.
            item.options?.get(position)?.key?.apply {
                currentField.value?.extraCriteria?.put(item.key, this)
            }
        }

        // Sets the object again even if nothing changed, so `editItems` re-maps from the mutated
        // criteria map. With a null field this emits null again.
        _field.setValue(currentField)
    }

    fun setField(criteria: EditField.ExtraCriteria?) {
        _field.setValue(criteria)
    }
}
