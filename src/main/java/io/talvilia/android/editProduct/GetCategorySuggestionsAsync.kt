/*
 * Runs the category-suggestion lookup and hands its result, possibly null, to the callback.
 */
package io.talvilia.android.editProduct

@Throws(java.lang.Exception::class)
private suspend fun EditProductActivityViewModel.getCategorySuggestionsAsync(callback: (List<String>?) -> Unit) {
    callback(getCategorySuggestions())
}
