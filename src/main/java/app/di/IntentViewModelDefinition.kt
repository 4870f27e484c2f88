/*
 * Builds a MainViewModel from the stored Application, the Intent passed by the caller and two
 * scope dependencies, a CoroutineContextHolder and a DatabaseClient.
 */
package app.di

import android.app.Application
import android.content.Intent
import app.ui.settings.MainViewModel
import dbclient.DatabaseClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class IntentViewModelDefinition(
    val application: Application
) : Function2<Scope, ParametersHolder, MainViewModel> {

    override fun invoke(scope: Scope, params: ParametersHolder): MainViewModel {
        // Only the first parameter is read; any extra values the caller passes are ignored.
        val intent: Intent = params.component1()
        val coroutineContextHolder: CoroutineContextHolder = scope.get()
        val databaseClient: DatabaseClient = scope.get()

        return MainViewModel(
            application = application,
            coroutineContextHolder = coroutineContextHolder,
            databaseClient = databaseClient,
            intent = intent
        )
    }
}
