/*
 * Each time the preference's dialog binds its edit field, this sets the hint from the fragment's
 * string resources and picks the input type from the numeric flag, then moves the cursor.
 */
package io

import android.text.InputType
import android.widget.EditText
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.preference.EditTextPreference

/**
 * Gives a text preference's edit field its hint; number fields take digits only.
 */
class HintEditTextBinder(
    @StringRes private val hintRes: Int,
    private val fragment: Fragment,
    private val numeric: Boolean
) : EditTextPreference.OnBindEditTextListener {
    override fun onBindEditText(editText: EditText) {
        editText.hint = fragment.getString(hintRes)
        // Text fields get the URI variation, so the keyboard suits typing addresses.
        editText.inputType = if (numeric) InputType.TYPE_CLASS_NUMBER else InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
        // Selecting at the text's length puts the cursor after the existing value, not before it.
        editText.setSelection(editText.text.length)
    }
}
