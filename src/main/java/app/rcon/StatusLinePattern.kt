/*
 * Supplies a regex matching listed uppercase tags with trailing whitespace, just before a
 * lowercase letter.
 */
package app.rcon

object StatusLinePattern : () -> Regex {
    override fun invoke(): Regex {
        return Regex("(INIT\\s+|READ\\s+|ARCH\\s+|LATCH\\s+|PHYS\\s+|OPENGL\\s+|SV\\s+)+?(?=[a-z])")
    }
}
