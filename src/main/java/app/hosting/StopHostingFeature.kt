/*
 * A session implementing this supports the STOP command through stop.
 */
package app.hosting

interface StopHostingFeature {
    fun stop()
}
