package app.dialogs2

import android.app.Application
import android.os.Bundle
import android.os.Parcelable
import app.dialogs.ChangeLogDialog
import ru.renrilin.gscp.R

/**
 * State of one change log dialog, built by Koin (app.di.SettingsViewModelFactory) with the mode
 * the dialog was opened in. builder is kept in the dialog's arguments, so a re-created dialog shows
 * the same mode.
 */
class ChangeLogModel(val application: Application, val mode: ChangeLogDialog.ChangeLogMode) {

    val builder: Parcelable = Bundle().apply { putSerializable("ru.renrilin.gscpmode", mode) }

    /**
     * The rows of R.array.changelog, newest release first; a row starting with "v" heads a
     * release. LATEST keeps the newest release only.
     */
    val rows: List<String> by lazy {
        val all = application.resources.getStringArray(R.array.changelog).toList()
        val nextRelease = all.drop(1).indexOfFirst { isHeader(it) }
        if (mode == ChangeLogDialog.ChangeLogMode.FULL || nextRelease < 0) all else all.take(nextRelease + 1)
    }

    companion object {
        fun isHeader(row: String) = row.startsWith("v")
    }
}
