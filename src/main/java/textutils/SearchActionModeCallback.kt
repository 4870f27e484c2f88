/*
 * Stops text-selection action modes from starting: onCreateActionMode returns false, which cancels
 * the mode, so the remaining callbacks do nothing.
 */
package textutils

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

/**
 * Keeps the text-selection menu from opening over the search field.
 */
class SearchActionModeCallback : ActionMode.Callback {
    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean = false

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean = false

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean = false

    override fun onDestroyActionMode(mode: ActionMode?) {}
}
