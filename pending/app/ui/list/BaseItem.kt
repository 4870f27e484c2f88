package app.ui.list

import bindings.ViewBindingBase
import ui.adapters.BaseBindingAdapter

/**
 * Every item in this package overrides itemId, layoutRes and data from here.
 */
abstract class BaseItem<B : ViewBindingBase, V: Any> : BaseBindingAdapter<B, V>() {
    val maxItems: Int = 64
}
