/*
 * Sets up the process at startup. Koin starts first, and every later step looks up its objects
 * through AppState.koin(). The stored settings then choose the night mode and the crash screen
 * behaviour. After that, Firebase is initialized, the consent flow is set up, and the server sync
 * and server delete callbacks are hooked into CoroutineContextHolder.
 */
package ru.renrilin.gscp

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import app.di.CoroutineContextHolder
import app.di.KoinInitializer
import app.di.RepositoryModules
import app.settings.AppSettings
import consent.ConsentFlow
import app.serverconfig.AppState
import cat.ereza.customactivityoncrash.CustomActivityOnCrash
import cat.ereza.customactivityoncrash.config.CaocConfig
import com.google.firebase.FirebaseApp
import org.koin.core.context.startKoin

class App : Application() {

    override fun onCreate() {
        super.onCreate()

        startKoin(KoinInitializer(this, RepositoryModules(this)))

        val appSettings = AppState.koin().get<AppSettings>()
        val defaultTheme = appSettings.context.getString(R.string.pref_ui_theme_default_value)
        val themes = AppSettings.Theme.values()
        val storedTheme = appSettings.prefs.getString("theme", defaultTheme)
        // The stored theme is a string index into Theme.values(), so "1" selects the second entry.
        // A non-numeric value makes parseInt throw, and an index past the last entry throws too;
        // either one fails during onCreate.
        AppCompatDelegate.setDefaultNightMode(
            themes[Integer.parseInt(storedTheme ?: defaultTheme)].nightMode()
        )

        val prefs = AppState.koin().get<AppSettings>().prefs
        val showCrashStacktrace = prefs.getBoolean("crashstacktrace", false)
        // backgroundMode takes an int, so the boolean preference becomes 1 when on and 0 when off.
        val showCrashDialogInBackground = if (prefs.getBoolean("backgroundcrashdialog", false)) 1 else 0

        // Copy the current crash configuration and apply the debug preferences to it
        val currentConfig = CustomActivityOnCrash.getConfig()
        val config = CaocConfig()
        config.isEnabled = currentConfig.isEnabled
        config.isShowRestartButton = currentConfig.isShowRestartButton
        config.isLogErrorOnRestart = currentConfig.isLogErrorOnRestart
        config.minTimeBetweenCrashesMs = currentConfig.minTimeBetweenCrashesMs
        config.errorDrawable = currentConfig.errorDrawable
        config.errorActivityClass = currentConfig.errorActivityClass
        config.restartActivityClass = currentConfig.restartActivityClass
        config.backgroundMode = showCrashDialogInBackground
        // The single crashstacktrace preference turns on both the error details and activity
        // tracking. All other fields keep the values copied above.
        config.isShowErrorDetails = showCrashStacktrace
        config.isTrackActivities = showCrashStacktrace
        CustomActivityOnCrash.setConfig(config)

        FirebaseApp.initializeApp(this)

        AppState.koin().get<ConsentFlow>().setUp(this)

        // The sync callback is subscribed under the SERVER_SYNC key, separate from the delete
        // listener pool handled below.
        AppState.koin().get<CoroutineContextHolder>()
            .subscribe(CoroutineContextHolder.SERVER_SYNC, AppState.syncCallback)

        // Register the server delete listener once
        val listener = AppState.serverDeleteListener
        val pools = CoroutineContextHolder.listeners
        // getOrPut creates an empty pool the first time the SERVER_DELETE key is used. indexOf
        // relies on equals, so an equal listener that is already present is not added a second
        // time.
        val pool = pools.getOrPut(CoroutineContextHolder.SERVER_DELETE) { ArrayList() }
        if (pool.indexOf(listener) < 0) {
            pool.add(listener)
        }
    }
}
