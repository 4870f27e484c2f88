package app.ui.list

import androidx.databinding.ViewDataBinding
import ui.adapters.BaseBindingAdapter

/**
 * Every item in this package overrides itemId, layoutRes and data from here; the data goes to the
 * row's binding variable 64.
 */
abstract class BaseItem<B : ViewDataBinding, V: Any> : BaseBindingAdapter<B, V>() {
    override val variableId: Int = 64
}
