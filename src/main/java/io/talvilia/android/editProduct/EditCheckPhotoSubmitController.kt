package io.talvilia.android.editProduct

import android.app.Activity
import io.talvilia.android.Model.Product
import io.talvilia.android.Tools.ResultCallback
import io.talvilia.android.editProduct.deprecaded.EditProductManager
import io.talvilia.android.editProduct.deprecaded.EditProductStepActivity

/**
 * Sends the product once its ingredients picture has been checked, through the flow's
 * EditProductManager (caller as its intention), and tells whether the ingredients were already
 * checked before. Once released, a late answer of the push reaches nobody.
 */
class EditCheckPhotoSubmitController(private val product: Product<*>, caller: String?) {

    private val manager = EditProductManager(product, caller)
    private var released = false

    /**
     * Answers true when the product's ingredients already come with their checked picture, so the
     * flow needs no new one.
     */
    fun setResultCallback(callback: ResultCallback<Boolean>) {
        callback.onSuccess(!product.ingredientsList.isNullOrBlank() && !product.photoIngredientsListToken.isNullOrEmpty())
    }

    fun submit(activity: EditProductStepActivity, callback: ResultCallback<Void>) {
        released = false
        manager.pushToBackend(activity, object : ResultCallback<Void>() {
            override fun onSuccess(result: Void?) {
                if (!released) callback.onSuccess(result)
            }

            override fun onError(t: Throwable?) {
                if (!released) callback.onError(t)
            }
        }, activity.productRepository, activity.categoryRepository)
    }

    fun showErrorMessage(activity: Activity, message: String?) {
        manager.showPushError(activity, message)
    }

    fun release() {
        released = true
    }
}
