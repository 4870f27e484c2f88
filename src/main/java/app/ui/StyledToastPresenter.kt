/*
 * Shows Toaster messages as StyledToast popups on the host activity. The Toaster length maps to a
 * StyledToast duration, and each style maps to the StyledToast type of the same name.
 */
package app.ui

import android.view.Gravity
import androidx.appcompat.app.AppCompatActivity
import app.livedata.Toaster
import app.serverconfig.StyledToast

class StyledToastPresenter(activity: AppCompatActivity): Toaster.Presenter(activity) {
    val hostActivity = activity

    override fun show(style: Toaster.Style, text: CharSequence?, length: Toaster.Length) {
        // Used as an expression, this when must cover every Toaster.Length, so a new length won't
        // compile until it is mapped.
        val duration = when (length) {
            Toaster.Length.LONG -> StyledToast.Duration.LONG
            Toaster.Length.SHORT -> StyledToast.Duration.SHORT
        }
        // Every branch passes Gravity.TOP and only the type differs; for example, WARNING with
        // SHORT shows a short warning toast at the top.
        when (style) {
            Toaster.Style.INFO -> StyledToast.show(
                hostActivity, StyledToast.Type.INFO, text, duration, Gravity.TOP
            )
            Toaster.Style.SUCCESS -> StyledToast.show(
                hostActivity, StyledToast.Type.SUCCESS, text, duration, Gravity.TOP
            )
            Toaster.Style.WARNING -> StyledToast.show(
                hostActivity, StyledToast.Type.WARNING, text, duration, Gravity.TOP
            )
            Toaster.Style.ERROR -> StyledToast.show(
                hostActivity, StyledToast.Type.ERROR, text, duration, Gravity.TOP
            )
            Toaster.Style.DEFAULT -> StyledToast.show(
                hostActivity, StyledToast.Type.DEFAULT, text, duration, Gravity.TOP
            )
        }
    }
}
