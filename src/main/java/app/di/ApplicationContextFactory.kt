/*
 * Koin definition that creates a new DatabaseClient for the application on each call and ignores
 * the scope and parameters.
 */
package app.di

import android.app.Application
import dbclient.DatabaseClient
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal class ApplicationContextFactory(
    private val application: Application
) : (Scope, ParametersHolder) -> DatabaseClient {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = DatabaseClient(application)
}
