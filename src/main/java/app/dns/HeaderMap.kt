package app.dns

import java.util.Locale

// A header map that maps lower-case keys to header objects
class HeaderMap {
    val entries: MutableMap<String, Header> = mutableMapOf()

    constructor()

    /**
     * Copies each Header into a new object, so renaming or revaluing a copied header leaves the
     * original map unchanged.
     */
    constructor(original: HeaderMap) {
        for ((key, value) in original.entries) {
            entries[key] = Header(value.name, value.value)
        }
    }

    // Matches a header with a certain value.
    // @param key        header name
    // @param expected   expected header value
    // @return           true if matched, otherwise false
    fun matchesValue(key: String, expected: String): Boolean {
        val actual = getValue(key) ?: return false
        // Only the value comparison ignores case, e.g. "Close" matches "close".
        return actual.equals(expected, ignoreCase = true)
    }

    // Gets the value of a header
    // @param key          header name
    // @return             header value or null
    fun getValue(key: String): String? {
        // Lookups only hit keys stored already lower-cased this way; entries added under
        // mixed-case keys are never found.
        val normalizedKey = KeyNormalizer.normalizeKey(key)
        val header = entries[normalizedKey]
        return header?.value
    }

    override fun toString(): String {
        val stringBuilder = StringBuilder()
        for (header in entries.values) {
            stringBuilder.append(header.name)
            stringBuilder.append(": ")
            stringBuilder.append(header.value)
            // Every header, including the last, ends with CRLF; no blank terminating line is
            // added.
            stringBuilder.append("\r\n")
        }
        return stringBuilder.toString()
    }

    // The actual header, storing both name and value
    class Header(var name: String, var value: String) {

        override fun equals(other: Any?): Boolean {
            if (other == null) {
                return false
            }
            if (other === this) {
                return true
            }
            if (other !is Header) {
                return false
            }
            return (name == other.name && value == other.value)
        }

        override fun hashCode(): Int {
            // Built from the same two fields equals compares, so equal headers hash equally.
            return name.hashCode() + value.hashCode()
        }

        override fun toString(): String {
            return "$name: $value"
        }
    }

    // Normalizes header names.
    object KeyNormalizer {
        fun normalizeKey(key: String): String {
            // Locale.US keeps lower-casing stable under any default locale, such as Turkish dotted
            // and dotless i.
            return key.lowercase(Locale.US)
        }
    }
}
