/*
 * Builds a new ServerListViewModel on each invoke. Its inputs are the Application given at
 * construction, four scope.b results keyed by class, and an Intent taken from the parameters.
 */
package app.di

import android.app.Application
import android.content.Intent
import dbclient.DatabaseClient
import domain.ConfigProvider
import app.server.ServerClient2
import storage.SettingsStore
import app.server4.ServerListViewModel

    class ScreenViewModelFactory(
        private val application: Application
    ) : Function2<zl.a_2, wl.a_2, Any> {

        override fun invoke(scope: zl.a_2, parameters: wl.a_2): Any {
            // The Intent comes from parameters.a(0, Intent::class) and is passed last to the
            // constructor, after the four scope.b results.
            val intent: Intent = parameters.a(0, Intent::class)
            return ServerListViewModel(
                application,
                scope.b(null, SettingsStore::class, null),
                scope.b(null, ServerClient2::class, null),
                scope.b(null, DatabaseClient::class, null),
                scope.b(null, ConfigProvider::class, null),
                intent
            )
        }
    }
