/*
 * Koin definition that builds SubaddonCommandsViewModel, imported here under the alias
 * ServerInfoViewModel, from the stored application and the Bundle given as the first injection
 * parameter.
 */
package app.di

import android.app.Application
import android.os.Bundle
import app.server4.SubaddonCommandsViewModel as ServerInfoViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SessionViewModelDefinition(app: Application) : (Scope, ParametersHolder) -> ServerInfoViewModel {
    private val app: Application = app

    override fun invoke(scope: Scope, arg: ParametersHolder): ServerInfoViewModel {
        val bundle = arg.component1<Bundle>()
        return ServerInfoViewModel(this.app, bundle)
    }
}
