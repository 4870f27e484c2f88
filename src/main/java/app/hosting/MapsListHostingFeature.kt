/*
 * A session implementing this supports MAPS_LIST by exposing its map list.
 */
package app.hosting

import app.server5.GameMap

interface MapsListHostingFeature {
    val maps: List<GameMap>
}
