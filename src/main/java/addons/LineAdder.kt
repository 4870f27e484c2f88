package addons

/**
 * Collects the parts of a split console line: each part is trimmed, and empty parts are skipped.
 */
object LineAdder {
    fun add(part: String, into: MutableList<String>) {
        val trimmed = part.trim()
        if (trimmed.isNotEmpty()) into.add(trimmed)
    }
}
