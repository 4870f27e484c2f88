package app.ui.list

import app.player.EventViewModel
import bindings.ViewBindingBase

/**
 * Narrows the model type so only an EventViewModel can back these items.
 */
abstract class TypedItem<B : ViewBindingBase, V: EventViewModel> : BaseItem<B, V>()
