/*
 * Koin definition object that returns a new CoroutineContextHolder on each call.
 */
package app.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object SingleSessionFactory : (Scope, ParametersHolder) -> CoroutineContextHolder {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = CoroutineContextHolder()
}
