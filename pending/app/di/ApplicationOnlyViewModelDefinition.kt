/*
 * Builds a new ListRequest on each invoke from the Application captured at construction, ignoring
 * both the Koin scope and any passed parameters.
 */
package app.di

import android.app.Application
import app.server4.ListRequest
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ApplicationOnlyViewModelDefinition(
    val application: Application
) : Function2<Scope, ParametersHolder, ListRequest> {

    override fun invoke(scope: Scope, params: ParametersHolder): ListRequest {
        return ListRequest(
            application = application,
        )
    }
}
