package app.server

import ru.renrilin.gscp.mvvm.model.server.games.impl.features.CvarsEditGameFeature

/**
 * Needs a game impl implementing CvarsEditGameFeature, or the cast throws.
 */
suspend fun ServerClient.loadCvar(cvarName: String): String? {
    return (gameBinding!!.impl as CvarsEditGameFeature).getReasonInfo(cvarName)
}
