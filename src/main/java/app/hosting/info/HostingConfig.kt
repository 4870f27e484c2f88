package app.hosting.info

/**
 * Description of a hosting panel for the pickers: its icon and its name. Built reflectively from
 * HostingPanel.configClass, so every subclass needs a no-argument constructor.
 */
abstract class HostingConfig {
    /** Drawable resource of the panel's icon. */
    abstract fun id(): Int

    /** String resource of the panel's name. */
    abstract fun nameRes(): Int
}
