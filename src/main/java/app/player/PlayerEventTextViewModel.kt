/*
 * Presents connect, disconnect, rename and other player events as text rows. Disconnected events
 * are not clickable. For connections and renames, the display model built by the base class is
 * amended with the new IP or name. formatText loads a string resource and replaces its plain or
 * numbered placeholders one at a time with the arguments, coloring each inserted argument. It
 * relies on indexOfPlaceholder to skip over text that has already been inserted.
 */
package app.player

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import app.chatlog.ChatRouter.ChatEvent.ChangeName
import app.chatlog.ChatRouter.ChatEvent.Connected
import app.chatlog.ChatRouter.ChatEvent.Disconnected
import app.chatlog.ChatRouter.ChatEvent.PlayerEvent
import app.server5.Player
import androidx.core.content.ContextCompat
import ru.renrilin.gscp.R

class PlayerEventTextViewModel(val context: Context, event: PlayerEvent) : PlayerEventViewModel(event) {
    override fun isClickable(): Boolean {
        return event !is Disconnected
    }

    override fun toDisplayModel(): Player {
        return super.toDisplayModel().apply {
            when (event) {
                is Connected -> ip = event.ip
                is ChangeName -> name = event.newName
            }
        }
    }


    // Replaces each placeholder (numbered or plain) with an argument and colors it
    fun formatText(textRes: Int, vararg args: String): SpannableString {
        val spannableStringBuilder = SpannableStringBuilder(context.getString(textRes))
        val color = ContextCompat.getColor(context, R.color.colorTextPrimary)
        // The presence of %1$s decides the mode for the whole string; without it, each argument
        // takes the next plain %s.
        val numbered = spannableStringBuilder.contains("%1\$s", false)
        for ((index, arg) in args.withIndex()) {
            val builder: StringBuilder
            val placeholder: String
            if (numbered) {
                builder = StringBuilder()
                builder.append('%')
                // Placeholders are numbered from 1, so the argument at index 0 fills %1$s.
                builder.append(index + 1)
                builder.append("\$s")
                placeholder = builder.toString()
            } else {
                placeholder = "%s"
            }
            // Each argument needs a matching placeholder, since a missing one yields -1 as the
            // start.
            val start = indexOfPlaceholder(spannableStringBuilder, placeholder)
            // Example: for "%1$s joined" and the argument "Bob", start is 0, the four-character
            // placeholder at 0..4 is replaced, and the color span covers 0..3.
            val end = arg.length + start
            spannableStringBuilder.replace(start, placeholder.length + start, arg)
            spannableStringBuilder.setSpan(
                ForegroundColorSpan(color),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return SpannableString.valueOf(spannableStringBuilder)
    }

    // Finds the placeholder outside the text already inserted from earlier args
    private fun indexOfPlaceholder(builder: SpannableStringBuilder, placeholder: String): Int {
        // Example: for "%s and %s" with the arguments "%s" and "x", the first pass inserts a
        // colored "%s" at 0..2. The second search hits that span and restarts at 2, then finds the
        // real placeholder at 7.
        var from = 0
        while (true) {
            val index = builder.indexOf(placeholder, from, false)
            if (index < 0) return index
            val spans = builder.getSpans(index, index + placeholder.length, ForegroundColorSpan::class.java)
            if (spans.isEmpty()) return index
            // Jumps past the furthest end of the colored spans overlapping the match, so the loop
            // always moves forward.
            from = spans.maxOf { builder.getSpanEnd(it) }
        }
    }
}
