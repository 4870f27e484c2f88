/*
 * Koin definition that builds a SubAddonsViewModel from the application, the Bundle passed in, and
 * the scope's CoroutineContextHolder.
 */
package app.di

import android.app.Application
import android.os.Bundle
import app.server4.SubAddonsViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal class ViewModelWithServiceFactory(
    private val application: Application
) : (Scope, ParametersHolder) -> SubAddonsViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SubAddonsViewModel {
        val bundle = parametersHolder.elementAt<Bundle>(0, Bundle::class)
        // This is resolved from the same scope, so it is whatever that scope holds for
        // CoroutineContextHolder.
        val session = scope.get<CoroutineContextHolder>()
        return SubAddonsViewModel(application, session, bundle)
    }
}
