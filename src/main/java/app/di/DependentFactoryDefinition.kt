package app.di

import app.settings.ServerPrefs
import dbclient.DatabaseClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DependentFactoryDefinition : Function2<Scope, ParametersHolder, WidgetUpdater> {

    override fun invoke(scope: Scope, params: ParametersHolder): WidgetUpdater {
        // ServerPrefs and DatabaseClient must be defined in the scope, or resolving it here fails.
        val serverPrefs: ServerPrefs = scope.get()
        val databaseClient: DatabaseClient = scope.get()

        return WidgetUpdater(
            serverPrefs = serverPrefs,
            databaseClient = databaseClient
        )
    }
}
