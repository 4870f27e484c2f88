package ru.renrilin.gscp.mvvm.view.frags

import androidx.lifecycle.s0_2

import com.google.android.gms.internal.ads.iv0
import com.google.android.gms.internal.play_billing.h4_2

import io.InteractionsFragment

import viewmodel.a_2

import app.server4.IndicatorListFactory

/**
 * Unlike GamesFrag, this resolves an IndicatorListFactory, with the same store, scope and
 * parameters.
 */
class HostingsFrag : InteractionsFragment() {
    override fun createViewModel() = viewModel

    // Resolved from this fragment's store and scope; the fragment arguments are passed as parameters
    val viewModel: IndicatorListFactory by lazy(LazyThreadSafetyMode.NONE) {
        a_2.a(IndicatorListFactory::class, (this as s0_2).s(), h(), null, iv0.f(this), { h4_2.n(F) })
    }
}
