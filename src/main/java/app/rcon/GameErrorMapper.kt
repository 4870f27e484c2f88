package app.rcon

import gscp.server.moderation.MapChangeRules.MapStorage
import gscp.server.moderation.MapChangeRules.MapType
import ru.renrilin.gscp.mvvm.model.server.games.exceptions.UnknownMapGameException

class GameErrorMapper : TeamSource() {

    /**
     * Only an engine map from local storage is checked. A result starting with "Unknown Map"
     * raises UnknownMapGameException(). Every other combination returns the superclass name
     * unchanged.
     */
    override fun buildMapName(type: MapType, storage: MapStorage, mapName: String): String {
        return when (type) {
            MapType.ENGINE -> when (storage) {
                MapStorage.LOCAL -> super.buildMapName(type, storage, mapName).apply {
                    if (this.startsWith("Unknown Map")) throw UnknownMapGameException()
                }

                else -> super.buildMapName(type, storage, mapName)
            }

            else -> super.buildMapName(type, storage, mapName)
        }
    }
}
