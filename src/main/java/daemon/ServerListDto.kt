/*
 * Reply listing servers by id, name and port; the list, its entries and each field stay null when
 * absent.
 */
package daemon

import com.google.gson.annotations.SerializedName

class ServerListDto : DeviceStatusDto() {
    @SerializedName("servers")
    val servers: List<Entry?>? = null

    class Entry {
        @SerializedName("id")
        val id: String? = null

        @SerializedName("name")
        val name: String? = null

        @SerializedName("port")
        val port: Int? = null
    }
}
