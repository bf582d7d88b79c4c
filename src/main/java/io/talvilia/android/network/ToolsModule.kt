package io.talvilia.android.network

import android.content.Context
import android.content.SharedPreferences

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * SharedPreferences is bound once for the whole app; every module requesting it gets this
 * instance.
 */
@Module
@InstallIn(SingletonComponent::class)
object ToolsModule {

    /**
     * Retrieves the application's [SharedPreferences] instance, opened in private mode.
     *
     * @param appContext
     * The application [Context] used to access shared preferences.
     *
     * @return
     * [SharedPreferences] instance associated with the application.
     */
    @Singleton
    @Provides
    fun getAppPreferences(appContext : Context) : SharedPreferences = run {
        // All injected SharedPreferences read this one file. MODE_PRIVATE keeps it readable only
        // by this app.
        appContext.getSharedPreferences("io.talvilia.android.sp", Context.MODE_PRIVATE)
    }
}
