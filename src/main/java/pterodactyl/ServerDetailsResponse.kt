/*
 * Gson maps the reply's attributes and meta objects onto the nested classes; every field is
 * nullable, so a key missing from the JSON leaves its field null rather than failing.
 */
package pterodactyl

import com.google.gson.annotations.SerializedName

/**
 * Reply of servers/{id}: name, identifier, limits in MiB and the key's permissions.
 */
class ServerDetailsResponse : ApiResponse() {
    @SerializedName("attributes")
    val attributes: Attributes? = null

    @SerializedName("meta")
    val meta: Meta? = null

    /**
     * ServerListResponse reuses this class for each listed server.
     */
    class Attributes {
        @SerializedName("name")
        val name: String? = null

        @SerializedName("identifier")
        val identifier: String? = null

        @SerializedName("limits")
        val limits: Limits? = null
    }

    class Limits {
        @SerializedName("memory")
        val memory: Long? = null

        @SerializedName("disk")
        val disk: Long? = null
    }

    class Meta {
        /**
         * Read from meta.user_permissions, one string per permission.
         */
        @SerializedName("user_permissions")
        val userPermissions: List<String>? = null
    }
}
