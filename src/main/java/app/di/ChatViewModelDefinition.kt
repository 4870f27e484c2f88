/*
 * Koin definition for FeedListModel that combines the application given at construction with a
 * DatabaseClient and AppSettings, both resolved from the scope; injection parameters are ignored.
 */
package app.di

import android.app.Application
import app.settings.AppSettings
import app.server4.FeedListModel
import dbclient.DatabaseClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ChatViewModelDefinition(app: Application) : (Scope, ParametersHolder) -> FeedListModel {
    private val app: Application = app

    override fun invoke(scope: Scope, params: ParametersHolder): FeedListModel {
        val database = scope.get<DatabaseClient>()
        val args = scope.get<AppSettings>()
        return FeedListModel(this.app, database, args)
    }
}
