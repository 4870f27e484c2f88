/*
 * Creates an InAppReviewProvider from the Application held by this definition; the scope and
 * parameters are not consulted, so no dependency lookup can fail here.
 */
package app.di

import android.app.Application
import app.core.InAppReviewProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ContextFactoryDefinition(
    val application: Application
) : Function2<Scope, ParametersHolder, InAppReviewProvider> {

    override fun invoke(scope: Scope, params: ParametersHolder): InAppReviewProvider {
        return InAppReviewProvider(
            application = application
        )
    }
}
