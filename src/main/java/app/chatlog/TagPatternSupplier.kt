/*
 * Regex matching an empty angle-bracket pair at the very end of a string.
 */
package app.chatlog

object TagPatternSupplier : () -> Regex {

    override fun invoke(): Regex =
        "<>$".toRegex()
}
