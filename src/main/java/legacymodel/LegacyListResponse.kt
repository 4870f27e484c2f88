/*
 * Gson fills the maps field from the reply; a reply without "maps" leaves it null.
 */
package legacymodel

import com.google.gson.annotations.SerializedName

/**
 * CW-Serv map list.
 */
class LegacyListResponse : LegacyActionResponse() {
    @SerializedName("maps")
    private val maps: List<String>? = null

    fun maps(): List<String>? = maps
}
