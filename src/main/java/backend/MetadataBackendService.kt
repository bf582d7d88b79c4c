package backend

import io.talvilia.android.service.product.model.ProductMetaData
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The product backend's metadata endpoints, reached through the "GoodToucan" Retrofit. Each call
 * sends the user's ID token as the token query parameter.
 */
interface MetadataBackendService {
    @Headers("X-Accept-Version: 2")
    @GET("cosmetics/product/{id}/metadata")
    suspend fun fetchProduct(@Path("id") productId: String, @Query("token") token: String): ProductMetaData

    @Headers("X-Accept-Version: 11")
    @GET("food/product/{id}/metadata")
    suspend fun fetchProductFallback(@Path("id") productId: String, @Query("token") token: String): ProductMetaData
}
