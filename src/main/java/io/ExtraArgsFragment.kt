/*
 * Sets the fragment's arguments from the saved-state bundle when there is one, otherwise from the
 * host activity's intent extras, and saves them back under the same key.
 */
package io

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel

abstract class ExtraArgsFragment<B : ViewDataBinding, V : ViewModel>(@LayoutRes layoutId: Int)
    : BaseBindingFragment<B, V>(layoutId) {

    override fun onCreate(savedInstanceState: Bundle?) {
        val args = savedInstanceState?.getBundle("ru.renrilin.gscpextraArgs")
            ?: requireActivity().intent.extras
        arguments = args
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val bundle = outState
        // Null arguments save as a null bundle, so the next restore falls back to the intent
        // extras.
        bundle.putBundle("ru.renrilin.gscpextraArgs", arguments)
        super.onSaveInstanceState(outState)
    }

}
