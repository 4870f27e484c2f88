/*
 * A session implementing this supports PLAYERS by exposing its players data.
 */
package app.hosting

import app.addon.PlayersData

interface PlayersHostingFeature {
    val players: PlayersData
}
