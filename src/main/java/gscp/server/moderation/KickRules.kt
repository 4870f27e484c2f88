/*
 * Lists the kick types a game supports. The default methods throw UnsupportedTypeGameException for
 * an unlisted type and MissingImplementationGameException otherwise, so implementers override
 * them.
 */
package gscp.server.moderation

import app.server5.Player
import ru.renrilin.gscp.R
import ru.renrilin.gscp.mvvm.model.server.games.exceptions.MissingImplementationGameException
import ru.renrilin.gscp.mvvm.model.server.games.exceptions.UnsupportedTypeGameException

interface KickRules {

    /**
     * Each kick type holds the string resource id shown as its label.
     */
    enum class KickType(val labelRes: Int) {
        ENGINE(R.string.kick_type_engine),
        SM(R.string.kick_type_sm),
        AMX(R.string.kick_type_amx),
        ULX(R.string.kick_type_ulx),
        AS(R.string.kick_type_as),
        IKS(R.string.kick_type_iks),
        SA(R.string.kick_type_sa)
    }

    fun getKickTypes(): List<KickType>
    /**
     * The default ignores player and reason; only the type is checked.
     */
    fun buildKickMessage(type: KickType, player: Player, reason: String): String {
        if (type !in getKickTypes()) throw UnsupportedTypeGameException(type.name)
        throw(MissingImplementationGameException(type.name))
    }

    fun isKickAllowed(type: KickType): Boolean {
        if (type !in getKickTypes()) throw UnsupportedTypeGameException(type.name)
        throw(MissingImplementationGameException(type.name))
    }
}
