package app.server

import ru.renrilin.gscp.mvvm.model.server.games.impl.features.CvarsEditGameFeature

/**
 * Returns formatReason's result for the name and value. Throws without a matching game impl.
 */
suspend fun ServerClient.sendCvarValue(cvarName: String, cvarValue: String): Any? {
    return (this.gameBinding!!.impl as CvarsEditGameFeature).formatReason(cvarName, cvarValue)
}
