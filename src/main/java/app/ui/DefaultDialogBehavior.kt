package app.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import com.afollestad.materialdialogs.internal.main.DialogLayout
import ru.renrilin.gscp.R

object DefaultDialogBehavior: s3.a_2 {
    override fun a(dialog: s3.d_2) = Unit

    override fun b(view: DialogLayout, i: Int, f: Float) {
        // The first four entries get radius f and the last four get zero.
        view.setCornerRadii(
            floatArrayOf(f, f, f, f, 0F, 0F, 0F, 0F)
        )
        // This background rounds all four corners by f and fills them with colour i.
        view.background = GradientDrawable().apply {
            this.cornerRadius = f
            this.setColor(i)
        }
    }

    override fun c(hasTitle: Boolean): Int = R.style.AppTheme_MaterialDialog

    override fun d(
        context: Context,
        window: Window,
        layout: DialogLayout,
        backgroundColor: Int?
    ) = s3.e_2.d(context, window, layout, backgroundColor)

    override fun e(dialog: s3.d_2) {
        // Index 2 is tried first. Index 1 is used only when the kk.a_2.c check fails for index 2.
        val button = hf.c_2.i(dialog, 2)
        if (kk.a_2.c(button)) {
            button.post(s3.e_2.a(button))
        } else {
            val button = hf.c_2.i(dialog, 1)
            if (kk.a_2.c(button)) {
                button.post(s3.e_2.b(button))
            }
        }
    }

    override fun f(from: ViewGroup): DialogLayout {
        return from as DialogLayout
    }

    override fun g(
        creatingContext: j.h_2,
        window: Window,
        layoutInflater: LayoutInflater,
        dialog: s3.d_2
    ): ViewGroup {
        // With a null root, layout params on the XML root element are not applied.
        return layoutInflater.inflate(R.layout.md_dialog_base, null, false)
                as ViewGroup
    }

    override fun onDismiss(): Boolean = false
}
