/*
 * Creates a NotificationHelper on each invoke from the stored Application; nothing is read from
 * the scope or the parameter holder.
 */
package app.di

import android.app.Application
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ApplicationFactory(
    val application: Application
) : Function2<Scope, ParametersHolder, NotificationHelper> {

    override fun invoke(scope: Scope, params: ParametersHolder): NotificationHelper {
        return NotificationHelper(
            application = application
        )
    }
}
