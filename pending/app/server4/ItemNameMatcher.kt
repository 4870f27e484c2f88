/*
 * Filter predicate that is true when an item's trimmed name contains the trimmed filter, ignoring
 * case.
 */
package app.server4

import app.ui.list.EditableFieldItem

object ItemNameMatcher : (EditableFieldItem, CharSequence?) -> Boolean {

    override fun invoke(item: EditableFieldItem, filter: CharSequence?): Boolean = item.nameFieldModel.text
        .trim()
        .contains(filter.toString().trim(), true)
}
