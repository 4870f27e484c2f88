/*
 * Response carrying a new token; the accompanying response text is parsed but kept private.
 */
package app.serverapi

import com.google.gson.annotations.SerializedName

data class NewTokenResponse(
    @SerializedName("response")
    private val response: String? = null,
    @SerializedName("token")
    val token: String? = null
) : BaseResponse()
