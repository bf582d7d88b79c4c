/*
 * Holds the Firebase remote config singleton and exposes boolean flags from it. `configure` sets
 * fetch settings and defaults, then starts a fetch. `isEnabled` reads whatever values are active
 * at the moment it is called.
 */
package app.presentation

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import io.talvilia.android.R
import java.util.HashMap

class RemoteConfigManager {
    private var remoteConfig: FirebaseRemoteConfig

    init {
        this.remoteConfig = FirebaseRemoteConfig.getInstance()
    }

    private val remoteKeys: MutableMap<String, Boolean> = HashMap()

    fun isEnabled(key: String): Boolean {
        return this.remoteConfig.getBoolean(key)
    }

    fun configure(): RemoteConfigManager {
        val settings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(900L)
                .build()
        this.remoteConfig.setConfigSettingsAsync(settings)
        this.remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        // The fetch runs asynchronously; until it activates, `isEnabled` returns the XML defaults
        // or previously activated values.
        this.remoteConfig.fetchAndActivate()
        return this
    }

    companion object
}
