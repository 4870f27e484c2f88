/*
 * Builds a ProxyIpLookup from an IpLookup and a DatabaseClient, both resolved by type from the
 * scope; caller parameters are ignored.
 */
package app.di

import app.geo.ProxyIpLookup
import consent.IpLookup
import dbclient.DatabaseClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AlternatePairFactoryDefinition : Function2<Scope, ParametersHolder, ProxyIpLookup> {

    override fun invoke(scope: Scope, params: ParametersHolder): ProxyIpLookup {
        // A missing IpLookup definition fails here, before the database client is looked up.
        val ipLookup: IpLookup = scope.get()
        val databaseClient: DatabaseClient = scope.get()

        return ProxyIpLookup(
            ipLookup = ipLookup,
            databaseClient = databaseClient
        )
    }
}
