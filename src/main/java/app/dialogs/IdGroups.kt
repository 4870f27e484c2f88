package app.dialogs

import ru.renrilin.gscp.R

/**
 * The console settings dialog's radio button ids, indexed by the code of the choice they stand
 * for: primaryIds by ServerRole (game, hosting), secondaryIds by AutocompleteMode (all, commands,
 * variables). Exposed as plain static fields to Java through JvmField.
 */
object IdGroups {

    @JvmField
    val primaryIds = intArrayOf(
        R.id.rbGame,
        R.id.rbHosting,
    )

    @JvmField
    val secondaryIds = intArrayOf(
        R.id.rbAll,
        R.id.rbCmds,
        R.id.rbVars,
    )

    fun interface IdGroupsListener {
        fun onAction()
    }
}
