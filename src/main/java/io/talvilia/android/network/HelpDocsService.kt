/*
 * Knowledge-base search client that sends a query and language with an API key and returns the raw
 * JSON result.
 */
package io.talvilia.android.network

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import io.talvilia.android.Tools.ApiClient
import io.talvilia.android.Tools.ResultCallback
import io.talvilia.android.Tools.Tools
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Service layer to access HelpDocs API for Knowledge base search
 */
class HelpDocsService {

    /**
     * Z in the pattern parses zone offsets such as +0000 when dates are read from responses.
     */
    private var gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()
    /**
     * Base URL can be overridden with the talvilia.url.helpdocs system property; the service is
     * built once per instance.
     */
    private var service = ApiClient.buildService(SearchInterface::class.java, 1L, System.getProperty("talvilia.url.helpdocs", "https://api.helpdocs.io/v1/"), GsonConverterFactory.create(gson))

    interface SearchInterface {
        @GET("search/")
        fun search(@Query("query") query: String, @Query("key") key: String, @Query(value = "language_code") language: String): Call<JsonObject>
    }

    fun searchAsync(query: String, language: String, callback: ResultCallback<JsonObject>) {
        service.search(query, Tools.getHelpKey(), language).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // Non-2xx replies have a null body, so callers receive onSuccess(null) and must
                // handle it.
                callback.onSuccess(response.body())
            }

            override fun onFailure(call: Call<JsonObject>, throwable: Throwable) {
                callback.onError(throwable)
            }
        })
    }
}
