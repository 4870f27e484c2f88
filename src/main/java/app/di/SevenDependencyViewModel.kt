/*
 * Builds a ListVM from the stored Application plus six dependencies resolved from the Koin scope,
 * and reads no caller parameters.
 */
package app.di

import android.app.Application
import app.settings.AppSettings
import app.ui.settings.ListVM
import consent.CrashReporter
import consent.IpLookup
import dbclient.DatabaseClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.renrilin.gscp.mvvm.model.RefreshManager

class SevenDependencyViewModel(
    val application: Application
) : Function2<Scope, ParametersHolder, ListVM> {

    override fun invoke(scope: Scope, params: ParametersHolder): ListVM {
        // The lookups run in order, so the first type lacking a definition stops resolution with a
        // Koin exception and no ListVM is made.
        val refreshManager: RefreshManager = scope.get()
        val crashReporter: CrashReporter = scope.get()
        val appSettings: AppSettings = scope.get()
        val coroutineContextHolder: CoroutineContextHolder = scope.get()
        val databaseClient: DatabaseClient = scope.get()
        val ipLookup: IpLookup = scope.get()

        // Because the arguments are named, the constructor's parameter order can change without
        // touching this call, as long as the names stay the same.
        return ListVM(
            application = application,
            refreshManager = refreshManager,
            crashReporter = crashReporter,
            appSettings = appSettings,
            coroutineContextHolder = coroutineContextHolder,
            databaseClient = databaseClient,
            ipLookup = ipLookup
        )
    }
}
