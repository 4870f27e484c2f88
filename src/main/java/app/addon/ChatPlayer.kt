/*
 * Data class for a chat participant; @JvmField exposes name and bot to Java as plain fields.
 */
package app.addon

data class ChatPlayer(
    val index: Int,
    val steamId: String?,
    @JvmField
    val name: String,
    @JvmField
    val bot: Boolean,
    val tv: Boolean
)
