package app.server

import ru.renrilin.gscp.mvvm.model.server.games.impl.features.MapChangeGameFeature
import ru.renrilin.gscp.mvvm.model.server.games.impl.features.MapChangeGameFeature.MapStorage
import ru.renrilin.gscp.mvvm.model.server.games.impl.features.MapChangeGameFeature.MapType
import ru.renrilin.gscp.mvvm.model.server.hostings.impl.features.MapChangeHostingFeature

suspend fun ServerClient.changeMap(type: MapType, storage: MapStorage, map: String): String? {
    val correctedName: String
    // Hosting maps are changed directly and yield an empty name. Game maps only get a name built,
    // then wait the feature's timeout when it is positive.
    if (type == MapType.HOSTING) {
        (hostingBinding!!.impl as MapChangeHostingFeature).changeMap(map)
        correctedName = ""
    } else {
        correctedName = (gameBinding!!.impl as MapChangeGameFeature).buildMapName(type, storage, map)
        val timeout = (gameBinding!!.impl as MapChangeGameFeature).getTimeout(type)
        if (timeout > 0) {
            Thread.sleep(timeout)
        }
    }

    return correctedName
}
