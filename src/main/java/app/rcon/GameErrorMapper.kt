package app.rcon

import app.map.MapChange.MapStorage
import app.map.MapChange.MapType
import ru.renrilin.gscp.mvvm.model.server.games.exceptions.UnknownMapGameException

class GameErrorMapper : TeamSource() {

    /**
     * Only an engine map from local storage is checked. A result starting with "Unknown Map"
     * raises UnknownMapGameException(0). Every other combination returns the superclass name
     * unchanged.
     */
    override fun buildMapName(type: MapType, storage: MapStorage, mapName: String): String {
        return when (type) {
            MapType.ENGINE -> when (storage) {
                MapStorage.LOCAL -> super.buildMapName(type, storage, mapName).apply {
                    if (this.startsWith("Unknown Map")) throw UnknownMapGameException(0)
                }

                else -> super.buildMapName(type, storage, mapName)
            }

            else -> super.buildMapName(type, storage, mapName)
        }
    }
}
