package ru.renrilin.gscp

import an.AppSettings
import consent.ConsentFlow
import j.NightModeDelegate
import app.serverconfig.AppState
import app.di.ServerStore
import app.di.ServerSync
import p3.CrashHandler
import qd.ListenerRegistry
import r3.CrashConfig
import v9.AppInitializer
import y1.BaseApplication
import app.di.registry.RootScope

class App : BaseApplication() {

    override fun onCreate() {
        super.onCreate()

        AppState.serverStore = ServerStore(this)

        val scope = (AppState.koin().scopeRegistry.rootScope as RootScope).scope
        val appSettings = scope.get(null, AppSettings::class, null) as AppSettings
        val defaultTheme = appSettings.context.getString(R.string.pref_ui_theme_default_value)
        val themes = AppSettings.Theme.values()
        // The stored theme is the ordinal as a string. For example, "1" selects Theme.values()[1],
        // and a null stored value falls back to the default resource string.
        val storedTheme = appSettings.prefs.getString("theme", defaultTheme)
        NightModeDelegate.setDefaultNightMode(
            themes[Integer.parseInt(storedTheme ?: defaultTheme)].nightMode()
        )

        val prefs = ((AppState.koin().scopeRegistry.rootScope as RootScope).scope
            .get(null, AppSettings::class, null) as AppSettings).prefs
        val showCrashStacktrace = prefs.getBoolean("crashstacktrace", false)
        // backgroundMode takes an Int, so the boolean preference maps to 1 or 0.
        val showCrashDialogInBackground = if (prefs.getBoolean("backgroundcrashdialog", false)) 1 else 0

        // Copy the current crash configuration and apply the debug preferences to it
        val currentConfig = CrashHandler.config
        val config = CrashConfig()
        config.enabled = currentConfig.enabled
        config.showRestartButton = currentConfig.showRestartButton
        config.logErrorOnRestart = currentConfig.logErrorOnRestart
        config.minTimeBetweenCrashesMs = currentConfig.minTimeBetweenCrashesMs
        config.errorDrawable = currentConfig.errorDrawable
        config.errorActivityClass = currentConfig.errorActivityClass
        // A new config is built field by field, so only backgroundMode, showErrorDetails and
        // trackActivities change and every other field keeps its current value.
        config.restartActivityClass = currentConfig.restartActivityClass
        config.backgroundMode = showCrashDialogInBackground
        config.showErrorDetails = showCrashStacktrace
        // Activity tracking follows the same stacktrace preference as the error details.
        config.trackActivities = showCrashStacktrace
        CrashHandler.config = config

        AppInitializer.initialize(this)

        ((AppState.koin().scopeRegistry.rootScope as RootScope).scope
            .get(null, ConsentFlow::class, null) as ConsentFlow).setUp(this)

        (AppState.koin().scopeRegistry.rootScope as RootScope).scope
            .get(null, ServerSync::class, null)
        ServerSync.subscribe(99, AppState.syncCallback)

        // Register the server delete listener once
        val listener = AppState.serverDeleteListener
        val pools = ListenerRegistry.listeners
        val pool = pools.getOrPut("SERVER_DELETE") { ArrayList() }
        // indexOf compares by equality, so a listener equal to one already in the "SERVER_DELETE"
        // list is not added a second time.
        if (pool.indexOf(listener) < 0) {
            pool.add(listener)
        }
    }
}
