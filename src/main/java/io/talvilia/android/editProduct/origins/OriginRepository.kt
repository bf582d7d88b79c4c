/*
 * Fetches parsed origin data for a product from the remote service and maps each FoodOrigin to an
 * IngredientOriginData holding the ingredient's name, slug, groups and region codes.
 */
package io.talvilia.android.editProduct.origins

import io.talvilia.android.network.FoodOrigin
import io.talvilia.android.network.GoodtoucanService
import retrofit2.Response

class OriginRepository(val goodtoucanService: GoodtoucanService) {

    suspend fun parseProductOrigins(
        barcode: String,
        lang: String
    ): Result<List<IngredientOriginData>> {

        val response: Response<List<FoodOrigin>> =
            goodtoucanService.parseFoodOrigins(
                barcode,
                lang
            )

        // A successful response with a null body yields an empty list, and any non-success status
        // becomes a failure wrapping a bare Exception. Exceptions thrown by the call itself are
        // not caught and reach the caller.
        return if (response.isSuccessful) {
            val origins: List<FoodOrigin>? = response.body()
            val ingredientsWithOrigins = origins?.map { origin ->
                val ingredientPackage = origin.ingredient
                IngredientOriginData(
                    ingredientName = ingredientPackage.name,
                    ingredientSlug = ingredientPackage.slug,
                    groupSlugs = ingredientPackage.groups,
                    regionCodes = origin.regions.map { it.code }
                )
            }
            Result.success(ingredientsWithOrigins ?: emptyList())
        }
        else Result.failure(Exception())

    }
}
