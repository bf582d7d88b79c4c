/*
 * Retrofit definition for reading one product document from Firestore's REST API.
 */
package io.talvilia.android.network

import io.talvilia.android.Model.ProductRestResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface FirestoreFailsafeService {

    /**
     * The literal (default) names Firestore's default database; hashId becomes the document ID.
     */
    @GET("databases/(default)/documents/products/{hashId}")
    fun getProduct(@Path("hashId") hashId: String, @Header("Authorization") bearer: String):
            Call<ProductRestResponse>
}
