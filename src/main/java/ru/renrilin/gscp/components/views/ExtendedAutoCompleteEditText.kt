package ru.renrilin.gscp.components.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatAutoCompleteTextView

/**
 * Text field with suggestions, placed inside a TextFieldBoxes like an ExtendedEditText.
 */
class ExtendedAutoCompleteEditText(context: Context, attrs: AttributeSet?) :
    AppCompatAutoCompleteTextView(context, attrs)
