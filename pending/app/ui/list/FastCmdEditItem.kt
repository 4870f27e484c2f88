/*
 * An editable fast-command row bound to a FastCmdEditViewModel, which also keeps the row's stable
 * id. A bind with payloads hides the field's bottom line and attaches a FocusEventHandler to the
 * events of the binding's viewModel for its lifecycle owner. Unbind removes that owner's observers
 * before the base unbind, so rebinding does not stack handlers.
 */
package app.ui.list

import android.view.View
import app.dialogs2.PageViewModel
import app.player.FastCmdEditViewModel
import app.ui.binding.TextFieldBoxesBinding
import identity.Identifiable
import ru.renrilin.gscp.R

class FastCmdEditItem(text: String, pageViewModel: PageViewModel?) : BaseItem<TextFieldBoxesBinding, FastCmdEditViewModel>(), Identifiable {

    override val itemId: Int = R.id.fastcmd_edit_item
    override val layoutRes: Int = R.layout.item_fastcmd_edit
    override val data by lazy { FastCmdEditViewModel(text, pageViewModel) }

    override fun getStableId(): Long = identifier
    /**
     * Writes the id to both the model and identifier, and getStableId returns identifier. Reading
     * data here builds the model if it does not exist yet.
     */
    override fun setStableId(id: Long) {
        data.stableId = id
        this.identifier = id
    }
    override val isSelected: Boolean
        get() = data.isSelected

    override fun bindPayloads(binding: TextFieldBoxesBinding, payloads: List<Any>) {
        super.bindPayloads(binding, payloads)
        binding.textFieldBoxes.bottomLineVisibility = View.INVISIBLE
        binding.lifecycleOwner?.also { owner ->
            binding.viewModel?.events?.observe(owner, FocusEventHandler(binding))
        }
    }

    override fun unbind(binding: TextFieldBoxesBinding) {
        binding.lifecycleOwner?.also { owner ->
            binding.viewModel?.events?.also { live ->
                live.removeObservers(owner)
            }
        }
        super.unbind(binding)
    }
}
