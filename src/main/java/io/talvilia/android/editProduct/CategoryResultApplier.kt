/*
 * Stores a received list as the suggested categories of the wrapped category value.
 */
package io.talvilia.android.editProduct

private class CategoryResultApplier(val categoryValue: CategoryValue) : (List<String>) -> Unit {
    override fun invoke(result: List<String>) {
        categoryValue.suggestedCategories = result
    }
}
