/*
 * Inflates the layout passed to the Fragment constructor and attaches a data binding tied to the
 * view lifecycle. It then sets a view model from createViewModel as a binding variable.
 */
package app.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import io.BaseBindingFragment

abstract class InflatingBindingFragment<B : ViewDataBinding, V : ViewModel?>(@LayoutRes layoutId: Int) : Fragment(layoutId) {
    lateinit var binder: B

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Fragment's own onCreateView inflates layoutId and returns null when it is 0, so a 0
        // layout fails this !! with a NullPointerException.
        val view = super.onCreateView(inflater, container, savedInstanceState)!!
        val b = DataBindingUtil.bind<B>(view)
        if (b != null) {
            binder = b
            binder.lifecycleOwner = viewLifecycleOwner
            // The variable id is defaultHeight of io.BaseBindingFragment, so the instance must
            // also be of that type or the cast throws ClassCastException.
            binder.setVariable((this as BaseBindingFragment<*, *>).defaultHeight, createViewModel())
        }
        return view
    }

    abstract fun createViewModel(): V

}
