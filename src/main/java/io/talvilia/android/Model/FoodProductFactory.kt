/*
 * Chooses which FoodProduct subclass to build, either from Firestore document snapshots or from a
 * Realm record. Chocolate, Honey and Salt are detected and built as their own types, and Chocolate
 * and Salt then get additives filled in through ProductRepository before being returned. Anything
 * else, including a product with no category, becomes a plain FoodProduct.
 */
package io.talvilia.android.Model

import app.presentation.CategoryRepository
import app.presentation.ProductRepository
import com.google.firebase.firestore.DocumentSnapshot
import io.talvilia.android.Core.realm.RealmFoodProduct

class FoodProductFactory constructor(
    private val productRepository: ProductRepository,
    private val categoryRepository: CategoryRepository) : ProductFactory<FoodProduct> {

    /**
     * Checks in order: a Firestore extraCriterias map with type "chocolate" wins over any
     * category, then a honey category, then a salt category; scanSnap may be null and is passed
     * through unchanged.
     */
    fun create(scanSnap: DocumentSnapshot?, productSnap: DocumentSnapshot): FoodProduct {

        val extraCriterias = productSnap.get("extraCriterias") as Map<*, *>?
        if (extraCriterias != null && extraCriterias["type"] == "chocolate") {

            val chocolate = Chocolate(scanSnap, productSnap)
            productRepository.fillChocolateAdditives(chocolate)
            return chocolate
        }

        productSnap.getString("category")?.let { category ->
            if (categoryRepository.isHoney(category)) {
                return Honey(scanSnap, productSnap)

            } else if (categoryRepository.isSalt(category)) {

                val salt = Salt(scanSnap, productSnap)
                productRepository.fillSaltAdditives(salt)
                return salt
            }
        }

        return FoodProduct(scanSnap, productSnap)
    }

    /**
     * Realm records are classified by category alone, with honey tested first, then salt, then
     * chocolate; a null category falls through to a plain FoodProduct.
     */
    fun createFromRealm(rawProduct: RealmFoodProduct): FoodProduct {
        rawProduct.category?.let { category ->
            if (categoryRepository.isHoney(category)) {
                return Honey(rawProduct)

            } else if (categoryRepository.isSalt(category)) {

                val salt = Salt(rawProduct)
                productRepository.fillSaltAdditives(salt)
                return salt

            } else if (categoryRepository.isChocolate(category)) {

                val chocolate = Chocolate(rawProduct)
                productRepository.fillChocolateAdditives(chocolate)
                return chocolate
            }
        }

        return FoodProduct(rawProduct)
    }
}
