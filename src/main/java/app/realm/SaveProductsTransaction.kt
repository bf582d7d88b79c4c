package app.realm

import io.realm.Realm
import io.talvilia.android.Model.Product

/**
 * Saves the synced products into the offline Realm, inside the transaction it is run in.
 */
class SaveProductsTransaction(private val products: ArrayList<Product<*>>) : Realm.Transaction {

    override fun execute(realm: Realm) {
        OfflineProductProvider.saveProducts(products, realm)
    }
}
