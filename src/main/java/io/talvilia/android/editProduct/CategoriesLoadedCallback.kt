/*
 * Resumes a suspended coroutine with the category array it is handed, passed on as a list.
 */
package io.talvilia.android.editProduct

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

private class CategoriesLoadedCallback(private val continuation: CancellableContinuation<List<String>?>) : (Array<String>) -> Unit {
    override fun invoke(categories: Array<String>) {
        continuation.resume(categories.asList())
    }
}
