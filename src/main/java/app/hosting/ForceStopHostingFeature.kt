/*
 * A session implementing this supports the FORCE_STOP command through forceStop.
 */
package app.hosting

interface ForceStopHostingFeature {
    fun forceStop()
}
