/*
 * Fragment base with layoutId fixed to R.layout.fragment_edit; onViewCreated is final and does
 * nothing, so subclasses cannot override it.
 */
package app.ui2

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.n0_2
import g1.l_2
import ru.renrilin.gscp.R

abstract class BaseBindingFragment<B : l_2, V : n0_2?> : Fragment() {
    @JvmField
    val layoutId: Int = R.layout.fragment_edit

    lateinit var binder: B

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    }
}
