/*
 * Koin definition that creates AppSettings for the application on each call, with no parameters
 * used.
 */
package app.di

import android.app.Application
import app.settings.AppSettings
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal class SingleAppServiceFactory(
    private val application: Application
) : (Scope, ParametersHolder) -> AppSettings {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AppSettings = AppSettings(application)
}
