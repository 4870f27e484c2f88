/*
 * Resolves a ListRequest ViewModel through Koin. It uses the ViewModelStore of whichever fragment
 * the provider lambda returns at call time, with creation extras and Koin scope taken from the
 * fixed fragment.
 */
package io

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import app.server4.ListRequest

class ViewModelProvider(private val fragment: Fragment, private val provider: () -> Fragment)
    : () -> ViewModel {

    override operator fun invoke(): ViewModel {
        // The provider is read on each invoke, so the store can belong to a different fragment
        // than the one supplying the extras and scope.
        val viewModelStore = (provider.invoke() as ViewModelStoreOwner).viewModelStore
        // Both the qualifier and the parameters are null, so the unqualified ListRequest
        // definition is resolved with no injected parameters.
        return resolveViewModel(
            ListRequest::class,
            viewModelStore,
            fragment.defaultViewModelCreationExtras,
            null,
            fragment.getKoinScope(),
            null
        )
    }
}
