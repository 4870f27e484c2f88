package pterodactyl

import com.google.gson.annotations.SerializedName

/**
 * Reply of api/client: the servers the key can see.
 */
class ServerListResponse : ApiResponse() {
    @SerializedName("data")
    val data: List<Item?>? = null

    class Item {
        @SerializedName("attributes")
        val attributes: ServerDetailsResponse.Attributes? = null
    }
}
