/*
 * Assembles a LoaderModel from three dependencies looked up in the calling Koin scope, taking no
 * caller parameters.
 */
package app.di

import app.loader.LoaderModel
import app.settings.ServerPrefs
import dbclient.DatabaseClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.renrilin.gscp.mvvm.model.RefreshManager

object ThreeDependencyFactory : Function2<Scope, ParametersHolder, LoaderModel> {

    override fun invoke(scope: Scope, params: ParametersHolder): LoaderModel {
        // Each lookup is by type, so if any of the three has no definition visible from this
        // scope, Koin throws before the model is created.
        val databaseClient: DatabaseClient = scope.get()
        val refreshManager: RefreshManager = scope.get()
        val serverPrefs: ServerPrefs = scope.get()

        return LoaderModel(
            databaseClient = databaseClient,
            refreshManager = refreshManager,
            serverPrefs = serverPrefs
        )
    }
}
