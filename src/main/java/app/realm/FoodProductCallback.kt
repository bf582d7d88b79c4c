/*
 * Turns the result of a Realm food-product lookup into a Product for the wrapped callback,
 * converting found records through the provider's product repository.
 */
package app.realm

import io.talvilia.android.Core.realm.RealmFoodProduct
import io.talvilia.android.Model.Product
import io.talvilia.android.Model.UnknownProduct
import io.talvilia.android.Tools.ResultCallback

class FoodProductCallback(
    private val callback: ResultCallback<Product<*>>?,
    private val productId: String,
    private val provider: OfflineProductProvider
) : ResultCallback<RealmFoodProduct>() {

    override fun onError(error: Throwable) {
        callback?.onError(error)
    }

    override fun onSuccess(realmFoodProduct: RealmFoodProduct?) {
        // A missing record is not an error; the caller gets an UnknownProduct holding the
        // requested id.
        if (realmFoodProduct == null) {
            callback?.onSuccess(UnknownProduct(productId))
        } else {
            callback?.onSuccess(provider.productRepository.foodFromRealm(realmFoodProduct))
        }
    }
}
