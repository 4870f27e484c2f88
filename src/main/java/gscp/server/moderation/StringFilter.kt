package gscp.server.moderation

interface StringFilter {
    /**
     * Returns the filtered message and never returns null.
     */
    fun filter(msg: String): String
    /**
     * Reports whether filtering is switched on.
     */
    fun isActive(): Boolean
}
