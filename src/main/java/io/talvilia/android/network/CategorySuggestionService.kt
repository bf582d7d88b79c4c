/*
 * Asks a Firebase callable function in the europe-west3 region for product category suggestions,
 * either as plain slugs or as slugs with confidence scores. Requests are built either from a
 * product's hash id alone or, for food being edited, from a map of whatever name, brand, nutrition
 * and photo data is present. Completion is handed to listener objects built around the caller's
 * callback. The two public handle methods turn a completed task into an array or a list, and fall
 * back to an empty one when the call fails or returns nothing usable.
 */
package io.talvilia.android.network

import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.functions.HttpsCallableResult
import io.talvilia.android.Model.EditProductData
import io.talvilia.android.Model.Product
import io.talvilia.android.editProduct.EditProductUtils

class CategorySuggestionService(
    private val product: Product<*>,
) {
    /**
     * The request carries only the product's hashId, with no product fields.
     */
    fun suggestCategories(callback: (Array<String>) -> Unit) {
        val params = HashMap<Any, Any>()
        params["hashId"] = product.id
        requestCategories(params, callback)
    }

    companion object {
        private fun requestCategories(
            params: HashMap<Any, Any>,
            callback: (Array<String>) -> Unit
        ) {
            // Nothing is returned here; the result reaches the caller only through
            // CategoriesResultListener once the call completes.
            FirebaseFunctions.getInstance("europe-west3")
                .getHttpsCallable("getCategorySuggestions")
                .call(params)
                .addOnCompleteListener(CategoriesResultListener(callback))
        }

        private fun requestCategoriesWithConfidence(
            params: HashMap<Any, Any>,
            callback: (List<CategoryWithConfidence>) -> Unit
        ) {
            FirebaseFunctions.getInstance("europe-west3")
                .getHttpsCallable("getCategorySuggestionsWithConfidence")
                .call(params)
                .addOnCompleteListener(CategoriesWithConfidenceResultListener(callback))
        }

        /**
         * Uses the front photo token as the photo fallback and asks for plain category slugs.
         */
        fun guessFoodCategory(
            product: EditProductData,
            callback: (Array<String>) -> Unit
        ) {
            buildFoodParams(product, product.photoFrontToken) { params ->
                requestCategories(params, callback)
            }
        }

        fun buildFoodParams(
            product: EditProductData,
            fallbackPhotoToken: String?,
            callback: (HashMap<Any, Any>) -> Unit
        ) {
            // The result has the shape {hashId, food: {name, brand, ..., photo: {token, ean}}}.
            // hashId is sent only for products that already exist, and each food field is added
            // only when it is non-null, so a new product with just a name yields {food: {name}}.
            val hashdata = HashMap<Any, Any?>()
            val food = HashMap<Any, Any?>()
            if (!product.isNew) {
                hashdata["hashId"] = product.id
            }
            product.name?.let { food["name"] = it }
            product.brand?.let { food["brand"] = it }
            product.bio?.let { food["bio"] = it }
            product.ingredientsList?.let { food["ingredients"] = it }
            // Numbers are sent as Double, except fruits, which is sent as Int, and calories, which
            // is sent as Float.
            product.nutritionFact?.carbohydrates?.let { food["carbohydrates"] = it.toDouble() }
            product.nutritionFact?.fat?.let { food["fat"] = it.toDouble() }
            product.nutritionFact?.proteins?.let { food["proteins"] = it.toDouble() }
            product.nutritionFact?.sugar?.let { food["sugar"] = it.toDouble() }
            product.nutritionFact?.saturatedFat?.let { food["saturatedFat"] = it.toDouble() }
            product.nutritionFact?.fruits?.let { food["fruits"] = it.toInt() }
            product.nutritionFact?.sodium?.let { food["sodium"] = it.toDouble() }
            product.nutritionFact?.calories?.let { food["calories"] = it.toFloat() }
            product.nutritionFact?.fibers?.let { food["fibers"] = it.toDouble() }
            product.nutritionFact?.addedSugars?.let { food["addedSugar"] = it.toDouble() }
            product.nutritionFact?.cholesterol?.let { food["cholesterol"] = it.toDouble() }
            product.nutritionFact?.transFat?.let { food["transFat"] = it.toDouble() }
            // The photo entry is present only when there is a token, and its ean may still be
            // null.
            if (fallbackPhotoToken != null) {
                val photoUrl = HashMap<Any, Any?>()
                photoUrl["token"] = fallbackPhotoToken
                photoUrl["ean"] = product.ean
                food["photo"] = photoUrl
            }

            hashdata["food"] = food
            // The map is built with nullable values and then cast to the type callers expect. The
            // callback runs synchronously, before this method returns.
            @Suppress("UNCHECKED_CAST")
            callback(hashdata as HashMap<Any, Any>)
        }

        fun guessCategoryWithConfidence(
            product: EditProductData,
            fallbackPhotoToken: String?,
            callback: (List<CategoryWithConfidence>) -> Unit
        ) {
            // Only food products get a request; any other type gets an empty list at once, with no
            // network call.
            if (product.type == EditProductUtils.Type.Food) {
                buildFoodParams(product, fallbackPhotoToken) { params ->
                    requestCategoriesWithConfidence(params, callback)
                }
            } else {
                callback(emptyList())
            }
        }

        fun handleCategoriesWithConfidenceResult(
            callback: (List<CategoryWithConfidence>) -> Unit,
            task: Task<*>
        ) {
            if (task.isSuccessful) {
                val result = task.result as HttpsCallableResult?
                @Suppress("UNCHECKED_CAST")
                val data = result?.data as? ArrayList<HashMap<String, Any>>
                // An entry without a String slug is dropped, and a score that is not a Double
                // becomes null. For example, [{slug: a, score: 0.8}, {score: 0.2}] yields one
                // CategoryWithConfidence(a, 0.8). A payload that is not a list gives an empty
                // list.
                val categoriesDataset = data
                    ?.mapNotNull { entry ->
                        val name = entry["slug"] as? String ?: return@mapNotNull null
                        CategoryWithConfidence(
                            name,
                            entry["score"] as? Double
                        )
                    }

                callback(
                    categoriesDataset ?: emptyList()
                )
                Log.d("getCategorySuggestions", "success")
            } else {
                // A failed call also reports an empty list, which callers see the same way as a
                // response with no suggestions.
                callback(emptyList())
                Log.d("getCategorySuggestions", "fail")
                task.exception!!.printStackTrace()
            }
        }

        fun handleCategoriesResult(
            callback: (Array<String>) -> Unit,
            task: Task<*>
        ) {
            if (task.isSuccessful) {
                val result = task.result as HttpsCallableResult?
                @Suppress("UNCHECKED_CAST")
                val data = result?.data as HashMap<String, ArrayList<String>>
                // A response without a categories key yields an empty array rather than null.
                val catArray = data["categories"]
                val categories = catArray?.toTypedArray()
                callback(
                    categories ?: emptyArray()
                )
                Log.d("getCategorySuggestions", "success")
            } else {
                // Failure is reported as an empty array before the exception is printed.
                callback(emptyArray())
                Log.d("getCategorySuggestions", "fail")
                task.exception!!.printStackTrace()
            }
        }
    }
}
