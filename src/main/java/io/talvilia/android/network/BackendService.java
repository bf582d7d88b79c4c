/*
 * Declares the Retrofit HTTP calls the app makes to its backend: reading metadata and writing
 * categories and details for cosmetic and food products, generating a search key, and fetching an
 * article. Most product calls put the barcode in the {ean} path segment and the auth token in the
 * "token" query parameter. Each method returns an unexecuted Call that the caller must execute or
 * enqueue. Cosmetic endpoints send X-Accept-Version 2, food endpoints 11 and the search-key
 * endpoint 3, while getArticle sends none of these fixed headers.
 */
package io.talvilia.android.network;

import com.google.gson.JsonObject;
import search.SearchKeyResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface BackendService {
    /**
     * The category object is serialized into the JSON request body by the Retrofit instance's
     * converter, and Call<Void> discards any response body.
     */
    @POST("cosmetics/product/{ean}/category")
    @Headers({"X-Accept-Version: 2", "x-yuka-app-device: android", "x-yuka-app-version: 4.24 (718)"})
    Call<Void> updateCosmeticCategory(@Path("ean") String ean, @Query("token") String authToken, @Body BackendServiceUtils.Category category);

    /**
     * Sent as a form body where each argument becomes a cosmetics_product[...] field. Retrofit
     * leaves out fields whose value is null, so only the non-null arguments are sent.
     */
    @PUT("cosmetics/product/{ean}")
    @FormUrlEncoded
    @Headers({"X-Accept-Version: 2", "x-yuka-app-device: android", "x-yuka-app-version: 4.24 (718)"})
    Call<Void> updateCosmeticProduct(
            @Path("ean") String ean,
            @Query("token") String authToken,
            @Field("cosmetics_product[name]") String name,
            @Field("cosmetics_product[brand]") String brand,
            @Field("cosmetics_product[gender]") String gender,
            @Field("cosmetics_product[category]") String category,
            @Field("cosmetics_product[method]") String method,
            @Field("cosmetics_product[bio]") Integer bio,
            @Field("cosmetics_product[ingredientsList]") String ingredientsList,
            @Field("cosmetics_product[photoFrontToken]") String photoFrontToken,
            @Field("cosmetics_product[photoIngredientsListToken]") String photoIngredientsListToken,
            @Field("cosmetics_product[fcmToken]") String fcmToken
    );

    /**
     * Typed as Object, so the converter returns an untyped structure and the caller has to inspect
     * its shape.
     */
    @GET("cosmetics/product/{ean}/metadata")
    @Headers({"X-Accept-Version: 2", "x-yuka-app-device: android", "x-yuka-app-version: 4.24 (718)"})
    Call<Object> getCosmeticMetadata(@Path("ean") String ean, @Query("token") String authToken);

    /**
     * Same shape as updateCosmeticCategory, but it targets the food path and asks for API version
     * 11.
     */
    @POST("food/product/{ean}/category")
    @Headers({"X-Accept-Version: 11", "x-yuka-app-device: android", "x-yuka-app-version: 4.24 (718)"})
    Call<Void> updateFoodCategory(@Path("ean") String ean, @Query("token") String authToken, @Body BackendServiceUtils.Category category);

    /**
     * The whole food product, sent as a JSON body under food_product (as GoodtoucanService's
     * putFoodProduct sends it).
     */
    @PUT("food/product/{ean}")
    @Headers({"X-Accept-Version: 11", "x-yuka-app-device: android", "x-yuka-app-version: 4.24 (718)"})
    Call<Void> updateFoodProduct(@Path("ean") String ean, @Query("token") String authToken, @Body BackendServiceUtils.FoodProductRequestBody product);

    /**
     * Food counterpart of getCosmeticMetadata, returning an untyped result under version 11.
     */
    @GET("food/product/{ean}/metadata")
    @Headers({"X-Accept-Version: 11", "x-yuka-app-device: android", "x-yuka-app-version: 4.24 (718)"})
    Call<Object> getFoodMetadata(@Path("ean") String ean, @Query("token") String authToken);

    /**
     * The caller's identity token goes in the "token" query parameter, and the JSON reply is
     * converted into SearchKeyResponse.
     */
    @GET("algolia/key/generate")
    @Headers({"X-Accept-Version: 3", "x-yuka-app-device: android", "x-yuka-app-version: 4.24 (718)"})
    Call<SearchKeyResponse> generateAlgoliaKey(@Query("token") String idToken);


    /**
     * No fixed headers are attached here, and the credential is sent as the "key" query parameter
     * instead of "token".
     */
    @GET("article/{article_id}")
    Call<JsonObject> getArticle(@Path("article_id") String article_id, @Query("key") String token);
}
