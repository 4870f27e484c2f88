package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.owner.StoreOwner
import app.parameters.ParametersHolder
import app.scope.KoinScope
import app.viewmodel.extras.ExtrasParameters
import kotlin.reflect.KClass

internal class ScopedViewModelFactory(
    val viewModelClass: KClass<out ViewModel>,
    val scope: KoinScope,
    val parameters: ParametersHolder?,
    val ownerProvider: (() -> StoreOwner)?
) : ViewModelProvider.Factory {

    /**
     * Only the CreationExtras overload can build a view model, so this one always throws.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        throw UnsupportedOperationException(
            "Factory.create(String) is unsupported.  This Factory requires " +
                "`CreationExtras` to be passed into `create` method."
        )
    }

    /**
     * modelClass is ignored: viewModelClass decides what the scope resolves, and the result is
     * cast unchecked to T.
     */
    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras
    ): T {
        // Bundle the owner supplier together with the creation extras
        val parametersWithExtras = ExtrasParameters(ownerProvider, extras)

        // Wrap them in a function so the scope can obtain them on demand
        val scopeSupplier = ScopeSupplier(parametersWithExtras)
        // Resolve the view model in the given scope
        return scope.get(scopeSupplier, viewModelClass, parameters) as T
    }
}
