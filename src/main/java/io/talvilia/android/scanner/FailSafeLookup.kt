package io.talvilia.android.scanner

import io.talvilia.android.Model.Product
import io.talvilia.android.Tools.ResultCallback
import io.talvilia.android.network.FailSafe

/**
 * Runs a fail-safe product lookup and hands the product, or the error, to one callback.
 */
object FailSafeLookup {
    @JvmStatic
    fun retrieveProduct(failSafe: FailSafe, hashId: String, callback: (Product<*>?, Throwable?) -> Unit) {
        failSafe.getProduct(hashId, object : ResultCallback<Product<*>>() {
            override fun onSuccess(result: Product<*>?) = callback(result, null)
            override fun onError(t: Throwable) = callback(null, t)
        })
    }
}
