/*
 * Supplies a regex matching any text that starts with one or more digits.
 */
package app.rcon

object DigitPrefixPattern : () -> Regex {
    override fun invoke(): Regex {
        return Regex("^[0-9]+.*")
    }
}
