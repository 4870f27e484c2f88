package ru.renrilin.gscp.mvvm.view.frags

import org.koin.androidx.viewmodel.resolveViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf

import io.InteractionsFragment


import app.server4.IndicatorListFactory

/**
 * Unlike GamesFrag, this resolves an IndicatorListFactory, with the same store, scope and
 * parameters.
 */
class HostingsFrag : InteractionsFragment() {
    override fun createViewModel() = viewModel

    // Resolved from this fragment's store and scope; the fragment arguments are passed as parameters
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    val viewModel: IndicatorListFactory by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(IndicatorListFactory::class, viewModelStore, null, defaultViewModelCreationExtras, null, getKoinScope(), { parametersOf(arguments) })
    }
}
