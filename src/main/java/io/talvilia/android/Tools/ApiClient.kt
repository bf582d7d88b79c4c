/*
 * Builds Retrofit service implementations for a given interface class. createService forwards to
 * buildService with all defaults, and buildService creates a new OkHttp client and Retrofit
 * instance on every call, so services never share a client.
 */
package io.talvilia.android.Tools

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiClient {
    companion object {
        @JvmStatic
        fun <T> createService(service: Class<T>): T{
            // Uses the talvilia.url.api system property as the base URL when it is set, otherwise
            // the built-in default, and converts with Gson.
            return buildService(service)
        }

        @JvmStatic
        fun<T> buildService(
                   service: Class<T>,
                   timeout: Long = 1,
                   baseUrl: String = System.getProperty("talvilia.url.api", "https://api.example/app/api/"),
                   converterFactory: Converter.Factory = GsonConverterFactory.create()
        ): T {
            val builder = OkHttpClient.Builder()
            // The timeout is counted in minutes, so the default of 1 gives one-minute read and
            // write timeouts; the connect timeout keeps OkHttp's default.
            val httpClient = builder.readTimeout(timeout, TimeUnit.MINUTES).writeTimeout(timeout, TimeUnit.MINUTES).build()
            return Retrofit.Builder()
                           .baseUrl(baseUrl)
                           .addConverterFactory(converterFactory)
                           .client(httpClient)
                           .build()
                           .create(service)
        }
    }
}
