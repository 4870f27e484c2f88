package variables

/** What a variable dialog edits: ADDON, a variable of an addon on the control screen's server. */
object Variables {
    enum class ItemKind { ADDON }
}
