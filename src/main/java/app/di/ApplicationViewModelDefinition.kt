/*
 * Koin definition that builds AboutViewModel from the application captured at construction and the
 * AppSettings resolved from the current scope; injection parameters are unused.
 */
package app.di

import android.app.Application
import app.settings.AppSettings
import app.ui.settings.AboutViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ApplicationViewModelDefinition(app: Application) : (Scope, ParametersHolder) -> AboutViewModel {

    private val app: Application = app

    override fun invoke(scope: Scope, params: ParametersHolder): AboutViewModel {
        val settings = scope.get<AppSettings>()
        return AboutViewModel(this.app, settings)
    }
}
