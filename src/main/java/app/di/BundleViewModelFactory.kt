/*
 * Koin definition that builds an IndicatorViewModel from the application and a Bundle supplied at
 * resolution.
 */
package app.di

import android.app.Application
import android.os.Bundle
import app.server4.IndicatorViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal class BundleViewModelFactory(
    private val application: Application
) : (Scope, ParametersHolder) -> IndicatorViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): IndicatorViewModel {
        // The Bundle has to be the first parameter the caller passes.
        val bundle = parametersHolder.elementAt<Bundle>(0, Bundle::class)
        return IndicatorViewModel(application, bundle)
    }
}
