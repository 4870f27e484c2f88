package ru.renrilin.gscp.mvvm.view.frags

import com.google.android.gms.internal.play_billing.h4_2

/**
 * Reads frag.F on every call rather than at construction, so it returns the current value.
 */
class ScopeIdProvider(private val frag: SubAddonFrag) : () -> Any {
    operator override fun invoke(): Any {
        return h4_2.n(frag.F)
    }
}
