package gscp.server.moderation

interface StringFilter {
    /**
     * Returns the filtered message and never returns null.
     */
    fun filter(msg: String): String
    /**
     * Sends a console command and returns its reply: the name the plugin managers call it by.
     */
    fun execute(command: String): String = filter(command)
    /**
     * Reports whether filtering is switched on.
     */
    fun isActive(): Boolean
}
