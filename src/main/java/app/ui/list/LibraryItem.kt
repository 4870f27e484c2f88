/*
 * A row describing one library, whose LibraryViewModel is created from it the first time data is
 * read.
 */
package app.ui.list

import app.player.LibraryViewModel
import androidx.databinding.ViewDataBinding
import libraries.Library
import ru.renrilin.gscp.R

class LibraryItem(library: Library) : BaseItem<ViewDataBinding, Any>() {

    override val itemId: Int = R.id.library_item
    override val layoutRes: Int = R.layout.item_library
    override val data by lazy { LibraryViewModel(library) }
}
