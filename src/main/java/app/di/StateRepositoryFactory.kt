package app.di

import android.app.Application
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.di.ContextHolder

/**
 * Ignores scope and parameters and returns a new ContextHolder of the Application.
 */
class StateRepositoryFactory(
    private val application: Application
) : Function2<Scope, ParametersHolder, ContextHolder> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = ContextHolder(application)
}
