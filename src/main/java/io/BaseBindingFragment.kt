/*
 * Abstract base that adds only a fixed defaultHeight to InflatingBindingFragment for the fragments
 * here.
 */
package io

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import app.ui2.InflatingBindingFragment

abstract class BaseBindingFragment<B : ViewDataBinding, V : ViewModel>(@LayoutRes layoutId: Int)
    : InflatingBindingFragment<B, V>(layoutId) {

    val defaultHeight: Int = 64
}
