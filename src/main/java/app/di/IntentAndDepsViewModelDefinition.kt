/*
 * Builds a ServerDetailVM from the stored Application, an Intent the caller supplies, and five
 * services resolved from the Koin scope.
 */
package app.di

import android.app.Application
import android.content.Intent
import app.settings.AppSettings
import app.ui.settings.ServerDetailVM
import consent.CrashReporter
import dbclient.DatabaseClient
import ru.renrilin.gscp.mvvm.model.RefreshManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class IntentAndDepsViewModelDefinition(
    val application: Application
) : Function2<Scope, ParametersHolder, ServerDetailVM> {

    override fun invoke(scope: Scope, params: ParametersHolder): ServerDetailVM {
        // The Intent must be the first value passed, for example through parametersOf(intent); a
        // missing or non-Intent value throws before any scope lookup runs.
        val intent: Intent = params.component1()
        val refreshManager: RefreshManager = scope.get()
        val crashReporter: CrashReporter = scope.get()
        val coroutineContextHolder: CoroutineContextHolder = scope.get()
        val appSettings: AppSettings = scope.get()
        val databaseClient: DatabaseClient = scope.get()

        // Arguments are named, so their order here does not have to match the constructor.
        return ServerDetailVM(
            application = application,
            refreshManager = refreshManager,
            crashReporter = crashReporter,
            coroutineContextHolder = coroutineContextHolder,
            appSettings = appSettings,
            databaseClient = databaseClient,
            intent = intent
        )
    }
}
