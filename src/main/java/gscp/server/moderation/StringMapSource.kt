/*
 * Declares a single accessor returning a map of string keys to string values.
 */
package gscp.server.moderation

interface StringMapSource {
    fun getStringMap(): Map<String, String>
}
