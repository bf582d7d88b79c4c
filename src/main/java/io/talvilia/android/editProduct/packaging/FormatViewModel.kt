/*
 * Builds the ordered packaging-format rows offered for a product's category. `getItems` looks the
 * category up by slug in a LiveData coroutine, then `buildFormatItems` filters the repository's
 * primary formats and gathers formats associated with those already added. Suggestions go first
 * under their own header, and the remaining formats follow.
 */
package io.talvilia.android.editProduct.packaging

import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import io.talvilia.android.Model.Category
import io.talvilia.android.R
import app.presentation.CategoryRepository
import app.presentation.ReferenceDataRepository

class FormatViewModel(
    val categoryRepository: CategoryRepository,
    val environmentRepository: ReferenceDataRepository
) : ViewModel() {

    fun buildFormatItems(
        category: Category?,
        formatSlugs: Array<String>
    ): List<FormatsAdapter.DataItem> {
        val items = mutableListOf<FormatsAdapter.DataItem>()
        // With no category nothing can be filtered, so the result is empty.
        if (category == null) return items
        val allPrimaryFormats = environmentRepository.packagingFormats()
            .filter {
                // An empty compatibility list means no restriction: a format listing no categories
                // and no food states passes for any category.
                it.isPrimary
                        && it.slug != "bulk"
                        && (it.compatibleCategories.isEmpty() || it.compatibleCategories.any { category.id == it.id })
                        && (it.compatibleFoodStates.isEmpty() || it.compatibleFoodStates.any { it.rawValue == category.foodState?.rawValue })
            }
            .sortedBy { it.name }

        // Overlaps stay here: two added formats sharing one associated format yield it twice until
        // a later `distinctBy`.
        val alreadyAddedFormats = formatSlugs
            .flatMap {
                environmentRepository.findPackagingFormat(it)?.associatedFormats ?: emptyList()
            }
            .sortedBy { it.name }

        val categoryCommonFormats = alreadyAddedFormats.filter { format ->
            category.mostCommonPackagingFormats.any { it.slug == format.slug }
        }

        // A common format becomes a suggestion only at ratio 1.0 or above (1.0 passes, 0.99 does
        // not). Associated formats the category also lists as common are added, and slugs already
        // added are removed.
        val suggestedFormats = (
            category.mostCommonPackagingFormats
                .filter { it.ratio >= 1.0 }
            + categoryCommonFormats
        )
            .filter { it.slug !in formatSlugs }

        if (suggestedFormats.isNotEmpty()) {
            items.add(FormatsAdapter.DataItem.Header(R.string._suggestions))
            items.addAll(
                suggestedFormats
                    .distinctBy { it.slug }
                    .map { FormatsAdapter.DataItem.Format(it.name, it.slug) }
            )

            // This second header exists only after suggestions. Without them the remaining rows
            // have no header.
            items.add(FormatsAdapter.DataItem.Header(R.string.other_packaging))
        }

        // Remaining formats, without the ones already shown as suggestions
        val allPrimaryAndAssociatedFormats = (
            allPrimaryFormats + alreadyAddedFormats - suggestedFormats
        ).distinctBy { it.slug }

        // Because `distinctBy` keeps first occurrences, primary formats come before associated
        // ones, and a slug in both keeps its primary entry.
        if (allPrimaryAndAssociatedFormats.isNotEmpty()) {
            items.addAll(
                allPrimaryAndAssociatedFormats.map { FormatsAdapter.DataItem.Format(it.name, it.slug) }
            )
        }

        return items
    }

    fun getItems(
        categorySlug: String?,
        formatSlugs: Array<String>
    ) = liveData {
        // The category may be null, and `buildFormatItems` then yields no rows.
        emit(categoryRepository.findCategory(categorySlug))
    }.map {
        buildFormatItems(it, formatSlugs)
    }
}
