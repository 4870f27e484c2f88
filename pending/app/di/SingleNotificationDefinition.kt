/*
 * Koin definition that creates a NotificationRepository from the application held by the instance,
 * ignoring both the scope and any injection parameters.
 */
package app.di

import android.app.Application
import app.data.NotificationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SingleNotificationDefinition(private val application: Application) : (Scope, ParametersHolder) -> NotificationRepository {
    override fun invoke(scope: Scope, params: ParametersHolder): NotificationRepository {
        return NotificationRepository(application)
    }
}
