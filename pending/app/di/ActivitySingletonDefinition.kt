package app.di

import app.core.BillingManager
import j.h_2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ActivitySingletonDefinition : Function2<Scope, ParametersHolder, BillingManager> {

    override fun invoke(scope: Scope, params: ParametersHolder): BillingManager {
        // Callers must pass an h_2 as the first parameter. If it is missing or mistyped, this
        // fails.
        val activity: h_2 = params.component1()

        return BillingManager(
            activity = activity
        )
    }
}
