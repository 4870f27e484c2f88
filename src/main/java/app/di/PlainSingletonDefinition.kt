/*
 * Returns a new AnalyticsLogger built with no arguments; neither the scope nor the parameters are
 * touched.
 */
package app.di

import app.core.AnalyticsLogger
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PlainSingletonDefinition : Function2<Scope, ParametersHolder, AnalyticsLogger> {

    override fun invoke(scope: Scope, params: ParametersHolder): AnalyticsLogger {
        return AnalyticsLogger()
    }
}
