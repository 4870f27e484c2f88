package app.model.server

import com.google.gson.annotations.SerializedName

/**
 * A list of maps of the server
 */
data class MapsList(
    @SerializedName("maps")
    val maps: List<String>? = null
) : BaseResponse()
