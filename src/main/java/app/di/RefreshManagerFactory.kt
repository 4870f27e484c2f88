/*
 * Assembles a RefreshManager from the stored Application and four services resolved from the Koin
 * scope; caller parameters are not used.
 */
package app.di

import android.app.Application
import app.server.ServerClient2
import dbclient.DatabaseClient
import consent.CrashReporter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.renrilin.gscp.mvvm.model.RefreshManager

class RefreshManagerFactory(
    val application: Application
) : Function2<Scope, ParametersHolder, RefreshManager> {

    override fun invoke(scope: Scope, params: ParametersHolder): RefreshManager {
        // The four lookups run in this order, so the first type that has no definition stops
        // resolution with a Koin exception.
        val coroutineContextHolder: CoroutineContextHolder = scope.get()
        val serverClient: ServerClient2 = scope.get()
        val databaseClient: DatabaseClient = scope.get()
        val crashReporter: CrashReporter = scope.get()

        // Arguments are positional, so reordering RefreshManager's constructor parameters means
        // this call has to change to match.
        return RefreshManager(
            application,
            coroutineContextHolder,
            serverClient,
            databaseClient,
            crashReporter
        )
    }
}
