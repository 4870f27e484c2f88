package ru.renrilin.gscp.mvvm.view.frags

import androidx.fragment.app.Fragment
import androidx.lifecycle.s0_2

import com.google.android.gms.internal.ads.iv0

import viewmodel.a_2

import viewmodels.SubAddonViewModel

/**
 * The store comes from fragmentProvider, and the other lookups use fragment, so the two may
 * differ.
 */
class ViewModelCreator(private val fragment: Fragment, private val fragmentProvider: () -> Any, private val scopeIdProvider: () -> Any) : () -> SubAddonViewModel {
    override operator fun invoke(): SubAddonViewModel {
        return a_2.a(SubAddonViewModel::class, (fragmentProvider() as s0_2).s(), fragment.h(), null, iv0.f(fragment), scopeIdProvider)
    }
}
