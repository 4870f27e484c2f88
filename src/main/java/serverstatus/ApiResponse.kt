package serverstatus

import com.google.gson.annotations.SerializedName

/**
 * All properties default to null, so a payload missing a key leaves that property null.
 */
abstract class ApiResponse<R : ApiResponse.BaseResult> {
    @SerializedName("result")
    val result: R? = null
    @SerializedName("response") val response: Response? = null

    // Open, not abstract: replies such as PlainResponse are parsed into this class itself.
    open class BaseResult {
        @SerializedName("id") val id: String? = null
        @SerializedName("description") val description: String? = null
    }

    data class Response(
            @SerializedName("status") val status: String? = null,
            @SerializedName("code") val code: Int? = null
    )
}
