/*
 * Describes which mute modes and mute types a game supports, with default support checks and
 * message building. Each default method checks the mode against getMuteModes, then checks the type
 * against that mode's list. It throws UnsupportedModeGameException or UnsupportedTypeGameException
 * on a miss. When both checks pass it throws MissingImplementationGameException, so real behaviour
 * comes only from overrides.
 */
package gscp.server.moderation

import app.server5.Player
import ru.renrilin.gscp.R
import ru.renrilin.gscp.mvvm.model.server.games.exceptions.MissingImplementationGameException
import ru.renrilin.gscp.mvvm.model.server.games.exceptions.UnsupportedModeGameException
import ru.renrilin.gscp.mvvm.model.server.games.exceptions.UnsupportedTypeGameException

interface MuteRules {
    enum class MuteMode(val labelRes: Int) {
        BOTH(R.string.mute_mode_both),
        VOICE(R.string.mute_mode_voice),
        CHAT(R.string.mute_mode_chat)
    }
    /**
     * Each type stores the string resource id used as its label.
     */
    enum class MuteType(val labelRes: Int) {
        ENGINE(R.string.mute_type_engine),
        SM(R.string.mute_type_sm),
        SC(R.string.mute_type_sc),
        ULX(R.string.mute_type_ulx),
        AMX(R.string.mute_type_amx),
        GAGME(R.string.mute_type_gagme),
        CA(R.string.mute_type_ca),
        AS(R.string.mute_type_as),
        IKS(R.string.mute_type_iks),
        SA(R.string.mute_type_sa)
    }

    fun getMuteModes(): List<MuteMode>
    /**
     * Must hold a key for every mode from getMuteModes, since getValue throws
     * NoSuchElementException on a missing key.
     */
    fun getMuteTypesByMode(): Map<MuteMode, List<MuteType>>

    fun isMuteSupported(mode: MuteMode, type: MuteType): Boolean {
        if (mode !in getMuteModes()) throw UnsupportedModeGameException(mode.name)
        if (type !in getMuteTypesByMode().getValue(mode)) throw UnsupportedTypeGameException(type.name)
        throw(MissingImplementationGameException("${mode.name} - ${type.name}"))
    }
    /**
     * The default ignores player, duration and reason; only mode and type are validated.
     */
    fun buildMuteMessage(mode: MuteMode, type: MuteType, player: Player, duration: Int, reason: String): String {
        if (mode !in getMuteModes()) throw UnsupportedModeGameException(mode.name)
        if (type !in getMuteTypesByMode().getValue(mode)) throw UnsupportedTypeGameException(type.name)
        throw(MissingImplementationGameException("${mode.name} - ${type.name}"))
    }

    fun canMute(mode: MuteMode, type: MuteType): Boolean {
        if (mode !in getMuteModes()) throw UnsupportedModeGameException(mode.name)
        if (type !in getMuteTypesByMode().getValue(mode)) throw UnsupportedTypeGameException(type.name)
        throw(MissingImplementationGameException("${mode.name} - ${type.name}"))
    }
}
