/*
 * Declares access to a ChatRouter parameterised by the enum type UMT.
 */
package gscp.server.moderation

import app.chatlog.ChatRouter

interface TypeProvider<UMT: Enum<*>> {
    fun getTypeStorage(): ChatRouter<UMT>
}
