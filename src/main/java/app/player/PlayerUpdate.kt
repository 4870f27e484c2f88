package app.player

/**
 * What the Steam community profile of a player tells: the profile name, avatar, summary and the
 * VAC and trade bans; null where the profile says nothing.
 */
data class PlayerUpdate(
    val name: String?,
    val avatarUrl: String?,
    val description: String?,
    val vacBan: Boolean?,
    val tradeBan: Boolean?
)
