/*
 * Extension that hands the given library items to AboutViewModel's adapter through set.
 */
package app.ui.settings

import app.ui.list.LibraryItem

fun AboutViewModel.load(items: List<LibraryItem>) {
    adapter.set(items)
}
