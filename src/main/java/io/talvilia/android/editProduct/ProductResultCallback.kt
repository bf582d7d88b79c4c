/*
 * Bridges a result callback to a coroutine. Success resumes with the product, which may be null,
 * and an error resumes by throwing an Exception that wraps the original throwable.
 */
package io.talvilia.android.editProduct

import io.talvilia.android.Model.Product
import io.talvilia.android.Tools.ResultCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

private class ProductResultCallback(private val continuation: Continuation<Product<*>?>) : ResultCallback<Product<*>?>() {
    override fun onError(exception: Throwable?) {
        continuation.resumeWithException(java.lang.Exception(exception))
    }

    override fun onSuccess(result: Product<*>?) {
        continuation.resume(result)
    }
}
