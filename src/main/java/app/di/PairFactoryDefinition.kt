/*
 * Produces a GeoIpLookup from an IpLookup and a DatabaseClient, both fetched by type from the Koin
 * scope, without using caller parameters.
 */
package app.di

import app.geo.GeoIpLookup
import consent.IpLookup
import dbclient.DatabaseClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PairFactoryDefinition : Function2<Scope, ParametersHolder, GeoIpLookup> {

    override fun invoke(scope: Scope, params: ParametersHolder): GeoIpLookup {
        val ipLookup: IpLookup = scope.get()
        val databaseClient: DatabaseClient = scope.get()

        // Takes the same inputs as the ProxyIpLookup definition but yields a different result
        // type.
        return GeoIpLookup(
            ipLookup = ipLookup,
            databaseClient = databaseClient
        )
    }
}
