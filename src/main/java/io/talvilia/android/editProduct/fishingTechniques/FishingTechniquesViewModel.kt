/*
 * Holds the fishing technique selection for one edit step. The starting value is the first entry
 * of the saved ARG_STEP_FIELDS list when that entry is a FishingTechniques field, and an empty
 * list otherwise. setTechniqueSelected copies the list, edits the copy and republishes it.
 * techniquesSelection only emits values that differ from the previous one.
 */
package io.talvilia.android.editProduct.fishingTechniques

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import io.talvilia.android.editProduct.EditField
import io.talvilia.android.editProduct.FishingTechniquesValue

class FishingTechniquesViewModel(
  savedStateHandle: SavedStateHandle
) : ViewModel() {

  var fieldValue: FishingTechniquesValue? =
    (savedStateHandle.get<ArrayList<EditField<*>>>("ARG_STEP_FIELDS")?.first() as? EditField.FishingTechniques)?.value
    private set

  private val _techniquesSelection = MutableLiveData<List<String>>(
    fieldValue
      ?.fishingTechniquesSlugs
      ?: emptyList()
  )

  val techniquesSelection: LiveData<List<String>> = _techniquesSelection.distinctUntilChanged()

  fun setTechniqueSelected(techniqueSlug: String, isSelected: Boolean) {
    // Copying yields a new list for the distinctUntilChanged comparison. A slug already selected
    // (a box bound checked reports itself again) is not added twice.
    val newList = _techniquesSelection.value?.toMutableList()
    if (isSelected) newList?.takeIf { techniqueSlug !in it }?.add(techniqueSlug)
    else newList?.remove(techniqueSlug)
    // An unchanged list is filtered by distinctUntilChanged. Example: removing "b" from ["a"]
    // yields ["a"], so observers get nothing.
    _techniquesSelection.value = newList
  }
}
