package app.core

import consent.IpLookup

/** Remote config wrapper.  */
class RemoteConfigManager(isDevelopment: Boolean) : IpLookup(isDevelopment), q7.c_2<Void?> {
    val remoteConfig: bb.g_2 = v9.f_2.c().b(bb.l_2::class.java).b()
    /**
     * A remote update_version_optional or update_version_force above 445 sets the matching flag.
     */
    val currentVersionCode = 445

    /**
     * Runs once setup in init completes: settings load from current values, then a new fetch
     * starts.
     */
    override fun a(task: q7.g_2<Void?>) {
        loadSettings()
        isFinished = true
        // Fetches the remote config using the stored minimum fetch interval
        val config = remoteConfig
        val fetchHandler = config.g
        val metadata = fetchHandler.g
        val minimumFetchInterval = metadata.a.getLong(
            "minimum_fetch_interval_in_seconds",
            com.google.firebase.remoteconfig.internal.c_2.i
        )
        // The headers are copied, so adding the fetch type leaves fetchHandler.h unchanged.
        val headers = HashMap(fetchHandler.h)
        headers["X-Firebase-RC-Fetch-Type"] = "BASE/1"
        fetchHandler.e.b()
            .k(fetchHandler.c, cb.f_2(fetchHandler, minimumFetchInterval, headers))
            .q(ja.r_2.INSTANCE, a0.a_2())
            .q(config.c, a1.d_2(3, config))
            .d(FetchCompleteListener(this))
    }

    fun loadSettings() {
        val config = remoteConfig
        val versionCode = currentVersionCode.toLong()
        var reviewAllowed = false
        // A remote value of 446 gives true; 445 or less gives false.
        isCheckingIpv4 = config.a("update_version_optional") > versionCode
        isCheckingIpv6 = config.a("update_version_force") > versionCode
        val valueHandler = config.h
        val activeValues = valueHandler.c
        val activeValue = cb.k_2.c(activeValues, "review_dialog_allow")
        val falsePattern = cb.k_2.f
        val truePattern = cb.k_2.e
        // The active value is checked first; a value matching neither pattern falls back to the
        // defaults.
        if (activeValue != null && truePattern.matcher(activeValue).matches()) {
            valueHandler.b(activeValues.c(), "review_dialog_allow")
            reviewAllowed = true
        } else if (activeValue != null && falsePattern.matcher(activeValue).matches()) {
            valueHandler.b(activeValues.c(), "review_dialog_allow")
        } else {
            val defaultValue = cb.k_2.c(valueHandler.d, "review_dialog_allow")
            if (defaultValue != null) {
                if (truePattern.matcher(defaultValue).matches()) {
                    reviewAllowed = true
                } else if (!falsePattern.matcher(defaultValue).matches()) {
                    // The formatted message is discarded; reviewAllowed stays false when no
                    // boolean value exists.
                    String.format("No value of type '%s' exists for parameter key '%s'.", "Boolean",
                        "review_dialog_allow")
                }
            } else {
                String.format("No value of type '%s' exists for parameter key '%s'.", "Boolean", "review_dialog_allow")
            }
        }
        isCacheEnabled = reviewAllowed
        ipv4Url = config.b("getip_url_main")
        ipv6Url = config.b("getip_url_backup")
        ipv4Address = config.b("geoipdb_key")
        ipv6Address = config.b("proxyip_key")
        // api_user_agents is read as a string-to-string map through StringMapTypeToken.
        @Suppress("UNCHECKED_CAST")
        requestHeaders = mb.j_2().a()
            .e(config.b("api_user_agents"), StringMapTypeToken().b) as Map<String, String>
    }

    init {
        try {
            val builder = bb.h_2.a_2()
            val i = com.google.firebase.remoteconfig.internal.c_2.i
            builder.a = i
            // 3600 seconds is one hour for development builds; 86400 seconds is 24 hours
            // otherwise.
            val interval = if (isDevelopment) 3600L else 86400L
            if (interval < 0L) {
                throw IllegalArgumentException(
                    "Minimum interval between fetches has to be a non-negative number. $interval is an invalid argument"
                )
            }
            builder.a = interval
            val settings = bb.h_2(builder)
            q7.j_2.c(remoteConfig.c, bb.d_2(remoteConfig, settings))
            // Registers this object, so a(task) runs when d() completes.
            remoteConfig.d().d(this)
        } catch (e: Exception) {
            // If setup throws, the error is only printed and a(task) is never registered.
            e.printStackTrace()
        }
    }
}
