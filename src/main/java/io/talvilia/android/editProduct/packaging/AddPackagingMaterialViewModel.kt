/*
 * Holds the choices made so far in the packaging flow and derives the next step from them.
 * getCurrentFragment checks the state in order. With a nonzero key, only the material is asked
 * for. Otherwise it asks for the format, then the material, then the associated formats when the
 * format has some and none are picked yet. A null result means the flow is complete.
 */
package io.talvilia.android.editProduct.packaging

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import app.presentation.ReferenceDataRepository
import javax.inject.Inject

class AddPackagingMaterialViewModel @Inject constructor(
    private val environmentRepository: ReferenceDataRepository
) : ViewModel() {
    /**
     * 0 means no key; only initSelection sets it.
     */
    var key: Long = 0
        private set
    private var categorySlug: String? = null
    private var addedFormatSlugs: Array<String>? = null
    var formatSlug: String? = null
    var materialSlug: String? = null
    var selectedAssociatedFormats: Array<Pair<String, String?>>? = null

    fun getCurrentFragment(): Fragment? = when {
        key != 0L -> {
            if (materialSlug == null) {
                MaterialSelectionFragment.newInstance(formatSlug)
            } else {
                null
            }
        }
        formatSlug == null -> {
            FormatSelectionFragment.newInstance(
                categorySlug,
                addedFormatSlugs
            )
        }
        materialSlug == null -> {
            MaterialSelectionFragment.newInstance(formatSlug)
        }
        else -> {
            // formatSlug is non-null here because an earlier branch handles null. An unknown
            // format, or one with no associated formats, gives an empty list, which ends the flow.
            environmentRepository.findPackagingFormat(formatSlug!!)?.associatedFormats?.map { it.slug }
                .orEmpty().run {
                    if (selectedAssociatedFormats == null && isNotEmpty()) {
                        AssociatedFormatsSelectionFragment.newInstance(toTypedArray())
                    } else {
                        null
                    }
                }
        }
    }

    fun initSelection(
        key: Long,
        formatSlug: String?,
        categorySlug: String?,
        addedFormatSlugs: Array<String>?
    ) {
        // Overwrites the four fields it takes; materialSlug and selectedAssociatedFormats keep
        // whatever values they already had.
        this.key = key
        this.formatSlug = formatSlug
        this.categorySlug = categorySlug
        this.addedFormatSlugs = addedFormatSlugs
    }
}
