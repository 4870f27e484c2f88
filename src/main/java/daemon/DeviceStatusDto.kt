package daemon

import com.google.gson.annotations.SerializedName

/**
 * Base of the PufferPanel replies: a failed call carries {"error":{"message":...}}.
 */
open class DeviceStatusDto {
    @SerializedName("error")
    val error: Error? = null

    class Error {
        @SerializedName("message")
        val message: String? = null
    }
}
