/*
 * Each invoke builds a new case-insensitive Regex, and the companion holds one shared factory.
 */
package app.rcon

class IgnoredPathPatternFactory : () -> Regex {
    override fun invoke(): Regex {
        // Each quadruple backslash in the source matches one literal backslash in the name.
        return Regex(
            "(_vanity$|_prefab$|^editor\\\\|^prefabs\\\\|^templates\\\\|^ui\\\\|^workshop_preview.*|^error$|^graphics_settings$|^lobby_mapveto$)",
            RegexOption.IGNORE_CASE
        )
    }

    companion object {
        val instance = IgnoredPathPatternFactory()
    }
}
