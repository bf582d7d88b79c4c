/*
 * Makes the application WorkManager's configuration provider, so workers are built by the injected
 * WorkerFactory with debug-level logging. The lateinit factory must be injected before WorkManager
 * requests the configuration.
 */
package io.talvilia.android.Main

import android.util.Log
import androidx.work.Configuration
import io.realm.Realm
import javax.inject.Inject
import androidx.work.WorkerFactory

open class YukaApplication : YukaApplicationHiltBase(), Configuration.Provider {

    @Inject
    lateinit var workerFactory: WorkerFactory

    @Inject
    lateinit var realm: Realm

    override fun getWorkManagerConfiguration(): Configuration =
        Configuration.Builder()
            .setMinimumLoggingLevel(Log.DEBUG)
            .setWorkerFactory(workerFactory)
            .build()

}
