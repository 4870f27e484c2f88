/*
 * Koin definition that returns a new AccountRepository built only from the application captured at
 * construction, ignoring the scope and the parameters.
 */
package app.di

import android.app.Application
import app.data.AccountRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SingleAccountDefinition(private val application: Application) : (Scope, ParametersHolder) -> AccountRepository {
    override fun invoke(scope: Scope, params: ParametersHolder): AccountRepository {
        return AccountRepository(application)
    }
}
