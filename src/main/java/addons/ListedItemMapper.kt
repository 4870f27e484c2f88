package addons

import app.addon.SubAddonCommand

/**
 * Maps one listed line to a command through the parser.
 */
class ListedItemMapper(private val rcon: SourceModAddon) : (String) -> SubAddonCommand {
    override fun invoke(s: String): SubAddonCommand = rcon.parser.parse(s).run {
        // The first column is required, the next two are optional
        SubAddonCommand(this[0], getOrNull(1), getOrNull(2))
    }
}
