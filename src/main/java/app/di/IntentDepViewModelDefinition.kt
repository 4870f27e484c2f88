/*
 * Creates a PlayerViewModel from the stored Application, the Intent given by the caller, and a
 * RefreshManager, AppSettings and PlayerTracker taken from the scope.
 */
package app.di

import android.app.Application
import android.content.Intent
import app.player.PlayerTracker
import app.settings.AppSettings
import app.ui.settings.PlayerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.renrilin.gscp.mvvm.model.RefreshManager

class IntentDepViewModelDefinition(
    val application: Application
) : Function2<Scope, ParametersHolder, PlayerViewModel> {

    override fun invoke(scope: Scope, params: ParametersHolder): PlayerViewModel {
        // component1 casts the first parameter to Intent; with no parameters, or with another type
        // first, resolution fails.
        val intent: Intent = params.component1()
        // The three lookups below run on every invoke, and each one throws if its type has no
        // definition.
        val refreshManager: RefreshManager = scope.get()
        val appSettings: AppSettings = scope.get()
        val playerTracker: PlayerTracker = scope.get()

        return PlayerViewModel(
            application = application,
            refreshManager = refreshManager,
            appSettings = appSettings,
            playerTracker = playerTracker,
            intent = intent
        )
    }
}
