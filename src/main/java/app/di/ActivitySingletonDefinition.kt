package app.di

import app.core.BillingManager
import androidx.appcompat.app.AppCompatActivity
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ActivitySingletonDefinition : Function2<Scope, ParametersHolder, BillingManager> {

    override fun invoke(scope: Scope, params: ParametersHolder): BillingManager {
        // Callers must pass the activity as the first parameter. If it is missing or mistyped, this
        // fails.
        val activity: AppCompatActivity = params.component1()

        return BillingManager(
            lifecycleOwner = activity
        )
    }
}
