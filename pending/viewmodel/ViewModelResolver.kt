/*
 * Gets or creates a ViewModel of vmClass in the given store through a ScopedViewModelFactory built
 * from the scope, parameters and owner provider. A repeated call with the same class and key
 * returns the instance already stored.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.util.KeyBuilder
import app.viewmodel.ScopedViewModelFactory
import kotlin.reflect.KClass

fun <T : ViewModel> resolveViewModel(
    vmClass: KClass<T>,
    viewModelStore: ViewModelStore,
    extras: CreationExtras,
    parameters: xl.a_2?,
    scope: zl.a_2,
    ownerProvider: (() -> Any)?
): T {
    val javaClass = vmClass.java
    val factory = ScopedViewModelFactory(vmClass, scope, parameters, ownerProvider)
    val viewModelProvider = ViewModelProvider(viewModelStore, factory, extras)
    val isRoot = scope.c
    // No key for a root scope without parameters
    val key = if (parameters == null && isRoot) {
        null
    } else {
        // The parameters value feeds the key, with an empty string for null parameters, and
        // non-root scopes add scope.b.
        KeyBuilder.build(
            parameters?.value ?: "",
            "",
            if (isRoot) "" else scope.b
        )
    }
    return if (key == null) {
        // The provider's default key comes from the class name, so there is one such instance per
        // class in the store.
        viewModelProvider[javaClass]
    } else {
        viewModelProvider[key, javaClass]
    }
}
