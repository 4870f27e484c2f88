/*
 * On each call, resolves a SubAddonViewModel through Koin, using the store from fragmentProvider
 * and the creation extras and scope of fragment.
 */
package ru.renrilin.gscp.mvvm.view.frags

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder

import org.koin.androidx.viewmodel.resolveViewModel

import app.server4.TabsViewModel as SubAddonViewModel

class ViewModelCreator(private val fragment: Fragment, private val fragmentProvider: () -> Any, private val scopeIdProvider: () -> Any) : () -> SubAddonViewModel {
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    override operator fun invoke(): SubAddonViewModel {
        // Throws ClassCastException unless fragmentProvider returns a ViewModelStoreOwner and
        // scopeIdProvider returns a ParametersHolder, as ScopeIdProvider does.
        return resolveViewModel(SubAddonViewModel::class, (fragmentProvider() as ViewModelStoreOwner).viewModelStore, null, fragment.defaultViewModelCreationExtras, null, fragment.getKoinScope(), { scopeIdProvider() as ParametersHolder })
    }
}
