package binding

/** The binding of dialog_message_commands, as the binder mapper makes it. */
typealias DialogMessageCommandsBinding = app.ui.binding.ItemBinding2
