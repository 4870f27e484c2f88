/*
 * Koin definition that creates a SubAddonVarsViewModel from the application captured at
 * construction and the Bundle passed as the first parameter when it is resolved.
 */
package app.di

import android.app.Application
import android.os.Bundle
import app.server4.SubAddonVarsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SubAddonVarsViewModelDefinition(app: Application) : (Scope, ParametersHolder) -> SubAddonVarsViewModel {
    private val app: Application = app

    override fun invoke(scope: Scope, arg: ParametersHolder): SubAddonVarsViewModel {
        val key = arg.component1<Bundle>()
        return SubAddonVarsViewModel(this.app, key)
    }
}
