/*
 * Extends the library's process button so that data binding can observe progress. Each setProgress
 * call first lets the base class apply the value, then notifies the registered ProgressListeners.
 * AttrChangeBinder adds a listener that turns each notification into an InverseBindingListener
 * change. The process mode is read from XML at construction.
 */
package ru.renrilin.gscp.components.views

import android.content.Context
import android.util.AttributeSet
import androidx.databinding.InverseBindingListener
import ru.renrilin.gscp.R
import java.util.ArrayList

class ActionProcessButton(context : Context, attrs : AttributeSet): com.dd.processbutton.iml.ActionProcessButton(context, attrs) {

    val progressListeners = ArrayList<ProgressListener?>()
    init { context.theme.obtainStyledAttributes(attrs, R.styleable.ActionProcessButtonMode, 0, 0).run {
        // The attribute holds the mode ordinal, and the default 0 selects Mode.values()[0]. The
        // finally block returns the TypedArray even if setMode throws.
        try { setMode(com.dd.processbutton.iml.ActionProcessButton.Mode.values()[getInt(R.styleable.ActionProcessButtonMode_processMode, 0)]) }
        finally { recycle() }
    }}

    object AttrChangeBinder{
        @JvmStatic
        fun addAttrChangeListener(v: ActionProcessButton, attrChange : InverseBindingListener) {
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

        for (listener in progressListeners) {
            // The list allows null entries, and the safe call skips them.
            listener?.onProgress()
        }
    }

    interface ProgressListener{ fun onProgress() }

}
