/*
 * Creates a RemoteConfigManager whose isDevelopment flag comes from a stored boolean preference,
 * read each time this definition runs.
 */
package app.di

import android.app.Application
import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import app.core.RemoteConfigManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RemoteConfigFlagSingleton(
    val application: Application
) : Function2<Scope, ParametersHolder, RemoteConfigManager> {

    override fun invoke(scope: Scope, params: ParametersHolder): RemoteConfigManager {
        val context: Context = application
        // This is the same name Android uses for the default preferences file; for example,
        // package com.example gives com.example_preferences.
        val preferencesName: String = "${context.packageName}_preferences"
        val preferences: SharedPreferences = context.getSharedPreferences(
            preferencesName, MODE_PRIVATE
        )
        // If the key is absent the flag is false, and its value is read only once per invoke.
        val value: Boolean = preferences.getBoolean("remoteconfig", false)

        return RemoteConfigManager(
            isDevelopment = value
        )
    }
}
