package app.dialogs

import ru.renrilin.gscp.R

/**
 * Button id groups exposed as plain static fields to Java through JvmField.
 */
object IdGroups {

    @JvmField
    val primaryIds = intArrayOf(
        R.id.btn_dialog_info,
        R.id.btn_dialog_rating,
    )

    @JvmField
    val secondaryIds = intArrayOf(
        R.id.btn_dialog_restart,
        R.id.btn_dialog_abort,
        R.id.btn_dialog_game_info,
    )

    fun interface IdGroupsListener {
        fun onAction()
    }
}
