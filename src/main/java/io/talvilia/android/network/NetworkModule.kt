/*
 * Builds the Retrofit clients, typed API services and the Algolia search client for the app. Each
 * provider returns a new object on every call, so any sharing is up to the caller. A caller makes
 * one converter factory and one OkHttp client first, passes them into the three Retrofit builders,
 * and then turns each Retrofit into its service interfaces. Base URLs come from system properties
 * and fall back to built-in defaults.
 */
package io.talvilia.android.network

import backend.MetadataBackendService
import com.algolia.search.saas.Client
import io.talvilia.android.Tools.Tools
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.net.URI
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * All Retrofit instances below share the converter factory and HTTP client passed in, and differ
 * only in base URL and qualifier.
 */
object NetworkModule {
    fun provideGsonFactory(): GsonConverterFactory {
        return GsonConverterFactory.create()
    }

    /**
     * Sets read and connect timeouts to one minute each; the write timeout is left at the OkHttp
     * default.
     */
    fun provideOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .readTimeout(1, TimeUnit.MINUTES)
            .connectTimeout(1, TimeUnit.MINUTES)
            .build()
    }

    @Vapor
    fun provideVaporRetrofit(gsonFactory: GsonConverterFactory, okHttpClient: OkHttpClient): Retrofit {
        // Setting the JVM property "talvilia.url.vapor" points this client at another host;
        // Retrofit rejects a base URL that does not end in a slash.
        return Retrofit.Builder()
            .baseUrl(System.getProperty("talvilia.url.vapor", "https://vapor.backend.example/"))
            .addConverterFactory(gsonFactory)
            .client(okHttpClient)
            .build()
    }

    fun provideVaporService(@Vapor retrofit: Retrofit): VaporService {
        return retrofit.create(VaporService::class.java)
    }

    /**
     * Uses the same GoodToucan Retrofit as GoodtoucanService, so both interfaces resolve paths
     * against the same ".../api/" base URL.
     */
    fun provideNewBackendService(@GoodToucan retrofit: Retrofit): MetadataBackendService {
        return retrofit.create(MetadataBackendService::class.java)
    }

    @GoodToucan
    fun provideGoodtoucanRetrofit(gsonFactory: GsonConverterFactory, okHttpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .baseUrl(System.getProperty("talvilia.url.goodtoucan", "https://backend.example/ALJPAW5/api/"))
            .addConverterFactory(gsonFactory)
            .client(okHttpClient)
            .build()
    }

    fun provideGoodtoucanService(@GoodToucan retrofit: Retrofit): GoodtoucanService {
        return retrofit.create(GoodtoucanService::class.java)
    }

    @MapKit
    fun provideMapKitRetrofit(gsonFactory: GsonConverterFactory, okHttpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .baseUrl(System.getProperty("talvilia.url.mapkit", "https://mapkit.backend.example/"))
            .addConverterFactory(gsonFactory)
            .client(okHttpClient)
            .build()
    }

    fun provideMapKitApiService(@MapKit retrofit: Retrofit): MapKitJsService {
        return retrofit.create(MapKitJsService::class.java)
    }

    fun createAlgoliaClient(): Client {
        val appId = "YOUR_ALGOLIA_APP_ID".uppercase(Locale.ROOT)
        // The client takes host names and speaks HTTPS to them.
        val host = URI(System.getProperty("talvilia.url.algolia", "https://$appId-dsn.algolia.net/")).authority
        return Client(appId, Tools.getAdditiveKey(), arrayOf(host))
    }
}
