package addons

import app.addon.SubAddonVariable

/**
 * Maps one listed line to a cvar through the parser.
 */
class ListedCvarMapper(private val rcon: SourceModAddon) : (String) -> SubAddonVariable {
    override fun invoke(s: String): SubAddonVariable = rcon.parser.parse(s).run {
        // The first column is the name, the second the optional value
        SubAddonVariable(this[0], getOrNull(1))
    }
}
