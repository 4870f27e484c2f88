/*
 * A named text field row whose model decides between a simple and an extended layout. The
 * TextViewModel is built once from the constructor values and the extras. The extras must
 * therefore be set before model, data, itemId or layoutRes is first read, and later changes to
 * them never reach the model. If the model has a URL and the binding is a ProgressInfoBinding, a
 * bind with payloads frames the icon in black, and a bind without payloads clears that frame.
 */
package app.ui.list

import androidx.databinding.ViewDataBinding
import app.player.TextViewModel
import app.ui.FastScrollAdapter.FastScrollLabeled
import app.ui.binding.ProgressInfoBinding
import app.ui.util.DisplayUtils
import ru.renrilin.gscp.R
import java.util.Locale
import app.ui.binding.LinkTextBinding

class EditableFieldItem(val name: String, displayText: CharSequence?, bold: Boolean = false, linkify: Boolean = false) : BaseItem<ViewDataBinding, TextViewModel>(), FastScrollLabeled {

    // Optional values handed on to the model when it is first created
    var extraA: Int? = null
    var extraB: Int? = null
    var extraC: Int? = null
    var extraD: Int? = null
    var extraE: String? = null
    var extraF: Int? = null
    var extraG: Int? = null

    /**
     * The simple row is used only when the model has no icon, end margin or URL; reading this
     * builds the model.
     */
    private val simple: Boolean
        get() = with(model) { (iconRes == null) && (marginEnd == null) && (url == null) }

    /**
     * This is computed on every read, but the cached model fixes the answer after the first read.
     */
    override val itemId: Int
        get() = if (simple) R.id.field_simple_item else R.id.field_extended_item

    override val layoutRes: Int
        get() = if (simple) R.layout.item_field_simple else R.layout.item_field_extended

    private val lazyModel = lazy {
        TextViewModel(name, displayText, extraA, extraB, extraC, extraD, extraE, extraF, extraG, bold, linkify)
    }
    val model
        get() = lazyModel.value

    override val data: TextViewModel
        get() = model

    /**
     * The fast-scroll label is the name's first character in upper case, so "alpha" gives "A". An
     * empty name makes first() throw.
     */
    override fun getLabel(): String = name.first().uppercase(Locale.ROOT)

    override fun bindWithPayloads(binding: ViewDataBinding, payloads: List<Any?>) {
        model.url?.also {
            if (binding is ProgressInfoBinding) {
                binding.icon.setBackgroundResource(android.R.color.black)
                val padding = DisplayUtils.dpToPx(binding.root.context, 1f)
                binding.icon.setPadding(padding, padding, padding, padding)
            }
        }
        super.bindWithPayloads(binding, payloads)
    }

    override fun bindNoPayloads(binding: ViewDataBinding) {
        if (binding is ProgressInfoBinding) {
            binding.icon.setBackgroundResource(android.R.color.transparent)
            binding.icon.setPadding(0, 0, 0, 0)
        }
        super.bindNoPayloads(binding)
    }
}
