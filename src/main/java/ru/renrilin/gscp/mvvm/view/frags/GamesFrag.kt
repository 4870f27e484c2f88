package ru.renrilin.gscp.mvvm.view.frags

import org.koin.androidx.viewmodel.resolveViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf

import io.InteractionsFragment


import app.server4.IndicatorViewModel

/**
 * Lookups are not synchronized, so the first read of viewModel must come from one thread; the
 * first createViewModel() call triggers it.
 */
class GamesFrag : InteractionsFragment() {
    override fun createViewModel() = viewModel

    // Resolved from this fragment's store and scope; the fragment arguments are passed as parameters
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    val viewModel: IndicatorViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // Throws if Koin holds no IndicatorViewModel definition.
        resolveViewModel(IndicatorViewModel::class, viewModelStore, null, defaultViewModelCreationExtras, null, getKoinScope(), { parametersOf(arguments) })
    }
}
