package ru.renrilin.shared.views

import android.content.Context
import android.util.AttributeSet
import g1.g_2
import s2.e_2

/**
 * Acts as its own refresh listener and relays X() to every entry in listeners.
 */
class SwipeUpRefreshLayout(context: Context, attr: AttributeSet?) : e_2(context, attr), e_2.f_2 {
    private val listeners = ArrayList<e_2.f_2?>()

    object SwipeUpRefreshLayoutBindings {
        @JvmStatic
        fun isRefreshing(view: SwipeUpRefreshLayout) = view.C

        @JvmStatic
        fun bindAttrChange(v: SwipeUpRefreshLayout, attrChange: g_2) {
            // Listeners added here are never removed, so each bind adds one more callback.
            v.listeners.add(e_2.f_2 { attrChange.onChange() })
        }
    }

    init {
        setOnRefreshListener(this)
        // Seven progress colours, cycled by the base layout.
        setColorSchemeColors(
            -0xFF37AD, -0xFF472C, -0xCFB002, -0x9DFF16, -0x2A00, -0x9300, -0x2b0000
        )
    }

    override fun X() {
        listeners.forEach { it?.X() }
    }
}
