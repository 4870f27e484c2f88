/*
 * A session implementing this supports the RESTART command through restart.
 */
package app.hosting

interface RestartHostingFeature {
    fun restart()
}
