/*
 * Gives material-dialogs a plain modal dialog. It inflates the library's base layout without a
 * parent, paints a rounded background, and leaves window sizing and post-show focus to
 * ModalDialog. It does nothing before showing and returns false from onDismiss.
 */
package app.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import com.afollestad.materialdialogs.DialogBehavior
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.ModalDialog
import com.afollestad.materialdialogs.internal.main.DialogLayout
import ru.renrilin.gscp.R

object DefaultDialogBehavior: DialogBehavior {
    override fun onPreShow(dialog: MaterialDialog) = Unit

    override fun setBackgroundColor(view: DialogLayout, color: Int, cornerRadius: Float) {
        // Only the first four entries carry the radius and the last four are zero, while the
        // drawable below rounds every corner alike.
        view.cornerRadii = floatArrayOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0F, 0F, 0F, 0F)
        view.background = GradientDrawable().apply {
            this.cornerRadius = cornerRadius
            this.setColor(color)
        }
    }

    override fun getThemeRes(isDark: Boolean): Int = R.style.AppTheme_MaterialDialog

    override fun setWindowConstraints(
        context: Context,
        window: Window,
        view: DialogLayout,
        maxWidth: Int?
    ) = ModalDialog.setWindowConstraints(context, window, view, maxWidth)

    override fun onPostShow(dialog: MaterialDialog) {
        // The first visible action button takes the focus, as in the library's modal dialog.
        ModalDialog.onPostShow(dialog)
    }

    override fun getDialogLayout(root: ViewGroup): DialogLayout {
        // A root that isn't a DialogLayout makes this cast throw ClassCastException.
        return root as DialogLayout
    }

    override fun createView(
        creatingContext: Context,
        dialogWindow: Window,
        layoutInflater: LayoutInflater,
        dialog: MaterialDialog
    ): ViewGroup {
        // Passing a null parent with attachToRoot false returns the view unattached.
        return layoutInflater.inflate(R.layout.md_dialog_base, null, false)
                as ViewGroup
    }

    override fun onDismiss(): Boolean = false
}
