package app.player

import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.URLSpan
import android.text.util.Linkify
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

class TextViewModel(
    title: String,
    originalText: CharSequence?,
    @JvmField
    val linkColor: Int?,
    textSize: Int?,
    @JvmField
    val marginStart: Int?,
    val marginEnd: Int?,
    @JvmField
    val url: String?,
    val iconRes: Int?,
    val iconTint: Int?,
    @JvmField
    val bold: Boolean,
    val linkify: Boolean
) {
    @JvmField
    val title: CharSequence = title
    @JvmField
    var textSize = textSize
    @JvmField
    var displayText = originalText

    object LinkifyHelper {
        private val urlPattern by lazy {
            // The pattern is anchored with ^ and is not in multiline mode, so only text that
            // begins with a URL qualifies. Because .+ runs to the end of the line, the link covers
            // the rest of that line.
            Pattern.compile("^(http://|https://|www.).+")
        }
        fun linkify(text: CharSequence?, linkify: Boolean): CharSequence? {
            return if (!linkify || text == null) {
                text
            } else if (urlPattern.matcher(text).find()) {
                val spannable = SpannableString.valueOf(text)
                if (Build.VERSION.SDK_INT >= 28) {
                    // Scheme handling is left to Linkify, which is given the same http and https
                    // prefixes that the fallback below uses.
                    Linkify.addLinks(spannable, urlPattern, null, arrayOf("http://", "https://"), null, null)
                } else {
                    val prefixes = arrayOf("http://", "https://")
                    // Lowercased with Locale.ROOT so the comparison does not depend on the device
                    // locale.
                    val lowercasePrefixes = Array(prefixes.size) { prefixes[it].lowercase(Locale.ROOT) }
                    val m: Matcher = urlPattern.matcher(spannable)
                    while (m.find()) {
                        val start = m.start()
                        val end = m.end()
                        val str = m.group(0)
                        if (str != null) {
                            var url = str
                            var protocolMatches = false
                            for (j in lowercasePrefixes.indices) {
                                val protocol = lowercasePrefixes[j]
                                protocolMatches = url.regionMatches(0, protocol, 0, protocol.length, true)
                                if(protocolMatches) {
                                    // Normalize the prefix to its lowercase form
                                    if (!url.regionMatches(0, protocol, 0, protocol.length, false)) {
                                        url = protocol + url.substring(protocol.length)
                                    }
                                    break;
                                }
                            }

                            url = if (!protocolMatches) lowercasePrefixes[0] + url else url
                            spannable.setSpan(URLSpan(url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                }

                spannable
            } else {
                text
            }
        }
    }


    init {
        // Runs after displayText is set from originalText and replaces it with the linked form;
        // textSize and displayText stay mutable afterwards.
        displayText = LinkifyHelper.linkify(displayText, linkify)
    }
}
