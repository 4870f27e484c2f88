/*
 * Response to a token status check; its response text and associated user are parsed into private
 * fields only.
 */
package app.serverapi

import com.google.gson.annotations.SerializedName

data class TokenStatusResponse(
    @SerializedName("response")
    private val response: String? = null,
    @SerializedName("associateduser")
    private val associateduser: String? = null
) : BaseResponse()
