package serverstatus

import nb.b_2

/**
 * All properties default to null, so a payload missing a key leaves that property null.
 */
abstract class ApiResponse<R : ApiResponse.BaseResult> {
    @b_2("result")
    val result: R? = null
    @b_2("response") val response: Response? = null

    abstract class BaseResult {
        @b_2("id") val id: String? = null
        @b_2("description") val description: String? = null
    }

    data class Response(
            @b_2("status") val status: String? = null,
            @b_2("code") val code: Int? = null
    )
}
