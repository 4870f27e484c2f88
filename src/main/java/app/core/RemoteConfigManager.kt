package app.core

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import consent.IpLookup

/** Remote config wrapper.  */
class RemoteConfigManager(isDevelopment: Boolean) : IpLookup(isDevelopment), OnCompleteListener<Void?> {
    val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
    /**
     * A remote update_version_optional or update_version_force above 445 sets the matching flag.
     */
    val currentVersionCode = 445

    /**
     * Runs once setup in init completes: settings load from current values, then a new fetch
     * starts.
     */
    override fun onComplete(task: Task<Void?>) {
        loadSettings()
        isFinished = true
        // Fetches the remote config using the stored minimum fetch interval, then activates it and
        // tells the waiting callbacks
        remoteConfig.fetchAndActivate().addOnCompleteListener {
            loadSettings()
            callbacks.forEach { it.onIpDetected() }
        }
    }

    fun loadSettings() {
        val config = remoteConfig
        val versionCode = currentVersionCode.toLong()
        // A remote value of 446 gives true; 445 or less gives false.
        isCheckingIpv4 = config.getLong("update_version_optional") > versionCode
        isCheckingIpv6 = config.getLong("update_version_force") > versionCode
        isCacheEnabled = config.getBoolean("review_dialog_allow")
        ipv4Url = config.getString("getip_url_main")
        ipv6Url = config.getString("getip_url_backup")
        steamApiUrl = config.getString("steam_api_url")
        ipv4Address = config.getString("geoipdb_key")
        ipv6Address = config.getString("proxyip_key")
        // api_user_agents is read as a string-to-string map through StringMapTypeToken; an empty
        // value reads as no map.
        @Suppress("UNCHECKED_CAST")
        requestHeaders = Gson().fromJson(config.getString("api_user_agents"), StringMapTypeToken().type)
            as Map<String, String>? ?: emptyMap()
    }

    init {
        try {
            // 3600 seconds is one hour for development builds; 86400 seconds is 24 hours
            // otherwise.
            val interval = if (isDevelopment) 3600L else 86400L
            val settings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(interval)
                .build()
            remoteConfig.setConfigSettingsAsync(settings)
            // Without a fetched value each key falls back to the value the code starts with.
            val defaults = mapOf(
                "update_version_optional" to currentVersionCode,
                "update_version_force" to currentVersionCode,
                "review_dialog_allow" to isCacheEnabled,
                "getip_url_main" to ipv4Url,
                "getip_url_backup" to ipv6Url,
                "steam_api_url" to steamApiUrl,
                "geoipdb_key" to ipv4Address,
                "proxyip_key" to ipv6Address,
                "api_user_agents" to "{}"
            )
            // Registers this object, so onComplete runs when the defaults are set.
            remoteConfig.setDefaultsAsync(defaults).addOnCompleteListener(this)
        } catch (e: Exception) {
            // If setup throws, the error is only printed and onComplete is never registered.
            e.printStackTrace()
        }
    }
}
