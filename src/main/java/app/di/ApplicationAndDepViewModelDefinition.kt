/*
 * Produces a ListViewModel by pairing the Application held by this definition with a
 * CoroutineContextHolder taken from the Koin scope.
 */
package app.di

import android.app.Application
import app.server4.ListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ApplicationAndDepViewModelDefinition(
    val application: Application
) : Function2<Scope, ParametersHolder, ListViewModel> {

    override fun invoke(scope: Scope, params: ParametersHolder): ListViewModel {
        // Resolved on every invoke, so each new ListViewModel gets whatever the scope returns for
        // this type.
        val coroutineContextHolder: CoroutineContextHolder = scope.get()

        return ListViewModel(
            application = application,
            coroutineContextHolder = coroutineContextHolder
        )
    }
}
