/*
 * Reuses SubAddonCvarsFragment's screen to list sub-addon commands instead. It swaps in a
 * SubaddonCommandsViewModel, which Koin builds from this fragment's arguments, and uses
 * command-specific resources for the empty and error messages.
 */
package io

import androidx.lifecycle.ViewModel
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import ru.renrilin.gscp.R
import app.server4.SubaddonCommandsViewModel as ServerInfoViewModel

class SubAddonCommandsDialogFragment: SubAddonCvarsFragment() {

    private val viewModelLazy: ServerInfoViewModel by inject {
        parametersOf(arguments)
    }

    override val emptyMessage: Int = R.string.dialog_subaddon_cmds_empty

    override val errorMessage: Int = R.string.dialog_subaddon_cmds_error

    override fun createViewModel() = viewModelLazy
}
