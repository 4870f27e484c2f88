/*
 * Reply carrying the server's online flag, null when the field is missing.
 */
package daemon

import com.google.gson.annotations.SerializedName

class OnlineStatusDto : DeviceStatusDto() {
    @SerializedName("online")
    val online: Boolean? = null
}
