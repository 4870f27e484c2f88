/*
 * Lets material-dialogs' BottomSheet act as a DialogBehavior, passing most calls to one lazily
 * created delegate. Before showing in MATCH_PARENT mode, it reads the delegate's private sheet
 * behaviour by reflection and holds the sheet open on layout passes. createView keeps the window's
 * navigation bar colour on Android 10 and later. The theme is fixed whatever the dark flag says.
 */
package app.ui

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.StyleRes
import androidx.annotation.UiThread
import app.util.GlobalLayoutListener
import com.afollestad.materialdialogs.DialogBehavior
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.internal.main.DialogLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ru.renrilin.gscp.R

/**
 * Forwards to material-dialogs' BottomSheet. In MATCH_PARENT mode it also keeps the sheet expanded
 * after every layout pass.
 */
class BottomSheetDialogBehavior(val layoutMode: LayoutMode): DialogBehavior {
    /**
     * The no-argument form picks MATCH_PARENT, so the held-open handling in onPreShow is on by
     * default.
     */
    constructor() : this(LayoutMode.MATCH_PARENT)

    /**
     * Created on first use and then shared by every forwarded call, so all of them act on the same
     * BottomSheet and layout mode.
     */
    val delegate by lazy {
        BottomSheet(layoutMode)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onPreShow(dialog: MaterialDialog) {
        delegate.onPreShow(dialog)
        if (layoutMode === LayoutMode.MATCH_PARENT) {
            // Reads the delegate's bottom sheet behavior by reflection
            val behavior = try {
                // Any failure to find, open or cast the field yields null, which the !! below
                // turns into a NullPointerException during onPreShow.
                val field = delegate.javaClass.getDeclaredField("bottomSheetBehavior")
                field.isAccessible = true
                field.get(delegate) as? BottomSheetBehavior<ViewGroup>
            } catch (e: Exception) {
                null
            }!!
            val viewTreeObserver = dialog.view.viewTreeObserver
            viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutListener(viewTreeObserver) {
                // These are re-applied on each layout pass, so the sheet can neither be swiped
                // away nor rest at a collapsed height.
                behavior.isHideable = false
                behavior.skipCollapsed = true
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            })
        }
    }

    override fun setBackgroundColor(view: DialogLayout, color: Int, cornerRadius: Float) =
        delegate.setBackgroundColor(view, color, cornerRadius)

    @StyleRes
    override fun getThemeRes(isDark: Boolean) = R.style.AppTheme_MaterialBottomDialog

    override fun setWindowConstraints(
        context: Context,
        window: Window,
        view: DialogLayout,
        maxWidth: Int?
    ) = delegate.setWindowConstraints(context, window, view, maxWidth)

    @UiThread
    override fun onPostShow(dialog: MaterialDialog) = delegate.onPostShow(dialog)

    override fun getDialogLayout(root: ViewGroup) = delegate.getDialogLayout(root)

    override fun createView(
        creatingContext: Context,
        window: Window,
        layoutInflater: LayoutInflater,
        dialog: MaterialDialog
    ): ViewGroup {
        // The colour is read before the delegate builds its view and written back afterwards,
        // which undoes any change the delegate makes to it.
        val navBarColor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            window.navigationBarColor else null
        val rootView = delegate
            .createView(creatingContext, window, layoutInflater, dialog)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && navBarColor != null) {
            window.navigationBarColor = navBarColor
        }
        return rootView
    }

    override fun onDismiss(): Boolean = delegate.onDismiss()
}
