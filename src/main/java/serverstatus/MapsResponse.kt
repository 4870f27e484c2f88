package serverstatus

import nb.b_2

class MapsResponse : ApiResponse<MapsResponse.MapsResult>() {
    /**
     * Adds a nullable list of map names to the shared result fields.
     */
    data class MapsResult(
            @b_2("maps") val maps: List<String>? = null
    ) : BaseResult()
}
