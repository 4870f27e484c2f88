package app.di

import app.core.ServerStateUpdater
import consent.IpLookup
import androidx.appcompat.app.AppCompatActivity
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ActivityFactoryDefinition : Function2<Scope, ParametersHolder, ServerStateUpdater> {

    override fun invoke(scope: Scope, params: ParametersHolder): ServerStateUpdater {
        // The activity comes from the caller as the first parameter, while IpLookup comes from the
        // scope.
        val activity: AppCompatActivity = params.component1()
        val ipLookup: IpLookup = scope.get()

        return ServerStateUpdater(
            host = activity,
            state = ipLookup
        )
    }
}
