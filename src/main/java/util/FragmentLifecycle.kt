package util

import androidx.fragment.app.Fragment
import app.livedata.LiveSource
import app.serverconfig.bindFragmentLifecycle

/** Shows the source's messages while the fragment's view lives (the call form the pages use). */
fun bindFragmentLifecycle(source: LiveSource, fragment: Fragment) = source.bindFragmentLifecycle(fragment)
