/*
 * Describes which ban modes and ban types a game supports, with default ban checks and message
 * building. Implementers list the supported modes and, for each mode, its allowed types. Each
 * default method first checks the mode, then checks the type against that mode's list. If both
 * checks pass, it throws MissingImplementationGameException, so an implementation must override
 * these methods to return real results.
 */
package gscp.server.moderation

import app.server5.Player
import ru.renrilin.gscp.R
import ru.renrilin.gscp.mvvm.model.server.games.exceptions.MissingImplementationGameException
import ru.renrilin.gscp.mvvm.model.server.games.exceptions.UnsupportedModeGameException
import ru.renrilin.gscp.mvvm.model.server.games.exceptions.UnsupportedTypeGameException

interface BanRules {
    /**
     * Each constant carries the string resource used as its display label.
     */
    enum class BanMode(val labelRes: Int) {
        ID(R.string.ban_mode_id),
        STEAM(R.string.ban_mode_steam),
        NAME_IP(R.string.ban_mode_name_ip),
        NAME(R.string.ban_mode_name),
        IP(R.string.ban_mode_ip),
        XASH(R.string.ban_mode_xashid)
    }
    enum class BanType(val labelRes: Int) {
        ENGINE(R.string.ban_type_engine),
        SM(R.string.ban_type_sm),
        AMX(R.string.ban_type_amx),
        AMXB(R.string.ban_type_amxb),
        AMXBGM(R.string.ban_type_amxbgm),
        FRESH(R.string.ban_type_fresh),
        ULX(R.string.ban_type_ulx),
        AS(R.string.ban_type_as),
        IKS(R.string.ban_type_iks),
        SA(R.string.ban_type_sa)
    }

    fun getBanModes(): List<BanMode>
    /**
     * Must hold a key for every mode that getBanModes returns. Otherwise getValue throws
     * NoSuchElementException once the mode check has passed.
     */
    fun getBanTypesByMode(): Map<BanMode, List<BanType>>

    fun isBanAllowed(mode: BanMode, type: BanType): Boolean {
        if (mode !in getBanModes()) throw UnsupportedModeGameException(mode.name)
        if (type !in getBanTypesByMode().getValue(mode)) throw UnsupportedTypeGameException(type.name)
        throw(MissingImplementationGameException("${mode.name} - ${type.name}"))
    }
    fun buildBanMessage(mode: BanMode, type: BanType, player: Player, duration: Int, reason: String): String {
        if (mode !in getBanModes()) throw UnsupportedModeGameException(mode.name)
        if (type !in getBanTypesByMode().getValue(mode)) throw UnsupportedTypeGameException(type.name)
        throw(MissingImplementationGameException("${mode.name} - ${type.name}"))
    }

    fun isModeAllowed(mode: BanMode, type: BanType): Boolean {
        if (mode !in getBanModes()) throw UnsupportedModeGameException(mode.name)
        if (type !in getBanTypesByMode().getValue(mode)) throw UnsupportedTypeGameException(type.name)
        throw(MissingImplementationGameException("${mode.name} - ${type.name}"))
    }
}
