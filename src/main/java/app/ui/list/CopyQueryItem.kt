package app.ui.list

import androidx.databinding.ViewDataBinding
import app.player.TextViewModel
import ru.renrilin.gscp.R

/**
 * A row of a sub-addon's command list (SubaddonCommandsViewModel): the command's text, with its
 * description when one is given; a long press copies the text.
 */
class CopyQueryItem(text: String, description: CharSequence?) : BaseItem<ViewDataBinding, TextViewModel>() {

    /** What the row copies. */
    class Content(val text: String)

    private val content = Content(text)

    fun content() = content

    override val itemId: Int = R.id.field_simple_item
    override val layoutRes: Int = R.layout.item_field_simple
    override val data = TextViewModel(text, description, null, null, null, null, null, null, null, false, false)
}
