package app.dialogs2

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import app.dialogs.ChangeLogDialog
import ru.renrilin.gscp.R

/**
 * State of one change log dialog. builder is kept in the dialog's arguments, so a re-created
 * dialog shows the same mode.
 */
class ChangeLogModel(val mode: ChangeLogDialog.ChangeLogMode) {

    val builder: Parcelable = Bundle().apply { putSerializable("ru.renrilin.gscpmode", mode) }

    /**
     * The rows of R.array.changelog, newest release first; a row starting with "v" heads a
     * release. LATEST keeps the newest release only.
     */
    fun rows(context: Context): List<String> {
        val all = context.resources.getStringArray(R.array.changelog).toList()
        if (mode == ChangeLogDialog.ChangeLogMode.FULL) return all
        val nextRelease = all.drop(1).indexOfFirst { isHeader(it) }
        return if (nextRelease < 0) all else all.take(nextRelease + 1)
    }

    companion object {
        fun isHeader(row: String) = row.startsWith("v")
    }
}
