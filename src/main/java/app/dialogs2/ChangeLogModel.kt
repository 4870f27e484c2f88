package app.dialogs2

import android.os.Bundle
import android.os.Parcelable
import app.dialogs.ChangeLogDialog

/**
 * State of one change log dialog. builder is kept in the dialog's arguments, so a re-created
 * dialog shows the same mode.
 */
class ChangeLogModel(val mode: ChangeLogDialog.ChangeLogMode) {

    val builder: Parcelable = Bundle().apply { putSerializable("ru.renrilin.gscpmode", mode) }
}
