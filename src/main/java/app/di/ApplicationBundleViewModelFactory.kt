/*
 * Koin definition that builds an IndicatorListFactory from the application and a Bundle passed in
 * when the definition is resolved.
 */
package app.di

import android.app.Application
import android.os.Bundle
import app.server4.IndicatorListFactory
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal class ApplicationBundleViewModelFactory(
    private val application: Application
) : (Scope, ParametersHolder) -> IndicatorListFactory {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): IndicatorListFactory {
        // The caller must pass the Bundle as the first definition parameter.
        val bundle = parametersHolder.elementAt<Bundle>(0, Bundle::class)
        return IndicatorListFactory(application, bundle)
    }
}
