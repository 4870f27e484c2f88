/*
 * Extends the library text field box with three styled attributes: one for the start icon's size
 * and margins and two for the bottom line's visibility. The init block reads them, and the setters
 * push later changes into the child views. onFinishInflate applies them again once inflation is
 * done and fixes the floating label style. Below API 28, enabling and disabling are applied child
 * by child. On Samsung and Meizu devices, long clicks request focus and exceptions from long click
 * handling are swallowed.
 */
package ru.renrilin.gscp.components.views

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import ru.renrilin.gscp.R
import app.ui.util.DisplayUtils

open class TextFieldBoxes
@JvmOverloads
constructor(context: Context?, attr: AttributeSet?) :
	studio.carbonylgroup.textfieldboxes.TextFieldBoxes(context, attr),
	View.OnLongClickListener {

	// When true, setEnabled forces the bottom line visible afterwards. For example,
	// setEnabled(false) on API 26 hides the line, and then it is shown again.
	var alwaysShowBottomLine: Boolean = true

	// True uses dimension resources and CENTER scaling for the icon. False uses 36dp, FIT_CENTER,
	// 16dp top and 8dp right margins, and setHighlightColor makes the icon transparent.
	var startIconSignifier: Boolean = true
		set(value) {
			field = value
			updateIconLayout()
		}

	// The value is stored even while bottomLine is still null; onFinishInflate applies it later.
	var bottomLineVisibility: Int = View.VISIBLE
		set(value) {
			field = value
			bottomLine?.visibility = value
		}

	init {
		// The array is recycled even if a read throws.
		context?.theme?.obtainStyledAttributes(attr, R.styleable.TextFieldBoxesExtension, 0, 0)
			?.apply {
				try {
					alwaysShowBottomLine = getBoolean(R.styleable.TextFieldBoxesExtension_alwaysShowBottomLine, true)
					startIconSignifier = getBoolean(R.styleable.TextFieldBoxesExtension_startIconSignifier, true)
					bottomLineVisibility = getInt(R.styleable.TextFieldBoxesExtension_bottomLineVisibility, View.VISIBLE)
				} finally {
					recycle()
				}
			}
	}

	override fun onFinishInflate() {
		super.onFinishInflate()
		// The setters may already have run in init, so both values are applied again now that
		// inflation has finished.
		updateIconLayout()
		bottomLine.visibility = bottomLineVisibility
		// setHasFocus shows the keyboard only if the edit text is focusable, so below API 28 it is
		// made focusable here.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
			editText.isFocusableInTouchMode = true
			editText.isFocusable = true
		}
		floatingLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18F)
		floatingLabel.setSingleLine()
		floatingLabel.ellipsize = TextUtils.TruncateAt.END
		if (isSamsungOrMeizu) {
			setOnLongClickListener(this)
		}
	}

	// Returns false, so the long click is not consumed and default handling still runs after focus
	// is requested.
	final override fun onLongClick(v: View): Boolean {
		v.requestFocus()
		return false
	}

	// Below API 28 the enabled state is applied to the child views directly
	private fun setEnabledCompat(enabled: Boolean) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			super.setEnabled(enabled)
		} else {
			this.enabled = enabled
			if (enabled) {
				editText.isEnabled = true
				helperLabel.visibility = View.VISIBLE
				counterLabel.visibility = View.VISIBLE
				bottomLine.visibility = View.VISIBLE
				panel.isEnabled = true
				iconImageButton.isEnabled = true
				iconImageButton.isClickable = true
				setHighlightColor(secondaryColor)
				activate(!hasFocus)
			} else {
				// Any error is cleared before the children are disabled.
				removeError()
				editText.isEnabled = false
				iconImageButton.isClickable = false
				iconImageButton.isEnabled = false
				helperLabel.visibility = View.INVISIBLE
				counterLabel.visibility = View.INVISIBLE
				bottomLine.visibility = View.INVISIBLE
				panel.isEnabled = false
				setHighlightColor(DEFAULT_DISABLED_TEXT_COLOR)
			}
		}
	}

	// The compat step runs first, so the bottom line override that follows takes precedence.
	override fun setEnabled(enabled: Boolean) {
		setEnabledCompat(enabled)
		if (alwaysShowBottomLine) {
			bottomLineVisibility = View.VISIBLE
		}
	}

	override fun setHasFocus(hasFocus: Boolean) {
		super.setHasFocus(hasFocus)
		// Shows the keyboard and counts as a click only when focus is gained and the edit text can
		// take focus.
		if (editText.isFocusable && hasFocus) {
			inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
			performClick()
		}
	}

	override fun setHelperText(helperText: String?) {
		super.setHelperText(helperText)
		updateBottomViewVisibility()
	}

	override fun setHighlightColor(color: Int) {
		super.setHighlightColor(color)
		// This runs after the superclass tint, so without a start icon signifier the icon stays
		// transparent at full alpha in the enabled and disabled states too.
		if (!startIconSignifier) {
			iconImageButton.run {
				val iconColor = ContextCompat.getColor(this@TextFieldBoxes.context, android.R.color.transparent)
				setColorFilter(iconColor)
				alpha = 1F
			}
		}
	}

	fun updateIconLayout() {
		// The icon button may not exist yet when this runs from the startIconSignifier setter,
		// hence the null check below.
		hasIconSignifier = startIconSignifier
		val iconVisible = hasIconSignifier
		if (iconImageButton != null) {
			val iconSize = if (iconVisible) context.resources.getDimensionPixelOffset(R.dimen.icon_signifier_width)
			else DisplayUtils.dpToPx(context, 36F)

			iconImageButton.scaleType = if (startIconSignifier) ImageView.ScaleType.CENTER else ImageView.ScaleType.FIT_CENTER
			val params = iconImageButton.layoutParams as RelativeLayout.LayoutParams
			params.height = iconSize
			params.width = iconSize
			params.topMargin = if (startIconSignifier) context.resources.getDimensionPixelOffset(R.dimen.icon_signifier_marginTop)
			else DisplayUtils.dpToPx(context, 16F)
			params.rightMargin = if (startIconSignifier) context.resources.getDimensionPixelOffset(R.dimen.icon_signifier_marginEnd)
			else DisplayUtils.dpToPx(context, 8F)
			iconImageButton.layoutParams = params
		}
	}

	// On these devices exceptions thrown by the default long click handling are swallowed
	final override fun performLongClick(xPos: Float, yPos: Float): Boolean = if (!isSamsungOrMeizu) {
		super.performLongClick(xPos, yPos)
	} else {
		try {
			super.performLongClick(xPos, yPos)
		} catch (e: Exception) {
			true
		}
	}

	// Behaves like the positional overload: on Samsung and Meizu an exception yields true.
	final override fun performLongClick(): Boolean = if (!isSamsungOrMeizu) {
		super.performLongClick()
	} else {
		try {
			super.performLongClick()
		} catch (e: Exception) {
			true
		}
	}

	companion object {
		/**
		 * The manufacturer is compared ignoring case and is evaluated once per process.
		 */
		private val isSamsungOrMeizu = Build.MANUFACTURER.let { arg ->
			arg.equals("samsung", true) || arg.equals("meizu", true)
		}
	}
}
