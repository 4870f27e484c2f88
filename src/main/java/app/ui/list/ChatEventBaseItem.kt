/*
 * Common base for chat event rows whose model is a PlayerEventViewModel.
 */
package app.ui.list

import app.player.PlayerEventViewModel
import androidx.databinding.ViewDataBinding

abstract class ChatEventBaseItem<B : ViewDataBinding, V: PlayerEventViewModel> : TypedItem<B, V>()
