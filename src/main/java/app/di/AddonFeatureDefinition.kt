/*
 * Koin definition for AddonFeatureHolder. The caller passes the CoroutineScope as the first
 * injection parameter and the addon enum value as the second, while ServerClient2 is resolved from
 * the Koin scope, so the caller's parameter order must match.
 */
package app.di

import app.server.ServerClient2
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AddonFeatureDefinition :
    Function2<Scope, ParametersHolder, AddonFeatureHolder<Enum<*>>> {
    override operator fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): AddonFeatureHolder<Enum<*>> {
        val scope = p2.component1<CoroutineScope>()
        val component = p2.component2<Enum<*>>()
        return AddonFeatureHolder(
            scope,
            p1.get<ServerClient2>(),
            component
        )
    }

}
