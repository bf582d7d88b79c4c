/*
 * Turns format slugs into adapter rows for associated packaging formats and tracks which of them
 * the user picked. `buildItems` resolves slugs through the reference-data repository, and
 * `getItems` wraps its result in LiveData. `updateSelection` replaces the shared
 * `formatsSelection` list of (format slug, material slug) pairs.
 */
package io.talvilia.android.editProduct.packaging

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import io.talvilia.android.R
import app.presentation.ReferenceDataRepository

class AssociatedFormatsViewModel(
    val environmentRepository: ReferenceDataRepository
) : ViewModel() {

    /**
     * Starts empty so `updateSelection` has a list to copy and replace.
     */
    private val _formatsSelection = MutableLiveData<List<Pair<String, String?>>>(emptyList())

    val formatsSelection: LiveData<List<Pair<String, String?>>> = _formatsSelection

    /**
     * Empty input gives an empty list with no header. Unknown slugs are dropped, so three slugs
     * with one unknown give a header plus two rows.
     */
    fun buildItems(formatSlugs: Array<String>): List<AssociatedFormatsAdapter.DataItem> {
        val items = mutableListOf<AssociatedFormatsAdapter.DataItem>()
        if (formatSlugs.isNotEmpty()) {
            items.add(AssociatedFormatsAdapter.DataItem.Header(R.string.packaging_associated_instruction))
            val associatedFormats = formatSlugs.mapNotNull {
                environmentRepository.findPackagingFormat(it)?.let { format ->
                    AssociatedFormatsAdapter.DataItem.AssociatedFormat(
                        format.name,
                        format.slug,
                        if (format.compatibleMaterials.size == 1)
                            format.compatibleMaterials.firstOrNull()?.slug else null
                    )
                }
            }
            items.addAll(associatedFormats)
        }

        return items
    }

    fun getItems(
        formatSlugs: Array<String>
    ) = liveData {
        val items = buildItems(formatSlugs)
        emit(items)
    }

    fun updateSelection(
        format: AssociatedFormatsAdapter.DataItem.AssociatedFormat,
        added: Boolean
    ) {
        val list = _formatsSelection.value?.toMutableList()
        if (added) {
            // Adding the same format twice stores two pairs.
            _formatsSelection.value = list?.apply { add(Pair(format.formatSlug, format.materialSlug)) }
        } else {
            _formatsSelection.value = list?.apply {
                // Removes only the first pair whose format slug matches, whatever its material
                // slug.
                removeAt(indexOfFirst { it.first == format.formatSlug })
            }
        }
    }
}
