package app.dialogs2

import app.dialog.AppDialog

class SettingsDismissHandler(val settings: SettingsChangeListener) : (AppDialog) -> Unit {
    override fun invoke(dialog: AppDialog) {
        // The view is notified on dismiss only when some setting was toggled.
        if (settings.changed) settings.view.onAction()
    }
}
