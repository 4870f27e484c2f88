package app.server4

import app.addon.SubAddonCommand

/**
 * Orders a sub-addon's commands by name, ignoring case.
 */
class CopyComparator : Comparator<SubAddonCommand> {
    override fun compare(a: SubAddonCommand, b: SubAddonCommand) = a.name.compareTo(b.name, ignoreCase = true)
}
