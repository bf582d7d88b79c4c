/*
 * Reads the step's first edit field from the saved-state arguments and exposes its CategoryValue's
 * product type, slug and suggestions resolved through the repository. selectCategory changes that
 * value in place and marks it manually set, and the fragment then passes the same field on for
 * validation.
 */
package io.talvilia.android.editProduct.category

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import io.talvilia.android.Model.Category
import io.talvilia.android.editProduct.CategoryValue
import io.talvilia.android.editProduct.EditField
import io.talvilia.android.editProduct.EditProductUtils
import app.presentation.CategoryRepository

class GuessCategoryViewModel (
    private val savedStateHandle: SavedStateHandle,
    private val categoryRepository : CategoryRepository
) : ViewModel() {
    /**
     * Only the first element of the list argument is used; the result is null when the argument is
     * absent or not an ArrayList.
     */
    val editField = (savedStateHandle.get<Any>("ARG_STEP_FIELDS") as? java.util.ArrayList<*>)?.firstOrNull() as EditField<*>?

    val selectedType : EditProductUtils.Type?
        get() = (editField?.value as? CategoryValue)?.productType

    val selectedSlug : String?
        get() = (editField?.value as? CategoryValue)?.slug

    /**
     * Computed on each read, so the repository is queried every time this is accessed.
     */
    val categories : List<Category> get() = categoryRepository.findCategories((editField?.value as? CategoryValue)?.suggestedCategories ?: emptyList())

    fun selectCategory(slug : String?) {
        (editField?.value as? CategoryValue)?.run {
            this.slug = slug
            manuallySet = true
        }
    }
}
