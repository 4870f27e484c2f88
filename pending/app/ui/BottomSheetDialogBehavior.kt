package app.ui

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.StyleRes
import androidx.annotation.UiThread
import app.util.GlobalLayoutListener
import com.afollestad.materialdialogs.internal.main.DialogLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ru.renrilin.gscp.R

/**
 * Forwards to t3.c_2. In MATCH_PARENT mode it also adjusts the sheet behavior after every layout
 * pass.
 */
class BottomSheetDialogBehavior(val layoutMode: s3.b_2): s3.a_2 {
    constructor() : this(s3.b_2.MATCH_PARENT)

    val delegate by lazy {
        t3.c_2(layoutMode)
    }

    @Suppress("UNCHECKED_CAST")
    override fun a(dialog: s3.d_2) {
        delegate.a(dialog)
        if (layoutMode === s3.b_2.MATCH_PARENT) {
            // Reads the delegate's bottom sheet behavior by reflection
            val behavior = try {
                // The field is found by name, so renaming it in the delegate class breaks this
                // lookup.
                val field = delegate.javaClass.getDeclaredField("bottomSheetBehavior")
                field.isAccessible = true
                field.get(delegate) as? BottomSheetBehavior<ViewGroup>
            } catch (e: Exception) {
                null
            }!!
            val viewTreeObserver = dialog.H.viewTreeObserver
            // Runs after layout, once the dialog view has been measured.
            viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutListener(viewTreeObserver) {
                behavior.K = false
                behavior.J = true
                behavior.D(3)
            })
        }
    }

    override fun b(view: DialogLayout, i: Int, f: Float) = delegate.b(view, i, f)

    @StyleRes
    override fun c(hasTitle: Boolean) = R.style.AppTheme_MaterialBottomDialog

    override fun d(
        context: Context,
        window: Window,
        layout: DialogLayout,
        backgroundColor: Int?
    ) = delegate.d(context, window, layout, backgroundColor)

    @UiThread
    override fun e(dialog: s3.d_2) {
        delegate.javaClass
    }

    override fun f(from: ViewGroup) = delegate.f(from)

    override fun g(
        creatingContext: j.h_2,
        window: Window,
        layoutInflater: LayoutInflater,
        dialog: s3.d_2
    ): ViewGroup {
        // The colour is saved before the delegate builds its view and restored afterwards, so the
        // delegate cannot change it. This only happens on API 29 and above.
        val navBarColor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            window.navigationBarColor else null
        val rootView = delegate
            .g(creatingContext, window, layoutInflater, dialog)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && navBarColor != null) {
            window.navigationBarColor = navBarColor
        }
        return rootView
    }

    override fun onDismiss(): Boolean = delegate.onDismiss()
}
