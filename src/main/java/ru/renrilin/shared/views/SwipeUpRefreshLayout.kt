/*
 * Lets data binding observe refreshing. The binding adapter reads isRefreshing and adds a listener
 * that reports each pull, and construction sets a fixed progress scheme of seven colors.
 */
package ru.renrilin.shared.views

import android.content.Context
import android.util.AttributeSet
import androidx.databinding.InverseBindingListener
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Acts as its own refresh listener and relays onRefresh() to every entry in listeners.
 */
class SwipeUpRefreshLayout(context: Context, attr: AttributeSet?) : SwipeRefreshLayout(context, attr), SwipeRefreshLayout.OnRefreshListener {
    /**
     * Null entries are allowed and skipped.
     */
    private val listeners = ArrayList<SwipeRefreshLayout.OnRefreshListener?>()

    object SwipeUpRefreshLayoutBindings {
        @JvmStatic
        fun isRefreshing(view: SwipeUpRefreshLayout) = view.isRefreshing

        @JvmStatic
        fun bindAttrChange(v: SwipeUpRefreshLayout, attrChange: InverseBindingListener) {
            // The nested object is declared inside the class, so it can add to the private list
            // directly. Each call adds one more listener.
            v.listeners.add(SwipeRefreshLayout.OnRefreshListener { attrChange.onChange() })
        }
    }

    init {
        // Registering itself as the listener means a later outside call to setOnRefreshListener
        // would replace this relay.
        setOnRefreshListener(this)
        setColorSchemeColors(
            -0xFF37AD, -0xFF472C, -0xCFB002, -0x9DFF16, -0x2A00, -0x9300, -0x2b0000
        )
    }

    override fun onRefresh() {
        listeners.forEach { it?.onRefresh() }
    }
}
