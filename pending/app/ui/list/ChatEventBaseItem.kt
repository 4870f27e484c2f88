package app.ui.list

import app.player.PlayerEventViewModel
import bindings.ViewBindingBase

/**
 * Narrows the model again, to PlayerEventViewModel, for the chat player items.
 */
abstract class ChatEventBaseItem<B : ViewBindingBase, V: PlayerEventViewModel> : TypedItem<B, V>()
