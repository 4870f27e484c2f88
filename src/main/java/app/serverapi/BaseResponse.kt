/*
 * Base for Gson-parsed server API responses. It carries the JSON status and error fields and maps
 * the status number to a StatusCode.
 */
package app.serverapi

import com.google.gson.annotations.SerializedName

abstract class BaseResponse {
    @SerializedName("status")
    private var status: Int? = null
    @SerializedName("error")
    var error: String? = null
        private set

    // Unknown or ambiguous status codes map to UNKNOWN
    val statusCode: StatusCode
        get() = StatusCode.values().singleOrNull { it.code == status } ?: StatusCode.UNKNOWN

    @Suppress("unused")
    enum class StatusCode(val code: Int) {
        UNKNOWN(-1),
        OK(200),
        ERROR(400),
        INVALID_AUTH(401),
        INVALID_TOKEN(403),
        INVALID_ENDPOINT(404)
    }
}
