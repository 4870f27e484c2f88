package ru.renrilin.gscp.components.views

import android.content.Context
import android.util.AttributeSet
import c5.BaseProcessButton
import g1.BindingListener
import app.serverconfig.StyleableAttrs
import java.util.ArrayList

class ActionProcessButton(context : Context, attrs : AttributeSet): BaseProcessButton(context, attrs) {

    val progressListeners = ArrayList<ProgressListener?>()
    init { context.theme.obtainStyledAttributes(attrs, StyleableAttrs.ActionProcessButton, 0, 0).run {
        // Attribute 0 holds the mode ordinal, and the default 0 selects Mode.values()[0]. The
        // finally block returns the TypedArray even if setMode throws.
        try { setMode(BaseProcessButton.Mode.values()[getInt(0, 0)]) }
        finally { recycle() }
    }}

    object AttrChangeBinder{
        @JvmStatic
        fun addAttrChangeListener(v: ActionProcessButton, attrChange : BindingListener) {
            val listener = object : ActionProcessButton.ProgressListener {
                override fun onProgress() {
                    attrChange.onChange()
                }
            }
            v.progressListeners.add(listener)
        }
    }

    override fun setProgress(progress : Int) {
        super.setProgress(progress)

        // Listeners run after super.setProgress, so they see the new progress. Null entries are
        // skipped.
        for (listener in progressListeners) {
            listener?.onProgress()
        }
    }

    interface ProgressListener{ fun onProgress() }

}
