package app.ui.list

import app.dialogs2.PageViewModel
import app.ui.binding.TextFieldBoxesBinding
import ru.renrilin.gscp.R
import textfield.TextFieldViewModel

/**
 * One row of the fast-commands editor: a text field bound to its TextFieldViewModel, which moves
 * the focus into the field when it asks for it.
 */
class FastCmdEditItem(text: String, pageViewModel: PageViewModel?) : BaseItem<TextFieldBoxesBinding, TextFieldViewModel>() {

    override val itemId: Int = R.id.fastcmd_edit_item
    override val layoutRes: Int = R.layout.item_fastcmd_edit
    override val data by lazy { TextFieldViewModel(text, pageViewModel) }

    override fun bindWithPayloads(binding: TextFieldBoxesBinding, payloads: List<Any?>) {
        super.bindWithPayloads(binding, payloads)
        binding.lifecycleOwner?.also { owner ->
            data.events.observe(owner) { event, _ ->
                if (event == TextFieldViewModel.Event.FOCUSING) binding.editText.requestFocus()
            }
        }
    }

    override fun bindNoPayloads(binding: TextFieldBoxesBinding) {
        // Drops this owner's observers, so binds do not stack handlers.
        binding.lifecycleOwner?.also { owner -> data.events.removeObservers(owner) }
        super.bindNoPayloads(binding)
    }
}
