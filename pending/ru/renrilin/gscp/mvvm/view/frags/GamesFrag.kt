package ru.renrilin.gscp.mvvm.view.frags

import androidx.lifecycle.s0_2

import com.google.android.gms.internal.ads.iv0
import com.google.android.gms.internal.play_billing.h4_2

import io.InteractionsFragment

import viewmodel.a_2

import app.server4.IndicatorViewModel

/**
 * Lookups are not synchronized, so the first read of viewModel must come from one thread; the
 * first createViewModel() call triggers it.
 */
class GamesFrag : InteractionsFragment() {
    override fun createViewModel() = viewModel

    // Resolved from this fragment's store and scope; the fragment arguments are passed as parameters
    val viewModel: IndicatorViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // Throws ClassCastException if this fragment is not an s0_2.
        a_2.a(IndicatorViewModel::class, (this as s0_2).s(), h(), null, iv0.f(this), { h4_2.n(F) })
    }
}
