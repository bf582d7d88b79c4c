package io.talvilia.android.api;

import io.talvilia.android.network.CosmeticOcrResponse;
import io.talvilia.android.network.FoodOcrResponse;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The OCR calls of the older edit screens: the ingredients text read from an uploaded photo, found
 * by the product's EAN and the photo's token. Same endpoints as GoodtoucanService's OCR calls, as
 * plain Retrofit calls.
 */
public interface ProductApi {
    @GET("ocr/cosmetics/{ean}/{photoToken}")
    Call<CosmeticOcrResponse> detectCosmeticIngredients(@Path("ean") String ean, @Path("photoToken") String photoToken, @Query("token") String idToken);

    @GET("ocr/food/{ean}/{photoToken}")
    Call<FoodOcrResponse> detectFoodIngredients(@Path("ean") String ean, @Path("photoToken") String photoToken, @Query("token") String idToken);
}
