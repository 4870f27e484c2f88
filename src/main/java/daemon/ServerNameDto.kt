package daemon

import com.google.gson.annotations.SerializedName

/**
 * Console output of a server.
 */
class ServerNameDto : DeviceStatusDto() {
    @SerializedName("content")
    val content: String? = null
}
