package pterodactyl

import com.google.gson.annotations.SerializedName

/**
 * Reply of servers/{id}/websocket: the console socket URL and its token.
 */
class ConnectionResponse : ApiResponse() {
    @SerializedName("data")
    val data: Data? = null

    class Data {
        @SerializedName("token")
        val token: String? = null

        @SerializedName("socket")
        val socket: String? = null
    }
}
