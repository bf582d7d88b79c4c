package io.talvilia.android.api;

import io.talvilia.android.network.CosmeticOcrResponse;
import io.talvilia.android.network.FoodOcrResponse;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The OCR and food-save calls of the older edit screens: the ingredients text read from an uploaded photo, found
 * by the product's EAN and the photo's token. Same endpoints as GoodtoucanService's OCR calls, as
 * plain Retrofit calls.
 */
public interface ProductApi {
    @GET("ocr/cosmetics/{ean}/{photoToken}")
    Call<CosmeticOcrResponse> detectCosmeticIngredients(@Path("ean") String ean, @Path("photoToken") String photoToken, @Query("token") String idToken);

    @GET("ocr/food/{ean}/{photoToken}")
    Call<FoodOcrResponse> detectFoodIngredients(@Path("ean") String ean, @Path("photoToken") String photoToken, @Query("token") String idToken);

    /**
     * Saves a food product as form fields (values per 100 g or 100 ml; a null field is not sent).
     */
    @PUT("food/product/{ean}")
    @FormUrlEncoded
    Call<Void> addProduct(@Path("ean") String ean, @Query("token") String idToken,
                          @Field("food_product[name]") String name, @Field("food_product[brand]") String brand,
                          @Field("food_product[category]") String category, @Field("food_product[calories]") Integer calories,
                          @Field("food_product[fat]") Float fat, @Field("food_product[saturatedFat]") Float saturatedFat,
                          @Field("food_product[carbohydrates]") Float carbohydrates, @Field("food_product[sugar]") Float sugar,
                          @Field("food_product[fibers]") Float fibers, @Field("food_product[proteins]") Float proteins,
                          @Field("food_product[sodium]") Float sodium, @Field("food_product[fruits]") Integer fruits,
                          @Field("food_product[ingredientsList]") String ingredientsList, @Field("food_product[bio]") Integer bio,
                          @Field("food_product[noGradeReason]") String noGradeReason,
                          @Field("food_product[photoFrontToken]") String photoFrontToken,
                          @Field("food_product[photoNutritionFactsToken]") String photoNutritionFactsToken,
                          @Field("food_product[photoIngredientsListToken]") String photoIngredientsListToken);
}
