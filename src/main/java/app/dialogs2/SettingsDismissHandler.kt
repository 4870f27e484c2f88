/*
 * On dismiss, tells the view to act only if some setting was toggled.
 */
package app.dialogs2

import com.afollestad.materialdialogs.MaterialDialog

class SettingsDismissHandler(val settings: SettingsChangeListener) : (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) {
        if (settings.changed) settings.view.onAction()
    }
}
