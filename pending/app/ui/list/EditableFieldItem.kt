package app.ui.list

import adapter.AdapterItem
import adapter.ItemListAdapter.ViewHolder
import app.player.TextViewModel
import app.ui.FastScrollAdapter.FastScrollLabeled
import app.ui.binding.LinkTextBinding
import app.ui.binding.ProgressInfoBinding
import app.ui.util.DisplayUtils
import bindings.ViewBindingBase
import items.AbstractItem
import ru.renrilin.gscp.R
import java.util.Locale

class EditableFieldItem(val name: String, displayText: CharSequence?, bold: Boolean = false, linkify: Boolean = false) : AbstractItem<EditableFieldItem.EditableFieldViewHolder>(), FastScrollLabeled {

    // Optional values handed on to the model when it is first created
    var extraA: Int? = null
    var extraB: Int? = null
    var extraC: Int? = null
    var extraD: Int? = null
    var extraE: String? = null
    var extraF: Int? = null
    var extraG: Int? = null

    /**
     * The simple id is used only when the model has no icon, end margin or URL; reading this
     * builds the model.
     */
    override val itemId: Int
        get() = with(model) {
            if ((iconRes == null) && (marginEnd == null) && (url == null))
                R.id.field_simple_item
            else
                R.id.field_extended_item
        }

    /**
     * The extras and flags are read once, so setting extraA to extraG after model is first read
     * has no effect.
     */
    private val lazyModel = lazy {
        TextViewModel(name, displayText, extraA, extraB, extraC, extraD, extraE, extraF, extraG, bold, linkify)
    }
    val model
        get() = lazyModel.value

    /**
     * The upper-case first character of name is the fast-scroll label; an empty name throws
     * NoSuchElementException.
     */
    override fun getLabel(): String = name.first().uppercase(Locale.ROOT)

    class EditableFieldViewHolder(val binding: ViewBindingBase) : ViewHolder(binding.root) {

        override fun bindView(item: AdapterItem, payloads: List<Any>) {
            with (item as EditableFieldItem) {
                val model = item.model
                // A URL gives the icon a black backing and 1 dp of padding, but only in the
                // progress layout.
                model.url?.also {
                    if (binding is ProgressInfoBinding) {
                        binding.imgIcon.setBackgroundResource(android.R.color.black)
                        val padding = DisplayUtils.dpToPx(binding.root.context, 1f)
                        binding.imgIcon.setPadding(padding, padding, padding, padding)
                    }
                }
                when (binding) {
                    is LinkTextBinding -> binding.info = model
                    is ProgressInfoBinding -> binding.info = model
                }
            }
        }

        override fun unbindView(item: AdapterItem) {
            with (item as EditableFieldItem) {
                // Undoes the background and padding set at bind time, so a reused view starts
                // plain.
                if (binding is ProgressInfoBinding) {
                    binding.imgIcon.setBackgroundResource(android.R.color.transparent)
                    binding.imgIcon.setPadding(0, 0, 0, 0)
                }
                when (binding) {
                    is LinkTextBinding -> binding.info = null
                    is ProgressInfoBinding -> binding.info = null
                }
            }
        }
    }
}
