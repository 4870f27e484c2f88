package databinding

/** The binding of fragment_chat_output, as the binder mapper makes it. */
typealias FragmentChatOutputBinding = app.ui.binding.ListBinding
