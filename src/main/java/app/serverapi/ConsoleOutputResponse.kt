/*
 * Response carrying console output as a list of strings, null when the field is absent.
 */
package app.serverapi

import com.google.gson.annotations.SerializedName

data class ConsoleOutputResponse(
    @SerializedName("response")
    val response: List<String>? = null
) : BaseResponse()
