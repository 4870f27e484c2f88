package app.alrilin

import okio.Buffer
import okio.Options
import okio.Segment

internal val HEX_DIGITS = "0123456789abcdef".toByteArray()

/**
 * newline is the index of a '\n'; a '\r' before it is dropped too. For "ab\r\n", newline is 3:
 * reads "ab", then skips 2.
 */
internal fun Buffer.readUtf8Line(newline: Long): String =
    if (newline > 0 && this[newline - 1L] == '\r'.code.toByte()) {
        readString(newline - 1L, Charsets.UTF_8).also { skip(2L) }
    } else {
        readString(newline, Charsets.UTF_8).also { skip(1L) }
    }


/**
 * Selects an option from `options` if one matches a prefix of this source. Returns the index of
 * the result, or -1 if nothing was found.
 *
 * Returns -2 if `selectTruncated` is true and the buffered data ran out before a selection could
 * be made; selecting should then be retried after filling this buffer. If `selectTruncated` is
 * false, the index of the last prefix option matched so far (or -1) is returned instead.
 */
internal fun Buffer.selectIndex(options: Options, selectTruncated: Boolean): Int {
    // An empty buffer can match nothing: truncated if the caller allows it, otherwise no match.
    var s: Segment? = head ?: return if (selectTruncated) -2 else -1

    var data = s.data
    var pos = s.pos
    var limit = s.limit

    val trie = options.trie
    var trieIndex = 0

    var prefixIndex = -1

    navigateTrie@ while (true) {
        // Each node opens with its kind and the option index its prefix completes, or -1.
        val scanOrSelect = trie[trieIndex++]
        val nextStep = trie[trieIndex++]
        if (nextStep != -1) {
            prefixIndex = nextStep
        }

        if (s === null) {
            break
        }

        if (scanOrSelect < 0) {
            // scanning during a prefix
            val scanByteCount = -1 * scanOrSelect
            val trieLimit = trieIndex + scanByteCount
            while (true) {
                val byte = data[pos++].toInt() and 0xff
                if (byte != trie[trieIndex++]) return prefixIndex
                val reachedLimit = trieIndex == trieLimit

                // Fill in this buffer from the next segment if needed.
                if (pos == limit) {
                    s = s!!.next!!
                    pos = s.pos
                    limit = s.limit
                    data = s.data

                    // Segments form a ring, so reaching head again means every buffered byte was
                    // read.
                    if (s === head) {
                        if (!reachedLimit) break@navigateTrie
                        s = null
                    }
                }

                // If this is the end of a value, break out of the prefix loop
                if (reachedLimit) {
                    // A non-negative entry is the result; a negative one is the negated offset of
                    // the next node.
                    val selected = trie[trieIndex]
                    if (selected >= 0) return selected
                    trieIndex = -selected
                    break
                }
            }

        } else {
            // selecting among the choices
            val byte = data[pos++].toInt() and 0xff
            val selectChoiceCount = scanOrSelect

            var selectLimit = trieIndex + selectChoiceCount

            while (true) {
                // No choice matches this byte, so fall back to the last prefix option matched.
                if (trieIndex == selectLimit) return prefixIndex

                if (byte == trie[trieIndex++]) {
                    val selected = trie[trieIndex + selectChoiceCount - 1]
                    if (pos == limit) {
                        s = s.next!!
                        pos = s.pos
                        limit = s.limit
                        data = s.data

                        if (s === head) {
                            s = null
                        }
                    }
                    if (selected >= 0) return selected
                    trieIndex = -selected
                    break
                }
            }
        }

    }

    if (selectTruncated) return -2

    return prefixIndex
}
