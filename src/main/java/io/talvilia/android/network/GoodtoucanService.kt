/*
 * Retrofit definitions for the product backend, submitting food and cosmetic products and reading
 * origin parsing and OCR results. Every call passes the user's ID token as a token query parameter
 * rather than a header. Being suspend functions that return Response, they hand HTTP error
 * statuses back to the caller instead of throwing. Each endpoint pins its own static headers, so
 * bumping an API version means editing the matching annotation.
 */
package io.talvilia.android.network

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface GoodtoucanService {
    /**
     * Food create uses accept version 11 while food update and origin parsing use 12, and
     * cosmetics endpoints use 2.
     */
    @Headers(
        "X-Accept-Version: 11",
        "x-yuka-app-device: android",
        "x-yuka-app-version: 4.24 (718)",
    )
    @PUT("food/product/{ean}")
    suspend fun putFoodProduct(
        @Path("ean") eanPath: String,
        @Query("token") idToken: String,
        @Body body: BackendServiceUtils.FoodProductRequestBody,
    ): Response<Void>

    @Headers(
        "X-Accept-Version: 2",
        "x-yuka-app-device: android",
        "x-yuka-app-version: 4.24 (718)",
    )
    @PUT("cosmetics/product/{ean}")
    suspend fun putCosmeticProduct(
        @Path("ean") eanPath: String,
        @Query("token") idToken: String,
        @Body body: BackendServiceUtils.CosmeticProductRequestBody,
    ): Response<Void>

    @Headers(
        "X-Accept-Version: 12",
        "x-yuka-app-device: android",
        "x-yuka-app-version: 4.24 (718)",
    )
    @PATCH("food/product/{ean}")
    suspend fun patchFoodProduct(
        @Path("ean") eanPath: String,
        @Query("token") idToken: String,
        @Body body: BackendServiceUtils.FoodProductRequestBody,
    ): Response<Void>

    @Headers(
        "X-Accept-Version: 2",
        "x-yuka-app-device: android",
        "x-yuka-app-version: 4.24 (718)",
    )
    @PATCH("cosmetics/product/{ean}")
    suspend fun patchCosmeticProduct(
        @Path("ean") eanPath: String,
        @Query("token") idToken: String,
        @Body body: BackendServiceUtils.CosmeticProductRequestBody,
    ): Response<Void>

    @Headers(
        "X-Accept-Version: 12",
        "x-yuka-app-device: android",
        "x-yuka-app-version: 4.24 (718)",
    )
    /**
     * Asks the backend to parse the product's origins, returned as ingredients with their regions.
     */
    @GET("food/product/{ean}/parse-origins")
    suspend fun parseFoodOrigins(
        @Path("ean") eanPath: String,
        @Query("token") idToken: String,
    ): Response<List<FoodOrigin>>


    @Headers(
        "x-yuka-app-device: android",
        "x-yuka-app-version: 4.24 (718)",
    )
    /**
     * OCR lookups send no accept version header; photoToken identifies the uploaded photo to read.
     */
    @GET("ocr/food/{ean}/{photoToken}")
    suspend fun getFoodOcr(
        @Path("ean") ean: String,
        @Path("photoToken") token: String,
        @Query("token") idToken: String,
    ): Response<FoodOcrResponse>


    @Headers(
        "x-yuka-app-device: android",
        "x-yuka-app-version: 4.24 (718)",
    )
    @GET("ocr/cosmetics/{ean}/{photoToken}")
    suspend fun getCosmeticOcr(
        @Path("ean") ean: String,
        @Path("photoToken") token: String,
        @Query("token") idToken: String,
    ): Response<CosmeticOcrResponse>
}
