// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which cannot start
// without the maker's Firebase project config. Only the members the app calls. There is no server
// to fetch from: a fetch activates nothing new, so each key reads its default value, or the type's
// default as Firebase gives it for a key with no value ("" / 0 / false).
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        private var interval = 43200L

        fun setMinimumFetchIntervalInSeconds(duration: Long): Builder {
            require(duration >= 0L) {
                "Minimum interval between fetches has to be a non-negative number. $duration is an invalid argument"
            }
            interval = duration
            return this
        }

        fun build() = FirebaseRemoteConfigSettings(interval)
    }
}

class FirebaseRemoteConfig private constructor() {

    private val activeValues = HashMap<String, String>()
    private val defaultValues = HashMap<String, String>()
    private var settings = FirebaseRemoteConfigSettings.Builder().build()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void?> {
        defaultValues.clear()
        defaults.forEach { (key, value) -> defaultValues[key] = value.toString() }
        return Tasks.forResult(null)
    }

    /**
     * Nothing is fetched, so nothing new is activated: the result is false.
     */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    private fun value(key: String): String? = activeValues[key] ?: defaultValues[key]

    fun getString(key: String): String = value(key) ?: DEFAULT_VALUE_FOR_STRING

    fun getLong(key: String): Long = value(key)?.toLongOrNull() ?: DEFAULT_VALUE_FOR_LONG

    fun getBoolean(key: String): Boolean = value(key)?.toBoolean() ?: DEFAULT_VALUE_FOR_BOOLEAN

    companion object {
        const val DEFAULT_VALUE_FOR_STRING = ""
        const val DEFAULT_VALUE_FOR_LONG = 0L
        const val DEFAULT_VALUE_FOR_BOOLEAN = false

        private val shared by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared
    }
}
