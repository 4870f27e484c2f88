/*
 * Composite view inflated from view_buttonedit: a TextFieldBoxes wrapper, an ExtendedEditText and
 * a Button, with setters that forward to those children. Clicks on any of the three arrive at this
 * view's onClick, which throttles them and passes this view, not the child, to the stored
 * listener. Long clicks are taken only from the button. The children are looked up in init before
 * the XML attributes are applied, because every setter reaches into them.
 */
package ru.renrilin.gscp.components.views

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.renrilin.gscp.R

/**
 * Text field with a control button at its end.
 */
class ButtonEditText(context : Context, attrs : AttributeSet?) : FrameLayout(context, attrs), View.OnClickListener, View.OnLongClickListener {

    lateinit var editLayout : TextFieldBoxes
    lateinit var edit: ExtendedEditText
    lateinit var button: Button
    /**
     * setOnClickListener stores the listener here instead of calling super, so only the throttled
     * onClick path invokes it.
     */
    var clickListener: View.OnClickListener? = null
    var longClickListener: View.OnLongClickListener? = null
    /**
     * Time in milliseconds of the last click that was passed on. It starts at 0, so the first
     * click always goes through.
     */
    var lastClickTime = 0L



    val helperText: String
        get() = editLayout.helperText
    val labelText: String
        get() = editLayout.labelText
    /**
     * The !! throws if the edit box reports null text.
     */
    val text: Editable
        get() = edit.text!!
    /**
     * A resource id of 0 clears the text instead of looking up a string.
     */
    fun setText(@StringRes res: Int) = setText(if(res == 0) "" else resources.getString(res))
    val inputType: Int
        get() = edit.inputType




    /**
     * Whatever the enabled value, focus is turned off on both the wrapper and the edit box, so the
     * text field never takes focus itself.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        editLayout.isEnabled = enabled
        edit.isEnabled = enabled
        button.isEnabled = enabled
        editLayout.isFocusable = false
        editLayout.isFocusableInTouchMode = false
        edit.isFocusable = false
        edit.isFocusableInTouchMode = false
    }
    override fun setOnClickListener(listener: View.OnClickListener?) { clickListener = listener }
    override fun setOnLongClickListener(listener: View.OnLongClickListener?) { longClickListener = listener }
    fun setLabelText(@StringRes res: Int) = setLabelText(resources.getString(res))
    fun setHelperText(@StringRes res: Int) = setHelperText(resources.getString(res))
    fun setStartIcon(@DrawableRes res: Int) { editLayout.setIconSignifier(res) }
    fun setStartIconSignifier(flag: Boolean) { editLayout.startIconSignifier = flag }
    /**
     * NO_SUGGESTIONS is always ORed in. For example, TYPE_CLASS_TEXT (0x1) becomes 0x80001.
     */
    fun setInputType(inputType: Int) {
        edit.inputType = inputType or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
    }
    fun setHelperText(text: String?) = editLayout.setHelperText(text)
    fun setLabelText(text: String?) = editLayout.setLabelText(text)
    fun setText(text: CharSequence?) = edit.setText(text)
    /**
     * A list of "a" and "b" becomes "a; b", while a null or empty list gives "".
     */
    fun setText(text: List<String>?) = setText(text?.let{TextUtils.join("; ", it.toTypedArray())}?:"")



    override fun onClick(v: View?) {
        // With a last click at t=5000, a click at 5800 is dropped and does not move the timestamp.
        // A click at 6001 goes through and sets it to 6001.
        if (System.currentTimeMillis() > lastClickTime + 1000) {
            lastClickTime = System.currentTimeMillis()
            clickListener?.onClick(this)
        }
    }
    override fun onLongClick(v: View?): Boolean {
        // Returns false when no listener is set, so the long click is not consumed.
        return longClickListener?.onLongClick(this) ?: false
    }


    init {
        val li = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        li.inflate(R.layout.view_buttonedit, this, true)
        editLayout = findViewById(R.id.editLayout)
        edit = findViewById(R.id.edit)
        button = findViewById(R.id.btn)

        // Text in the edit box can be selected but not dragged.
        edit.allowDrag = false

        editLayout.setOnClickListener(this)
        edit.setOnClickListener(this)
        button.setOnClickListener(this)
        button.setOnLongClickListener(this)


        // Support xml attributes
        if (attrs != null) {
            context.theme.obtainStyledAttributes(attrs, R.styleable.ButtonEditText, 0, 0).run {
                try {
                    // Defaults are no start icon (0), signifier shown and enabled. An input type of
                    // 0 still gets NO_SUGGESTIONS added.
                    setStartIcon(getResourceId(R.styleable.ButtonEditText_startIcon, 0))
                    setStartIconSignifier(getBoolean(R.styleable.ButtonEditText_startIconSignifier, true))
                    // getString returns null for an unset attribute, and the nullable overloads
                    // pass that null straight on.
                    setHelperText(getString(R.styleable.ButtonEditText_helperText))
                    setLabelText(getString(R.styleable.ButtonEditText_labelText))
                    isEnabled = getBoolean(R.styleable.ButtonEditText_android_enabled, true)
                    setInputType(getInt(R.styleable.ButtonEditText_android_inputType, 0))
                    setText(getString(R.styleable.ButtonEditText_android_text))
                } finally {
                    recycle()
                }
            }
        }
    }
}
