/*
 * Creates a WebPageLoader with its no-argument constructor, ignoring the scope and any passed
 * parameters.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object StandaloneSingletonDefinition : Function2<Scope, ParametersHolder, WebPageLoader> {

    override fun invoke(scope: Scope, params: ParametersHolder): WebPageLoader {
        return WebPageLoader()
    }
}
