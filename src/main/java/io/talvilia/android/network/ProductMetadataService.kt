/*
 * Finds which sections of a product the user may write to and which fields are outdated, and
 * reports when that answer is ready. The constructor picks the source: a locked product gets no
 * writable sections, a per-product cache is used when it holds both lists, and otherwise a fresh
 * Firebase ID token is requested. A token callback leads into fetchMetadata, which calls the
 * backend. That step stores the lists on the service and, on an HTTP success, in the cache, and
 * then fires onReadyCallback.
 */
package io.talvilia.android.network

import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GetTokenResult
import io.talvilia.android.Model.CosmeticProduct
import io.talvilia.android.Model.FoodProduct
import io.talvilia.android.Model.ProductInterface
import io.talvilia.android.Tools.ApiClient
import io.talvilia.android.Tools.ResultCallback
import retrofit2.Response

class ProductMetadataService(
    product: ProductInterface,
    val onReadyCallback: ResultCallback<ProductMetadataService>? = null
) {

    /**
     * Looked up by product id; it may be null, and then the backend result is not cached.
     */
    private var writableFieldsCache: WritableFieldsCache? = WritableFieldsCache.getInstanceForId(product.id)
    private var outdatedFields: ArrayList<String>? = null
    private var writableSections: ArrayList<String>? = null

    init {
        // In this branch no request is made and onReadyCallback is not invoked.
        if (product.isLocked) writableSections = ArrayList()
        else if (writableFieldsCache != null && writableFieldsCache!!.outdatedFields != null && writableFieldsCache!!.writableSections != null) {
            outdatedFields = writableFieldsCache!!.outdatedFields
            writableSections = writableFieldsCache!!.writableSections;
            // Fires synchronously, before the constructor returns, so the callback sees a service
            // whose lists are already set.
            onReadyCallback?.onSuccess(this)
        } else {
            // Nothing cached: ask the backend, authenticated with a fresh ID token
            val auth = FirebaseAuth.getInstance()
            val user = auth.currentUser
            user?.let {
                // Passing true forces a token refresh instead of reusing a cached token; the task
                // result goes to ProductMetadataCallback together with this service.
                it.getIdToken(true)?.addOnCompleteListener(ProductMetadataCallback(product, this))
            }
            if (user == null) onReadyCallback?.onError(IllegalStateException("No signed-in user"))
        }
    }

    /**
     * True unless outdatedFields lists "ingredients_list"; when outdatedFields is null, for
     * example on a locked product, it is true.
     */
    val isIngredientsEditable: Boolean
        get() = outdatedFields?.contains("ingredients_list") != true


    companion object {
        @JvmStatic
        fun handleTokenTask(product: ProductInterface, service: ProductMetadataService, task: Task<GetTokenResult>) {
            fetchMetadata(product, service, task)
        }

        private fun fetchMetadata(product: ProductInterface, service: ProductMetadataService, task: Task<GetTokenResult>) {
            if (task.isSuccessful) {
                val result = task.result
                val token = result?.token
                val services = ApiClient.createService(BackendService::class.java)
                val callback: retrofit2.Callback<Any?> = object : retrofit2.Callback<Any?> {
                    override fun onFailure(call: retrofit2.Call<Any?>, t: Throwable) {
                        t.printStackTrace()
                        service.onReadyCallback?.onError(t)
                    }

                    override fun onResponse(call: retrofit2.Call<Any?>, response: Response<Any?>) {
                        if (response.body() != null) {
                            // Unchecked cast of the parsed JSON; a missing key leaves that list
                            // null.
                            val body = response.body() as Map<String, ArrayList<String?>>
                            service.writableSections = body["writable_sections"] as ArrayList<String>?
                            service.outdatedFields = body["outdated_fields"] as ArrayList<String>?
                        } else {
                            // A missing body is read as "nothing writable, nothing outdated".
                            service.writableSections = ArrayList()
                            service.outdatedFields = ArrayList()
                        }
                        // Only HTTP successes reach the cache; an error response still updates
                        // this service and still fires onSuccess.
                        if (response.isSuccessful) service.writableFieldsCache?.apply {
                            writableSections = service.writableSections
                            outdatedFields = service.outdatedFields
                        }
                        service.onReadyCallback?.onSuccess(service)
                    }
                }
                // Only food and cosmetic products send a request; for other product types no
                // callback fires.
                if (product is FoodProduct) services.getFoodMetadata(product.ean, token).enqueue(callback) else if (product is CosmeticProduct) services.getCosmeticMetadata(product.ean, token).enqueue(callback)
            } else {
                service.onReadyCallback?.onError(task.exception ?: IllegalStateException("ID token unavailable"))
            }
        }
    }
}
