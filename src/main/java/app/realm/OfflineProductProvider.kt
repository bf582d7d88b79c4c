/*
 * Serves product lookups from a local Realm store and keeps pending scan hashes in private shared
 * preferences. The hashes live under one key as a single string in which each hash is followed by
 * a comma, and the companion helpers and saveScan read and write that same format. loadProduct
 * checks cosmetics first and falls back to food records only when no cosmetic matches. Products
 * reach Realm either through saveProducts or through an asynchronous transaction.
 */
package app.realm

import android.content.Context
import app.offline.OfflineRepository
import app.presentation.CategoryRepository
import app.presentation.ProductRepository
import io.realm.ImportFlag
import io.realm.Realm
import io.realm.RealmObject
import io.talvilia.android.Core.realm.RealmCosmeticsProduct
import io.talvilia.android.Core.realm.RealmFoodProduct
import io.talvilia.android.Model.CosmeticProduct
import io.talvilia.android.Model.FoodProduct
import io.talvilia.android.Model.Product
import io.talvilia.android.Tools.RealmWrapper
import io.talvilia.android.Tools.ResultCallback
import io.talvilia.android.Tools.Tools
import io.talvilia.android.network.ProductProviderService

class OfflineProductProvider(
    val productRepository: ProductRepository,
    categoryRepository: CategoryRepository,
    offlineRepository: OfflineRepository,
    val realmWrapper: RealmWrapper,
) : ProductProviderService {

    init {
        // the thread id is read but not used
        Thread.currentThread().id
    }

    companion object {
        /**
         * Overwrites the stored list with the given refs, each followed by a comma, so ["a", "b"]
         * is stored as "a,b,".
         */
        fun savePendingScans(context: Context, refs: ArrayList<String>) {
            context
                .getSharedPreferences("io.talvilia.android.pending_scans", Context.MODE_PRIVATE)
                .edit()
                .putString("PENDING_SCANS", refs.joinToString("") { "$it," })
                .apply()
        }

        fun getPendingScans(context: Context): ArrayList<String> {
            val pendingScan = context
                .getSharedPreferences("io.talvilia.android.pending_scans", Context.MODE_PRIVATE)
                .getString("PENDING_SCANS", "")!!
            // The trailing comma leaves an empty last piece, which the filter drops, so "a,b,"
            // reads back as ["a", "b"]. A missing key reads as "", which gives an empty list.
            return pendingScan
                .split(",")
                .filter { it.isNotEmpty() }
                .toTypedArray()
                .toCollection(ArrayList())
        }

        fun saveProducts(pendingProducts: ArrayList<Product<*>>, realm: Realm) {
            saveProductsToRealm(pendingProducts, realm)
        }

        /**
         * Only food and cosmetic products are mapped to Realm objects, and every other product
         * type is silently dropped. Realm requires copyToRealmOrUpdate to run inside a write
         * transaction on this realm.
         */
        private fun saveProductsToRealm(pendingProducts: ArrayList<Product<*>>, realm: Realm) {
            val realmObjects: List<RealmObject> = pendingProducts.mapNotNull { pending ->
                when (pending) {
                    is FoodProduct -> RealmFoodProduct(pending)
                    is CosmeticProduct -> RealmCosmeticsProduct(pending)
                    else -> null
                }
            }
            // Records are upserted by primary key, and CHECK_SAME_VALUES_BEFORE_SET skips writing
            // fields whose values are unchanged. The logged count is the size of the list that
            // Realm returns.
            val insertedCount = realm.copyToRealmOrUpdate(realmObjects, ImportFlag.CHECK_SAME_VALUES_BEFORE_SET).size
            Tools.logDebug("OfflineProductDatabaseSyncWorker", "Saved product $insertedCount")
        }
    }

    override fun saveScan(context: Context, productHash: String, callback: ResultCallback<Boolean>?) {
        val sharedPreferences = context.getSharedPreferences("io.talvilia.android.pending_scans",
                Context.MODE_PRIVATE)
        val pendingScans = getPendingScans(context)
        // A hash already in the list ends the method here, so it is never stored twice.
        if (pendingScans.contains(productHash)) return
        pendingScans.add(productHash)

        sharedPreferences
                .edit()
                .putString("PENDING_SCANS", pendingScans.joinToString("") { "$it," })
                .apply()
    }

    override fun loadProduct(id: String, callback: ResultCallback<Product<*>>?) {
        // Lookups run in a fixed order. If the cosmetic query fails, the error goes to the caller
        // and no food lookup is tried.
        findCosmeticProduct(id, object : ResultCallback<RealmCosmeticsProduct>() {
            override fun onSuccess(realmCosmeticProduct: RealmCosmeticsProduct?) {
                if (realmCosmeticProduct == null) {
                    findFoodProduct(id, FoodProductCallback(callback, id, this@OfflineProductProvider))
                } else {
                    callback?.onSuccess(productRepository.cosmeticFromRealm(realmCosmeticProduct))
                }
            }

            override fun onError(t: Throwable) {
                callback?.onError(t)
            }
        })
    }

    /**
     * Runs a synchronous query for the first record whose "_id" equals ref and calls back before
     * returning. A null result still goes to onSuccess, and the caller treats it as not found.
     */
    private fun findCosmeticProduct(ref: String, callback: ResultCallback<RealmCosmeticsProduct>?) {
        val realm = realmWrapper.getRealm()
        if (realm != null) {
            try {
                val realmProduct = realm.where(RealmCosmeticsProduct::class.java)
                        .equalTo("_id", ref)
                        .findFirst()
                callback?.onSuccess(realmProduct)
            } catch (e: Exception) {
                callback?.onError(e)
                e.printStackTrace()
            }
        } else {
            // A missing Realm instance is reported through onError, so the caller always gets
            // exactly one callback.
            val error = Exception("Can't getOfflineProduct Realm Instance")
            callback?.onError(error)
            error.printStackTrace()
        }
    }

    /**
     * Same shape as findCosmeticProduct, but it queries RealmFoodProduct records.
     */
    private fun findFoodProduct(ref: String, callback: ResultCallback<RealmFoodProduct>?) {
        val realm = realmWrapper.getRealm()
        if (realm != null) {
            try {
                val realmProduct = realm.where(RealmFoodProduct::class.java).equalTo("_id", ref).findFirst()
                callback?.onSuccess(realmProduct)
            } catch (e: Exception) {
                callback?.onError(e)
                e.printStackTrace()
            }
        } else {
            val error = Exception("Can't getOfflineProduct Realm Instance")
            callback?.onError(error)
            error.printStackTrace()
        }
    }

    fun saveProductsInTransaction(products: ArrayList<Product<*>>) {
        val realm = realmWrapper.getRealm()
        // The safe call evaluates to null when there is no Realm instance, which sends control
        // into the failure branch. Otherwise the products are written in the background, and
        // failures inside that transaction are not logged here.
        if (realm?.executeTransactionAsync(SaveProductsTransaction(products)) == null) {
            Exception("Can't getOfflineProduct Realm Instance").printStackTrace()
            Tools.logDebug("OfflineProductDatabaseSyncWorker", "Fail save sync product in database")
        }
    }
}
