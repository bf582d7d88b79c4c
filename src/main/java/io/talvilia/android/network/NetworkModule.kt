package io.talvilia.android.network

import backendapi.NewBackendService
import io.talvilia.android.Tools.Tools
import java.util.Locale
import java.util.concurrent.TimeUnit
import retrofit2.Retrofit
import vn.a0_2

/**
 * Both Retrofit instances below share the converter factory and HTTP client passed in, and differ
 * only in base URL and qualifier.
 */
object NetworkModule {
    fun provideGsonFactory(): so.a_2 {
        return so.a_2.f()
    }

    fun provideOkHttpClient(): a0_2 {
        return a0_2.a_2()
            .J(1, TimeUnit.MINUTES)
            .e(1, TimeUnit.MINUTES)
            .b()
    }

    @Vapor
    fun provideVaporRetrofit(gsonFactory: so.a_2, okHttpClient: a0_2): Retrofit {
        return Retrofit.Builder()
            .baseUrl("https://vapor.backend.example/")
            .addConverterFactory(gsonFactory)
            .client(okHttpClient)
            .build()
    }

    fun provideVaporService(@Vapor retrofit: Retrofit): VaporService {
        return retrofit.create(VaporService::class.java)
    }

    fun provideNewBackendService(@GoodToucan retrofit: Retrofit): NewBackendService {
        return retrofit.create(NewBackendService::class.java)
    }

    @GoodToucan
    fun provideGoodtoucanRetrofit(gsonFactory: so.a_2, okHttpClient: a0_2): Retrofit {
        return Retrofit.Builder()
            .baseUrl("https://backend.example/ALJPAW5/api/")
            .addConverterFactory(gsonFactory)
            .client(okHttpClient)
            .build()
    }

    fun provideGoodtoucanService(@GoodToucan retrofit: Retrofit): GoodtoucanService {
        return retrofit.create(GoodtoucanService::class.java)
    }

    fun createAlgoliaClient(): com.algolia.search.saas.d_2 {
        // Locale.ROOT keeps the uppercasing the same on every device locale, for example Turkish.
        return com.algolia.search.saas.d_2("YOUR_ALGOLIA_APP_ID".uppercase(Locale.ROOT), Tools.getAlgoliaApiKey())
    }
}
