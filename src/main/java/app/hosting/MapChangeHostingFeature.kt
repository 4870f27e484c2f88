/*
 * A session implementing this supports MAP_CHANGE, taking the new map's name.
 */
package app.hosting

interface MapChangeHostingFeature {
    fun changeMap(map: String)
}
