package app.di

import app.core.ServerStateUpdater
import consent.IpLookup
import j.h_2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ActivityFactoryDefinition : Function2<Scope, ParametersHolder, ServerStateUpdater> {

    override fun invoke(scope: Scope, params: ParametersHolder): ServerStateUpdater {
        // The h_2 comes from the caller as the first parameter, while IpLookup comes from the
        // scope.
        val activity: h_2 = params.component1()
        val ipLookup: IpLookup = scope.get()

        return ServerStateUpdater(
            activity = activity,
            ipLookup = ipLookup
        )
    }
}
