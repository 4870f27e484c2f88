package app.dialogs2

/**
 * What the "server outdated" dialog (dialog_outdate) shows: the server's name, the hosting that can
 * update it (null or empty hides that line) and whether the update needs the user's action.
 */
class ServerInfo(
    @JvmField
    val serverName: String?,
    @JvmField
    val reasonRequired: Boolean,
    @JvmField
    val serverHost: String?,
)
