package io.talvilia.android.network

import com.google.gson.JsonObject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * VaporService defines the Retrofit interface for communicating with
 * the Vapor backend API.
 */
interface VaporService {

    /**
     * Sends [body] to the backend for nutrition facts decoding.
     *
     * @param bearer
     * The Authorization header value.
     *
     * @param body
     * The request data wrapped in a [RequestBody].
     *
     * @return
     * A [Response] wrapping a [JsonObject].
     */
    @POST("decode-nutrition-facts")
    suspend fun decodeNutritionFacts(@Header("Authorization") bearer : String, @Body body : RequestBody) : Response<JsonObject>
}
