package ru.renrilin.gscp.components.views

import android.content.Context
import android.util.AttributeSet

/**
 * Adds no behaviour of its own to the Material slider.
 */
class Slider(
    context: Context,
    attrs: AttributeSet,
) : com.google.android.material.slider.Slider(context, attrs)
