/*
 * API reply whose result adds an optional list of map names.
 */
package serverstatus

import com.google.gson.annotations.SerializedName

class MapsResponse : ApiResponse<MapsResponse.MapsResult>() {
    data class MapsResult(
            @SerializedName("maps") val maps: List<String>? = null
    ) : BaseResult()
}
