/*
 * Regex matching a closing quote, whitespace and "(dead)" at the end of a string.
 */
package app.chatlog

object DeadSuffixPatternSupplier : () -> Regex {

    override fun invoke(): Regex =
        "\"\\s\\(dead\\)$".toRegex()
}
