/*
 * Returns a new CloudStorageManager wrapping the Application passed to this definition's
 * constructor, with no scope lookups or caller parameters involved.
 */
package app.di

import android.app.Application
import app.core.CloudStorageManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ApplicationSingleton(
    val application: Application
) : Function2<Scope, ParametersHolder, CloudStorageManager> {

    override fun invoke(scope: Scope, params: ParametersHolder): CloudStorageManager {
        return CloudStorageManager(
            application = application
        )
    }
}
