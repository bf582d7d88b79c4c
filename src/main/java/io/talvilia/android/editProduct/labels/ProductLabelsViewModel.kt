/*
 * Builds the label list and tracks the current selection for the labels step of product editing.
 * The field value is read from saved state, its category slug is sent to LabelRepository in init,
 * and each slug list the repository publishes is mapped into sorted Label entries. The selection
 * is a separate list, changed by updateSelection and emitted only when its content differs.
 */
package io.talvilia.android.editProduct.labels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import io.talvilia.android.Model.Label
import io.talvilia.android.editProduct.EditField
import io.talvilia.android.editProduct.LabelsValue

class ProductLabelsViewModel constructor(
    private val environmentRepo: LabelRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Reads the first entry of the "ARG_STEP_FIELDS" saved-state list. The value stays null if
     * that list is missing or empty, or if its first entry is not EditField.Labels.
     */
    var fieldValue: LabelsValue? =
        (savedStateHandle.get<ArrayList<EditField<*>>>("ARG_STEP_FIELDS")
            ?.firstOrNull() as? EditField.Labels)?.value
        private set

    /**
     * A null slug list becomes empty, and Organic is always added. RSPO is added only when
     * containsPalmOil is true. Slugs that fromSlug maps to null are dropped. For example, ["x"]
     * with x unknown gives [null, Organic], which becomes [Organic].
     */
    val labelsLiveData: LiveData<List<Label>> =
        environmentRepo.labelsLiveData.map { slugs ->
            val labels = slugs?.map { slug -> Label.fromSlug(slug) }
                ?.toMutableList() ?: mutableListOf()
            if (!labels.contains(Label.Organic)) {
                labels.add(Label.Organic)
            }
            if (fieldValue?.containsPalmOil == true && !labels.contains(Label.RSPO)) {
                labels.add(Label.RSPO)
            }
            labels.filterNotNull().sortedWith(compareBy { it.ordinal })
        }

    private val _labelSelection = MutableLiveData<List<String>>(mutableListOf())
    val labelSelection = _labelSelection.distinctUntilChanged()

    init {
        // With a null category slug the repository publishes nothing, so labelsLiveData never
        // emits, not even Organic.
        environmentRepo.loadCompatibleLabels(fieldValue?.categorySlug)
    }

    fun updateSelection(itemValue: String, isSelected: Boolean) {
        // A copy is edited, not the stored list. Changing the stored list in place would make the
        // new value equal to the old one, and distinctUntilChanged would suppress the emission.
        // add does not check for duplicates, and remove drops only the first match.
        val labels = _labelSelection.value?.toMutableList()
        if (isSelected) {
            labels?.add(itemValue)
        } else {
            labels?.remove(itemValue)
        }
        _labelSelection.value = labels
    }
}
