/*
 * Resolves the accent attribute through the activity's theme and paints every action button's text
 * with it, returning the same dialog so calls can chain.
 */
package app.util

import android.util.TypedValue
import androidx.appcompat.app.AppCompatActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import ru.renrilin.gscp.R

/**
 * Gives the dialog's action buttons the accent colour of the activity's theme.
 */
fun MaterialDialog.applyDialogTheme(activity: AppCompatActivity): MaterialDialog {
    val value = TypedValue()
    // Without that attribute the buttons keep their colours.
    if (activity.theme.resolveAttribute(R.attr.colorAccent, value, true)) {
        WhichButton.values().forEach { getActionButton(it).updateTextColor(value.data) }
    }
    return this
}
