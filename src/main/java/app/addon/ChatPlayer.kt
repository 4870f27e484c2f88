package app.addon

/**
 * As a data class, equality covers all five fields. A null steamId is one of those values.
 */
data class ChatPlayer(
    val index: Int,
    val steamId: String?,
    val name: String,
    val bot: Boolean,
    val tv: Boolean
)
