/*
 * Reply wrapping a server object whose name stays null when the reply omits it.
 */
package daemon

import com.google.gson.annotations.SerializedName

class ServerInfoDto : DeviceStatusDto() {
    @SerializedName("server")
    val server: Server? = null

    class Server {
        @SerializedName("name")
        val name: String? = null
    }
}
