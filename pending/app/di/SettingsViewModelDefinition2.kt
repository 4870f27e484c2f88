/*
 * Koin definition for SettingsViewModel that pairs the application captured at construction with
 * the Bundle given as the first injection parameter.
 */
package app.di

import android.app.Application
import android.os.Bundle
import app.server4.SettingsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SettingsViewModelDefinition2(app: Application) : (Scope, ParametersHolder) -> SettingsViewModel {
    private val app: Application = app

    override fun invoke(scope: Scope, arg: ParametersHolder): SettingsViewModel {
        val key = arg.component1<Bundle>()
        return SettingsViewModel(this.app, key)
    }
}
