/*
 * Regex matching "Server say" at the start of a string, then a colon-space or a space, then a
 * quote.
 */
package app.chatlog

object ServerSayPatternSupplier : () -> Regex {

    override fun invoke(): Regex =
        "^Server say(: | )\"".toRegex()
}
