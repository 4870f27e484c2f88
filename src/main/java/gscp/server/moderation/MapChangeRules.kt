/*
 * Describes map-change support: the map types a game accepts, the storages each type may load
 * from, a timeout per type, and default map-name building. The default buildMapName only checks
 * that the type is supported. It throws UnsupportedTypeGameException if the type is not supported
 * and MissingImplementationGameException otherwise.
 */
package gscp.server.moderation

import ru.renrilin.gscp.R
import ru.renrilin.gscp.mvvm.model.server.games.exceptions.MissingImplementationGameException
import ru.renrilin.gscp.mvvm.model.server.games.exceptions.UnsupportedTypeGameException

// ===== Смена карты — типы/хранилища/таймауты =====
interface MapChangeRules {
    enum class MapType(val labelRes: Int) {
        ENGINE(R.string.mapchange_type_engine),
        SM(R.string.mapchange_type_sm),
        AMX(R.string.mapchange_type_amx),
        ULX(R.string.mapchange_type_ulx),
        AS(R.string.mapchange_type_as),
        IKS(R.string.ban_type_iks),
        SA(R.string.ban_type_sa),
        HOSTING(R.string.mapchange_type_hosting)
    }
    /**
     * Storage a map is taken from, each with a string resource label.
     */
    enum class MapStorage(val labelRes: Int) {
        LOCAL(R.string.mapchange_storage_local),
        WORKSHOP(R.string.mapchange_storage_workshop)
    }

    fun getSupportedTypes(): List<MapType>
    fun getStoragesByType(): Map<MapType, List<MapStorage>>

    /** Таймаут по типу. */
    @Throws(MissingImplementationGameException::class)
    fun getTimeout(type: MapType): Long

    /** Построение команды/имени карты. */
    fun buildMapName(type: MapType, storage: MapStorage, name: String): String {
        // storage is not checked against getStoragesByType here.
        if (type !in getSupportedTypes()) throw UnsupportedTypeGameException(type.name)
        throw MissingImplementationGameException(type.name)
    }
}
