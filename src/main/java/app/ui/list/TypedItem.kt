/*
 * Base for rows whose model must be an EventViewModel.
 */
package app.ui.list

import app.player.EventViewModel
import androidx.databinding.ViewDataBinding

abstract class TypedItem<B : ViewDataBinding, V: EventViewModel> : BaseItem<B, V>()
