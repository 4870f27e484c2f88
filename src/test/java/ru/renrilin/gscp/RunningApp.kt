package ru.renrilin.gscp

import android.content.Intent
import android.os.Looper
import androidx.work.impl.foreground.SystemForegroundService
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ServiceController
import androidx.work.impl.WorkManagerImpl
import app.di.CoroutineContextHolder
import app.server5.Server
import dbclient.DatabaseClient
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import ru.renrilin.gscp.mvvm.model.RefreshManager

/** What the tests that run the app share: waiting on its background work, its database, its reset. */
object RunningApp {

    /** Idles the main looper while background work (database, coroutines) finishes. */
    fun waitFor(what: String, done: () -> Boolean) {
        for (i in 0 until 250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** The servers stored in the app's database; the DAO refuses the main thread. */
    fun storedServers(): List<Server> {
        val client = GlobalContext.get().get<DatabaseClient>()
        var servers: List<Server>? = null
        Thread { servers = client.databaseHolder.value.serverDao.items.orEmpty().filterIsInstance<Server>() }
            .apply { start(); join() }
        return servers!!
    }

    /**
     * Each test starts the App anew; Koin, WorkManager and the event bus's listeners (which the App
     * sets up) are process-wide, so they are reset after a test. Refreshes run in GlobalScope and
     * post to those listeners: one still running would post its servers (ids count from 1 in each
     * test's database) into the next test's screens, so they are run to their end first.
     */
    fun reset() {
        var quiet = 0
        for (i in 0 until 1500) {
            shadowOf(Looper.getMainLooper()).idle()
            val refreshing = Thread.getAllStackTraces().values.any { stack -> stack.any { it.className.startsWith(RefreshManager::class.java.name) } }
            quiet = if (refreshing) 0 else quiet + 1
            if (quiet == 5) break
            Thread.sleep(20)
        }
        stopKoin()
        CoroutineContextHolder.listeners.clear()
        // steam-condenser keeps fetched profiles in a static cache: one test's profiles stay out of the next.
        com.github.koraktor.steamcondenser.steam.community.SteamId.clearCache()
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
    }
}

/** WorkManager starts its foreground service with intents; they are handed to the service here. */
fun ServiceController<SystemForegroundService>.forwardStartedIntents() {
    while (true) {
        val intent: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService ?: return
        if (intent.component?.className == SystemForegroundService::class.java.name) withIntent(intent).startCommand(0, 1)
    }
}
