package ru.renrilin.gscp.components.views

import android.content.Context
import android.util.AttributeSet
import slider.SliderViewImpl

/**
 * Adds no behaviour of its own to SliderViewImpl.
 */
class Slider(
    context: Context,
    attrs: AttributeSet,
) : SliderViewImpl(context, attrs)
