package ui.adapters

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentTabAdapter(
    fm: FragmentManager?,
    lifecycle: Lifecycle?,
) : FragmentStateAdapter(fm!!, lifecycle!!) {

    /**
     * These three lists stay the same length and order, one entry per page, because addFragment
     * appends to all of them together.
     */
    val keys = ArrayList<String>()
    @JvmField
    val fragments = ArrayList<Lazy<Fragment>>()
    val arguments = ArrayList<Bundle?>()

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment {
        // Lazy builds the fragment on first request and returns that same instance again; its
        // arguments are set on every call.
        val f = fragments[position].value
        f.arguments = arguments[position]
        return f
    }

    fun addFragment(key: String, f: Lazy<Fragment>, args: Bundle?) {
        keys += key
        fragments += f
        arguments += args
    }

    /** The page's fragment if it was made, else null. */
    fun getFragment(position: Int): Fragment? = fragments.getOrNull(position)?.takeIf { it.isInitialized() }?.value

}

/** The adapter under the argument names the addon manager passes. */
fun FragmentTabAdapter(fragmentManager: FragmentManager, lifeCycle: Lifecycle) = FragmentTabAdapter(fm = fragmentManager, lifecycle = lifeCycle)

/** addFragment under the argument names the addon manager passes. */
fun FragmentTabAdapter.addFragment(name: String, fragment: Lazy<Fragment>, arguments: Bundle?) = addFragment(key = name, f = fragment, args = arguments)
