/*
 * Builds Koin parameters from a SubAddonFrag's arguments, read at each call.
 */
package ru.renrilin.gscp.mvvm.view.frags

import org.koin.core.parameter.parametersOf

class ScopeIdProvider(private val frag: SubAddonFrag) : () -> Any {
    operator override fun invoke(): Any {
        return parametersOf(frag.arguments)
    }
}
