package daemon

import com.google.gson.annotations.SerializedName

/**
 * Server stats: cpu in percent, memory in bytes.
 */
class PowerStateDto : DeviceStatusDto() {
    @SerializedName("cpu")
    val cpu: Float? = null

    @SerializedName("memory")
    val memory: Float? = null
}
