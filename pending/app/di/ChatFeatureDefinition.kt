/*
 * Koin definition that builds a ServerImpl from the GeoIpLookup resolved in the same scope and
 * ignores any parameters passed.
 */
package app.di

import app.geo.GeoIpLookup
import app.server.ServerImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ChatFeatureDefinition : Function2<Scope, ParametersHolder, ServerImpl> {
    override operator fun invoke(scope: Scope, params: ParametersHolder): ServerImpl {
        return ServerImpl(scope.get<GeoIpLookup>())
    }

}
