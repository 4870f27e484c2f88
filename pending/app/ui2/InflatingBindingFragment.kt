package app.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.n0_2
import g1.f_2
import g1.l_2
import io.BaseBindingFragment

abstract class InflatingBindingFragment<B : l_2, V : n0_2?> : Fragment() {
    lateinit var binder: B

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The `!!` throws if the superclass returns no view.
        val view = super.onCreateView(inflater, container, savedInstanceState)!!
        val b = f_2.a(view)
        // If no binding is found, binder stays uninitialized and any later access throws.
        if (b != null) {
            binder = b as B
            binder.s(u())
            // This cast throws ClassCastException unless the instance is also an
            // io.BaseBindingFragment.
            binder.u((this as BaseBindingFragment<*, *>).defaultHeight, createViewModel())
        }
        return view
    }

    abstract fun createViewModel(): V

}
