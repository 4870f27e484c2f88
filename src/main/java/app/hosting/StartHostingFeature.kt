package app.hosting

/**
 * A session implementing this supports the START command through start.
 */
interface StartHostingFeature {
    fun start()
}
