/*
 * Each invoke compiles a Regex matching either SteamNWI: or None: text.
 */
package app.rcon

class NwiPrefixPatternFactory : () -> Regex {
    override fun invoke(): Regex {
        return Regex("(SteamNWI:|None:)")
    }

    companion object {
        val instance = NwiPrefixPatternFactory()
    }
}
