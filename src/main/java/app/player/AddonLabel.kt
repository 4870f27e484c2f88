/*
 * Builds a styled label for an addon from its AddonInfo. The logo title string is loaded, and up
 * to two foreground-color spans, two style spans and an outline shadow span are laid over it. Each
 * first span runs from its start index up to the second span's start, or to the end of the text
 * when there is no second index; each second span runs from its index to the end. A span is
 * skipped when its value or its index is null. The result is fixed at construction in text,
 * alongside two values copied from the info.
 */
package app.player

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

import app.server3.AddonInfo
import androidx.core.content.ContextCompat
import app.ui.ShadowSpan
import ru.renrilin.gscp.R

class AddonLabel(context: Context, val addon: Enum<*>, addonInfo: AddonInfo) {
    @JvmField
    val iconRes = addonInfo.backgroundColor
    @JvmField
    val iconTint = addonInfo.backgroundImage

    @JvmField
    val text: SpannableStringBuilder

    init {
        val spannableString = SpannableStringBuilder(context.getString(addonInfo.logoTitle))
        val secondColorIndex = addonInfo.secondColorIndex
        // Example: with firstColorIndex 0 and secondColorIndex 4 on a 10-character title, the
        // first color covers 0..4 and the second covers 4..10.
        addonInfo.firstColor?.let { firstColor ->
            addonInfo.firstColorIndex?.let { firstColorIndex ->
                spannableString.applyDefaultSpan(
                    span = ForegroundColorSpan(ContextCompat.getColor(context, firstColor)),
                    start = firstColorIndex,
                    endRef = secondColorIndex
                )
            }
        }

        addonInfo.secondColor?.let { secondColor ->
            secondColorIndex?.let { start ->
                spannableString.applyDefaultSpan(
                    span = ForegroundColorSpan(ContextCompat.getColor(context, secondColor)),
                    start = start
                )
            }
        }

        // Style spans follow the same split as the colors but use their own pair of indices, so
        // color and style boundaries can differ.
        val secondStyleIndex = addonInfo.secondStyleIndex
        addonInfo.firstStyle?.let { firstStyle ->
            addonInfo.firstStyleIndex?.let { firstStyleIndex ->
                spannableString.applyDefaultSpan(
                    span = StyleSpan(firstStyle),
                    start = firstStyleIndex,
                    endRef = secondStyleIndex
                )
            }
        }
        addonInfo.secondStyle?.let { secondStyle ->
            secondStyleIndex?.let { start ->
                spannableString.applyDefaultSpan(
                    span = StyleSpan(secondStyle),
                    start = start
                )
            }
        }

        // The outline is given no bounds, so it covers the whole text; its size comes from a
        // dimension resource.
        addonInfo.outlineColor?.let { outlineColor ->
            spannableString.applyDefaultSpan(
                span = ShadowSpan(
                    ContextCompat.getColor(context, outlineColor),
                    context.resources.getDimension(R.dimen.addons_name_outline_size)
                )
            )
        }

        text = spannableString
    }

    /**
     * Only renames end to endRef and defaults both bounds to null before delegating to applySpan.
     */
    private fun SpannableStringBuilder.applyDefaultSpan(span: CharacterStyle, start: Int? = null, endRef: Int? = null) {
        return applySpan(
            span = span,
            start = start,
            end = endRef
        )
    }

    // A missing start or end spans from the beginning or to the end of the text
    private fun SpannableStringBuilder.applySpan(span: CharacterStyle, start: Int?, end: Int?) {
        // Exclusive-exclusive means text inserted later at either boundary does not take on the
        // span; setSpan throws if a bound lies outside the text.
        return setSpan(
            span,
            start ?: 0,
            end ?: length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}
