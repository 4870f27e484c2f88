/*
 * Extends a library text field with a tinted cursor, selection handle and highlight, an optional
 * no-suggestions flag, caret movement during drags, and guarded long-click and focus-listener
 * calls on some devices. The constructor reads two styleable sets once, and the overrides then act
 * on each event. ExtendedEditTextUtil supplies static get, set and change-listener functions for
 * two-way data binding of a non-negative int, where -1 stands for empty or unparsable text.
 */
package ru.renrilin.gscp.components.views

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.Editable
import android.text.InputType
import android.text.Selection
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.DragEvent
import android.view.View
import androidx.databinding.InverseBindingListener
import app.ui3.CursorDrawableSetter
import app.ui3.SelectHandleCenterSetter
import cursor.applyCursorTint
import cursor.applyHighlightColor
import ru.renrilin.gscp.R
import kotlin.math.max

open class ExtendedEditText(context: Context, attrs: AttributeSet?) : studio.carbonylgroup.textfieldboxes.ExtendedEditText(context, attrs), View.OnLongClickListener {
    /**
     * When false, onDragEvent returns false for every drag event, so the field takes no part in
     * drags.
     */
    var allowDrag = true

    companion object {
        /**
         * Checked once per process against Build.MANUFACTURER, ignoring case; it gates the
         * long-click listener and the swallowed long-click exceptions.
         */
        val isSamsungOrMeizu = Build.MANUFACTURER.equals("samsung", true)
                || Build.MANUFACTURER.equals("meizu", true)

        /**
         * Gates the try/catch in setOnFocusChangeListener.
         */
        val isOppo = Build.MANUFACTURER.equals("oppo", true)
    }

    init {
        context.theme.obtainStyledAttributes(attrs, R.styleable.TintCursorHighlight, 0, 0).also {
            try {
                // Black is used when the layout sets no cursorHighlightColor.
                val color = it.getColor(R.styleable.TintCursorHighlight_cursorHighlightColor, Color.BLACK)
                // From API 29 the public textCursorDrawable is tinted and written back; earlier
                // versions go through applyCursorTint with the private field name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val drawable = textCursorDrawable
                    drawable?.setTint(color)
                    textCursorDrawable = drawable
                } else {
                    applyCursorTint(this, color, "mCursorDrawableRes", CursorDrawableSetter)
                }
                // The selection handle and the highlight get the same colour on every API level.
                applyCursorTint(this, color, "mTextSelectHandleRes", SelectHandleCenterSetter())
                applyHighlightColor(this, color)
            } finally {
                // Recycled in finally so the typed array is released even if a tint helper throws.
                it.recycle()
            }
        }
        context.theme.obtainStyledAttributes(attrs, R.styleable.PasswordExtension, 0, 0).also {
            try {
                // Fields that do not set allowShowHide get TYPE_TEXT_FLAG_NO_SUGGESTIONS OR-ed
                // onto their current input type, and its other flags are kept.
                val allowShowHide = it.getBoolean(R.styleable.PasswordExtension_allowShowHide, false)
                if (!allowShowHide) {
                    inputType = inputType or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                }
            } finally {
                it.recycle()
            }
        }
    }

    override fun onDragEvent(event: DragEvent): Boolean {
        if (allowDrag) {
            when (event.action) {
                DragEvent.ACTION_DRAG_LOCATION -> {
                    // The caret follows the pointer while dragging, and max(0, …) turns the -1
                    // that getOffsetForPosition can return into 0. Returning true consumes the
                    // location event instead of passing it on.
                    Selection.setSelection(
                        editableText,
                        max(0, getOffsetForPosition(event.x, event.y))
                    )
                    return true
                }
            }
            // Every other drag action goes to the base handling.
            return super.onDragEvent(event)
        } else {
            return false
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Registered after inflation on matching devices only; onLongClick requests focus and
        // returns false, so normal long-click handling still runs.
        if (isSamsungOrMeizu) setOnLongClickListener(this)
    }

    override fun onLongClick(v: View): Boolean {
        v.requestFocus()
        return false
    }

    override fun performLongClick(): Boolean {
        if (isSamsungOrMeizu) {
            try {
                // On these devices an exception from the base long click is swallowed, and the
                // click is then reported as handled (true).
                return super.performLongClick()
            } catch (t: Exception) {
            }
            return true
        } else {
            return super.performLongClick()
        }
    }

    override fun performLongClick(x: Float, y: Float): Boolean {
        if (isSamsungOrMeizu) {
            try {
                return super.performLongClick(x, y)
            } catch (t: Exception) {
            }
            return true
        } else {
            return super.performLongClick(x, y)
        }
    }

    override fun setOnFocusChangeListener(l: View.OnFocusChangeListener) {
        if (isOppo) {
            // On devices where isOppo holds, an exception from registering the listener is caught
            // and not rethrown.
            try {
                super.setOnFocusChangeListener(l)
            } catch (t: Exception) {
            }
        } else {
            super.setOnFocusChangeListener(l)
        }
    }

    object ExtendedEditTextUtil {
        @JvmStatic
        fun getIntValue(view: ExtendedEditText): Int {
            var str = view.text.toString()
            if (str == "-")
                return -1
            if (str.isEmpty())
                return -1
            if (str[0].isDigit())
                str = str.replace("-", "")
            return try {
                str.toInt()
            } catch (e: NumberFormatException) {
                -1
            }
        }

        @JvmStatic
        fun setIntValue(view: ExtendedEditText, value: Int?) {
            if (value != null && value >= 0) {
                view.setText(value.toString())
            } else {
                view.setText("")
            }
        }

        @JvmStatic
        fun addChangeListener(view: ExtendedEditText, attrChange: InverseBindingListener) {
            view.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    attrChange.onChange()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            })
        }

    }
}
