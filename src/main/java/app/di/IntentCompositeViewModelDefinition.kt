/*
 * Assembles a PreviewViewModel from the stored Application, a caller-supplied Intent and three
 * scope-resolved dependencies, one of them a WidgetUpdater.
 */
package app.di

import android.app.Application
import android.content.Intent
import app.settings.ServerPrefs
import app.ui.settings.PreviewViewModel
import dbclient.DatabaseClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class IntentCompositeViewModelDefinition(
    val application: Application
) : Function2<Scope, ParametersHolder, PreviewViewModel> {

    override fun invoke(scope: Scope, params: ParametersHolder): PreviewViewModel {
        // Read first: the caller must pass the Intent as the first parameter, or this throws.
        val intent: Intent = params.component1()
        val databaseClient: DatabaseClient = scope.get()
        // WidgetUpdater is looked up by type like the others, so it needs its own definition
        // within reach of this scope.
        val widgetUpdater: WidgetUpdater = scope.get()
        val serverPrefs: ServerPrefs = scope.get()

        return PreviewViewModel(
            application = application,
            databaseClient = databaseClient,
            widgetUpdater = widgetUpdater,
            serverPrefs = serverPrefs,
            intent = intent
        )
    }
}
